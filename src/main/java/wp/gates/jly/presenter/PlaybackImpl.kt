/*
 * Presenter for video playback. It asks PlaybackVideoModel for the capture directories and then
 * for the videos in a chosen directory, hands each list to the view and only logs failures. Once
 * startPlay is called, a timer polls the view for the playback position. Camera preview frames
 * reach the view only while preview is switched on, and onDestroy stops both the timer and the
 * preview.
 */
package wp.gates.jly.presenter

import android.os.Bundle

import java.io.File

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.presenter.BasePresenter

import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.PlaybackVideoModel
import wp.gates.jly.model.entity.VideoInfo
import wp.gates.jly.presenter.contract.PlaybackContract

/**
 * 视频回放实现
 */
class PlaybackImpl(view: PlaybackContract.PlaybackView) : BasePresenter<PlaybackContract.PlaybackView>(view), PlaybackContract.PlaybackPresenter {
    private val intervalTime: Int by lazy { 30 * 60 * 1000 }
    /**
     * One lazily created instance is kept, so stopPreview receives the same object that
     * startPreview was given.
     */
    private val previewCallback: FaceCameraManage.PreviewCallback by lazy {
        object : FaceCameraManage.PreviewCallback {
            override fun onPreviewFrame(data: ByteArray) {
                view.onPreviewFrame(data)
            }
        }
    }
    private val videoModel: PlaybackVideoModel by lazy { PlaybackVideoModel() }

    private val timer: MainTimerTask by lazy {
        object : MainTimerTask() {
            override fun mainRun() {
                view.currentPosition()
            }
        }
    }

    override fun scanCaptureVideo() {
        videoModel.getVideoDir(object : CallModelBack<List<VideoInfo>> {

            override fun requestSuccess(responseBean: List<VideoInfo>?) {
                view.refreshVideoDir(responseBean)
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        })
    }

    override fun chooseVideo(dir: File) {
        videoModel.getVideo(dir, object : CallModelBack<List<VideoInfo>> {
            override fun requestSuccess(responseBean: List<VideoInfo>?) {
                view.refreshVideo(responseBean)
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        })
    }

    override fun startPlay() {
        // Each tick runs mainRun, which asks the view for its current position. Calling startPlay
        // again calls start on the same timer object.
        timer.start(300)
    }

    override fun onPreview(preview: Boolean) {
        if (preview) {
            FaceCameraManage.instance.startPreview(previewCallback)
        } else {
            FaceCameraManage.instance.stopPreview(previewCallback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The progress timer started by startPlay ends with the screen.
        timer.stop()
        // Switching preview off here detaches the frame callback, so frames stop being forwarded
        // to the view after destruction.
        onPreview(false)
    }
}
