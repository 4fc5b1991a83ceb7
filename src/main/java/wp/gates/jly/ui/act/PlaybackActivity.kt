package wp.gates.jly.ui.act

import android.Manifest
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.SeekBar

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kelvin.yih.framework.common.interfaces.OnItemClickListener
import kelvin.yih.framework.common.utils.DisplayUtil
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.permission.PermissionListen
import kelvin.yih.framework.common.utils.permission.PermissionUtil
import kelvin.yih.framework.customview.recyclerView.SpaceItemDecoration

import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.GLDisplay
import wp.gates.jly.databinding.ActPlaybackBinding
import wp.gates.jly.model.entity.VideoInfo
import wp.gates.jly.presenter.PlaybackImpl
import wp.gates.jly.presenter.contract.PlaybackContract
import wp.gates.jly.presenter.contract.PlaybackContract.PlaybackPresenter
import wp.gates.jly.ui.adapter.VideoAdapter
import wp.gates.jly.ui.adapter.VideoIndexAdapter

/**
 * Screen for browsing and replaying recorded videos: the presenter fills a date spinner and two
 * video lists through the view callbacks, and picking a video plays it in the video view while an
 * optional preview surface is hidden.
 */
class PlaybackActivity : BaseActivity<ActPlaybackBinding, PlaybackPresenter>() {

    /**
     * The grid adapter and the horizontal index strip below always receive the same video list, so
     * a position in one matches the other.
     */
    private val adapter by lazy { VideoAdapter() }
    private val indexAdapter by lazy { VideoIndexAdapter() }
    /**
     * Playback position in milliseconds, kept so pause/resume and seeking share one resume point;
     * it is reset to 0 when a video completes.
     */
    private var msec = 0
    /**
     * Whether the preview surface is shown; set from the intent extra and cleared once a video
     * starts.
     */
    private var isCatEye = false

    private val mDisplay by lazy { GLDisplay() }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActPlaybackBinding {
        return ActPlaybackBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): PlaybackPresenter {
        return PlaybackImpl(object : PlaybackContract.PlaybackView {
            override fun refreshVideoDir(dirs: List<VideoInfo>?) {
                // A null or empty list is ignored, so the spinner keeps whatever dates it already
                // had.
                dirs?.takeIf { it.isNotEmpty() }?.run { initDateDir(this) }
            }

            // Each new list resets the strip index to -1, so no entry is marked as current until a
            // grid item is clicked.
            override fun refreshVideo(videos: List<VideoInfo>?) {
                videos?.let {
                    adapter.datas = it
                    indexAdapter.datas = it
                    indexAdapter.index = -1
                }
            }

            // Only acts while playing, so a paused position is not overwritten; the seek bar and
            // scale view both take the same millisecond value.
            override fun currentPosition() {
                vb.actPlaybackVV.takeIf { it.isPlaying }?.run {
                    msec = currentPosition
                    vb.actPlaybackSeekBar.progress = msec
                    vb.actPlaybackScaleSWV.progress = msec
                }
            }

            override fun onPreviewFrame(data: ByteArray) {
                vb.actPlaybackSV.apply {
                    // Rendering is posted to the surface view, so it runs on the view's UI thread,
                    // and the RGB flag is re-read for every frame.
                    post {
                        val rgb = DataCentre.getInstance().isRGB()
                        mDisplay.render(this, 0, true, data, 480, 768, if (rgb) 1 else 0)
                    }
                }
            }
        })
    }

    /**
     * Scanning starts only once storage permission is granted; on denial only a log is written and
     * the lists stay empty.
     */
    override fun initVariable() {
        PermissionUtil.Builder(this)
            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .setPermissionListen(object : PermissionListen {
                override fun hasPermission() {
                    mPresenter.scanCaptureVideo()
                }

                override fun denied() {
                    Log.v("权限申请被拒绝")
                }

                override fun neverAskAgain() {
                    Log.v("不再询问")
                }
            })
            .request()
        isCatEye = intent.getBooleanExtra("isCatEye", false)
    }

    /**
     * Relies on isCatEye having been read from the intent in initVariable beforehand.
     */
    override fun initLayout() {
        showCatEye(isCatEye)
        vb.actPlaybackTitleBar.apply {
            incTitleHomeTV.setOnClickListener { onBackPressed() }
            incTitleNameTV.apply {
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_playback_title, 0, 0, 0)
                text = "回放"
            }
        }
        vb.actPlaybackVV.apply {

            // Playback is muted, and both bars get the duration as their max, so their progress is
            // in the same milliseconds as seekTo and currentPosition.
            setOnPreparedListener {
                it.setVolume(.0f, .0f)
                vb.actPlaybackSeekBar.max = duration
                vb.actPlaybackScaleSWV.max = duration
            }

            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            setOnErrorListener { _, what, extra ->
                val errorInfo = when (what) {
                    MediaPlayer.MEDIA_ERROR_SERVER_DIED -> "网络服务错误"
                    MediaPlayer.MEDIA_ERROR_UNKNOWN -> when (extra) {
                        MediaPlayer.MEDIA_ERROR_IO -> "网络文件错误"
                        MediaPlayer.MEDIA_ERROR_TIMED_OUT -> "网络超时"
                        else -> "extra：${extra}"
                    }
                    else -> "what：${what}"
                }
                Log.w("播放错误：${errorInfo}，\t${what}，${extra}")
                stopPlayback()
                true
            }

            // Because msec is reset, the next press of the play button restarts the video from its
            // beginning.
            setOnCompletionListener {
                vb.actPlaybackPlayIV.setImageResource(R.drawable.ic_play_40)
                msec = 0
                Log.v("回放结束")
            }
        }
        vb.actPlaybackRV.apply {
            layoutManager = GridLayoutManager(context, 5)
            addItemDecoration(SpaceItemDecoration(DisplayUtil.dp2px(16, context), 8))
            adapter = this@PlaybackActivity.adapter
        }
        // A grid click plays the video and moves the strip's highlight to the same position.
        adapter.addOnItemClickListener(object : OnItemClickListener<VideoInfo> {
            override fun onClick(position: Int, data: VideoInfo?, event: Int) {
                data?.apply {
                    startPlay(recordTime, file.path)
                    indexAdapter.index = position
                }
            }
        })
        vb.actPlaybackIndexRV.apply {
            layoutManager = LinearLayoutManager(context).apply { orientation = RecyclerView.HORIZONTAL }
            adapter = this@PlaybackActivity.indexAdapter
        }
        // A strip click plays the video but leaves the strip index unchanged.
        indexAdapter.addOnItemClickListener { _, data, _ ->
            data?.apply {
                startPlay(recordTime, file.path)
            }
        }
        // run returns Unit here, which is non-null, so the elvis branch runs only when the video
        // is not playing. In that branch it starts and then seeks to msec. Example: pausing at
        // 4200 ms stores 4200, and the next press resumes there.
        vb.actPlaybackPlayIV.setOnClickListener {
            vb.actPlaybackVV.takeIf { it.isPlaying }?.run {
                msec = currentPosition
                pause()
                vb.actPlaybackPlayIV.setImageResource(R.drawable.ic_play_40)
            } ?: vb.actPlaybackVV.run {
                start()
                seekTo(msec)
                vb.actPlaybackPlayIV.setImageResource(R.drawable.ic_pause_40)
            }
        }
        vb.actPlaybackSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                Log.v(seekBar.progress.toString())
            }
            // Seeks once, on release, not for every drag step; a later play resumes from here.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                msec = seekBar.progress
                vb.actPlaybackVV.seekTo(seekBar.progress)
            }
        })
    }

    /**
     * Returns the surface view; also updates isCatEye and tells the presenter whether preview
     * should run.
     */
    private fun showCatEye(show: Boolean) = vb.actPlaybackSV.also { sv ->
        isCatEye = show
        sv.visibility = if (show) View.VISIBLE else View.GONE
        mPresenter.onPreview(show)
    }

    private fun startPlay(recordTime: Long, path: String) {
        // The preview is turned off before playback so both do not run at once.
        if (isCatEye) showCatEye(false)
        vb.actPlaybackVV.apply {
            setVideoPath(path)
            requestFocus()
            if (visibility != View.VISIBLE) visibility = View.VISIBLE
            start()
            mPresenter.startPlay()
        }
        // The scale view is anchored at the clip's record time, and its progress then advances in
        // milliseconds from that point.
        vb.actPlaybackScaleSWV.setStartTime(recordTime)
        vb.actPlaybackPlayIV.setImageResource(R.drawable.ic_pause_40)
    }

    /**
     * The spinner lists the date directories; choosing one asks the presenter for that directory's
     * videos.
     */
    private fun initDateDir(dirs: List<VideoInfo>) {
        vb.actPlaybackDirTV.apply {
            val dirAdapter = ArrayAdapter<VideoInfo>(context, R.layout.item_dir_date, dirs).apply {
                setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            }
            adapter = dirAdapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) {}
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The position indexes the same list handed to the adapter, so it always lies
                    // within dirs.
                    mPresenter.chooseVideo(dirs[position].file)
                }
            }
            // Selecting the first date loads its videos without any user action.
            setSelection(0)
        }
    }

}
