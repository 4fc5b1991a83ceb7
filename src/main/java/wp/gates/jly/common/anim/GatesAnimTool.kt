/*
 * Plays one of five numbered cues, either as a raw-resource video in a VideoView or as a frame
 * sequence in an ImageView, and picks between them for cues 2 to 5 from DataCentre's animType (1
 * means video, 2 means nothing shown, anything else means frames). runAnim first calls cancelAnim,
 * then chooses the next cue, stores it in anim, and stores in animType either -1 for a video or
 * the cue number. cancelAnim reads those two fields to know what to stop. Video callbacks and
 * frame callbacks both report to the same GatesAnimListener, with isVideo telling them apart.
 */
package wp.gates.jly.common.anim

import android.media.MediaPlayer
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import kelvin.yih.framework.common.animation.AnimationsContainer
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.Application
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre

/**
 * The no-argument constructor is private. The ImageView constructor gives frames only, the
 * VideoView one video only, and the two-view one both.
 */
class GatesAnimTool {
    /**
     * Read anew on each access, so it follows later changes in DataCentre, but animType's initial
     * value reads it only once, at construction.
     */
    private val isVideo: Boolean
        get() = DataCentre.getInstance().animType == 1
    /**
     * The getter rebuilds the field from loop on every read, so it is true while repeats remain or
     * while loop is negative; outside code cannot assign it.
     */
    var isLoop: Boolean = false
        get() {
            field = loop != 0
            return field
        }
        private set
    /**
     * Repeat count. On each video completion a non-zero value restarts playback and a positive
     * value then drops by one, so loop = 2 plays three times before onEnd and a negative value
     * repeats without end. Frame cues receive it through setLoop.
     */
    var loop = 0

    /**
     * Attached to each frame sequence built while a listener exists. It forwards every callback,
     * with isVideo false, to whatever listener is set at the moment of the callback.
     */
    private val frameListener: AnimationsContainer.OnAnimationListener by lazy {
        object : AnimationsContainer.OnAnimationListener {
            override fun onAnimationStart(animation: AnimationsContainer.FramesSequenceAnimation) {
                Log.v("开始播放")
                listener?.onStart(false)
            }

            override fun onAnimationEnd(animation: AnimationsContainer.FramesSequenceAnimation) {
                Log.v("播放结束")
                listener?.onEnd(false)
            }

            override fun onAnimationStopOrCancel(animation: AnimationsContainer.FramesSequenceAnimation) {
                Log.v("停止取消播放")
                listener?.onStopOrCancel(false)
            }
        }
    }

    /**
     * Cue last chosen by runAnim: 1 to 5, or 0 after an unknown number. It starts at 2, so the
     * first automatic step goes to 3, and a first cancelAnim in frame mode targets the start
     * sequence.
     */
    private var anim = 2

    /**
     * -1 while a video is the current cue, otherwise the cue number; cancelAnim uses it to choose
     * between stopping the VideoView and cancelling a frame sequence. At construction it is -1 in
     * video mode, else 2.
     */
    var animType = if (isVideo) {
        -1
    } else {
        anim
    }

    /**
     * Built on first access from animIV as it is at that moment. If animIV is still null then, the
     * lazy value stays null for the life of this object, even if animIV is set afterwards. Twelve
     * frames, used for cue 2.
     */
    private val startAnim: AnimationsContainer.FramesSequenceAnimation? by lazy {
        animIV?.let {
            AnimationsContainer.getInstance()
                .createProgressDialogAnim(it,
                    intArrayOf(R.mipmap.ic_key_show_start1,
                        R.mipmap.ic_key_show_start2,
                        R.mipmap.ic_key_show_start3,
                        R.mipmap.ic_key_show_start4,
                        R.mipmap.ic_key_show_start5,
                        R.mipmap.ic_key_show_start6,
                        R.mipmap.ic_key_show_start7,
                        R.mipmap.ic_key_show_start8,
                        R.mipmap.ic_key_show_start9,
                        R.mipmap.ic_key_show_start10,
                        R.mipmap.ic_key_show_start11,
                        R.mipmap.ic_key_show_start12)).also { animation ->
                    listener?.let {
                        // frameListener is attached only if a listener exists when the animation is
                        // first built. A listener set later never receives frame callbacks.
                        animation.setOnAnimStopListener(frameListener)
                    }
                }
        }
    }
    /**
     * Cue 3, twelve frames, with the same lazy rules as startAnim.
     */
    private val wrongAnim: AnimationsContainer.FramesSequenceAnimation? by lazy {
        animIV?.let {
            AnimationsContainer.getInstance()
                .createProgressDialogAnim(it,
                    intArrayOf(R.mipmap.ic_key_show_wrong_password1,
                        R.mipmap.ic_key_show_wrong_password2,
                        R.mipmap.ic_key_show_wrong_password3,
                        R.mipmap.ic_key_show_wrong_password4,
                        R.mipmap.ic_key_show_wrong_password5,
                        R.mipmap.ic_key_show_wrong_password6,
                        R.mipmap.ic_key_show_wrong_password7,
                        R.mipmap.ic_key_show_wrong_password8,
                        R.mipmap.ic_key_show_wrong_password9,
                        R.mipmap.ic_key_show_wrong_password10,
                        R.mipmap.ic_key_show_wrong_password11,
                        R.mipmap.ic_key_show_wrong_password12)).also { animation ->
                    listener?.let {
                        animation.setOnAnimStopListener(frameListener)
                    }
                }
        }
    }
    /**
     * Cue 4, eight frames, with the same lazy rules.
     */
    private val callAnim: AnimationsContainer.FramesSequenceAnimation? by lazy {
        animIV?.let {
            AnimationsContainer.getInstance()
                .createProgressDialogAnim(it,
                    intArrayOf(R.mipmap.ic_key_show_call1,
                        R.mipmap.ic_key_show_call2,
                        R.mipmap.ic_key_show_call3,
                        R.mipmap.ic_key_show_call4,
                        R.mipmap.ic_key_show_call5,
                        R.mipmap.ic_key_show_call6,
                        R.mipmap.ic_key_show_call7,
                        R.mipmap.ic_key_show_call8)).also { animation ->
                    listener?.let {
                        animation.setOnAnimStopListener(frameListener)
                    }
                }
        }
    }
    /**
     * Cue 5, twenty-two frames, with the same lazy rules.
     */
    private val callFailAnim: AnimationsContainer.FramesSequenceAnimation? by lazy {
        animIV?.let {
            AnimationsContainer.getInstance()
                .createProgressDialogAnim(it,
                    intArrayOf(R.mipmap.ic_key_show_call_fail1,
                        R.mipmap.ic_key_show_call_fail2,
                        R.mipmap.ic_key_show_call_fail3,
                        R.mipmap.ic_key_show_call_fail4,
                        R.mipmap.ic_key_show_call_fail5,
                        R.mipmap.ic_key_show_call_fail6,
                        R.mipmap.ic_key_show_call_fail7,
                        R.mipmap.ic_key_show_call_fail8,
                        R.mipmap.ic_key_show_call_fail9,
                        R.mipmap.ic_key_show_call_fail10,
                        R.mipmap.ic_key_show_call_fail11,
                        R.mipmap.ic_key_show_call_fail12,
                        R.mipmap.ic_key_show_call_fail13,
                        R.mipmap.ic_key_show_call_fail14,
                        R.mipmap.ic_key_show_call_fail15,
                        R.mipmap.ic_key_show_call_fail16,
                        R.mipmap.ic_key_show_call_fail17,
                        R.mipmap.ic_key_show_call_fail18,
                        R.mipmap.ic_key_show_call_fail19,
                        R.mipmap.ic_key_show_call_fail20,
                        R.mipmap.ic_key_show_call_fail21,
                        R.mipmap.ic_key_show_call_fail22)).also { animation ->
                    listener?.let {
                        animation.setOnAnimStopListener(frameListener)
                    }
                }
        }
    }

    /**
     * Set this before any runAnim or cancelAnim call that touches a frame cue, because that first
     * access fixes the lazy sequences.
     */
    var animIV: ImageView? = null

    /**
     * Read at callback time by the video callbacks and by frameListener, but it reaches only those
     * frame sequences that were built while it was non-null.
     */
    var listener: GatesAnimListener? = null

    /**
     * Only the VideoView constructors set this. While it is null, video cues show nothing, yet
     * runAnim still records animType -1.
     */
    private var animVV: VideoView? = null

    private constructor()

    constructor(animIV: ImageView, listener: GatesAnimListener? = null) {
        this.listener = listener
        this.animIV = animIV
    }

    constructor(animVV: VideoView, listener: GatesAnimListener? = null) {
        this.listener = listener
        this.animVV = animVV
        animVV.let {
            it.setOnPreparedListener { player ->
                player.setVolume(100f, 100f)
            }
            // Returning true marks the error as handled, so under the MediaPlayer contract the
            // completion listener below is not called for it and loop does not count down.
            it.setOnErrorListener { mediaPlayer: MediaPlayer?, what: Int, extra: Int ->
                val msg = buildString {
                    append("播放错误：")
                    // An unknown what code is split further by extra into IO and timeout cases.
                    // The raw what and extra values are appended after the text in every case.
                    append(when (what) {
                        MediaPlayer.MEDIA_ERROR_UNKNOWN -> {
                            when (extra) {
                                MediaPlayer.MEDIA_ERROR_IO -> {
                                    "网络文件错误"
                                }
                                MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                                    "网络超时"
                                }
                                else -> {
                                    "extra：$extra"
                                }
                            }
                        }
                        MediaPlayer.MEDIA_ERROR_SERVER_DIED -> {
                            "网络服务错误"
                        }
                        else -> {
                            "what：$what"
                        }
                    })
                    append("，\t")
                    append(what)
                    append("，")
                    append(extra)
                }

                Log.w(msg)

                // Playback is stopped before the listener is told, and the view stays visible,
                // unlike after cancelAnim.
                it.stopPlayback()
                // The property, not the constructor argument, so a listener set later is told.
                this.listener?.onStopOrCancel()

                true
            }
            it.setOnCompletionListener { _: MediaPlayer? ->
                Log.v("播放结束，$loop")
                if (loop != 0) {
                    // This restarts the same path directly rather than through play, so a replay
                    // does not send onStart again.
                    it.start()
                } else {
                    this.listener?.onEnd()
                }

                // The count drops after the restart check, so the last replay starts while loop is
                // 1, and the completion after it, with loop at 0, ends the cue.
                if (loop > 0) {
                    loop -= 1
                }
            }
        }
    }

    /**
     * animIV is set after the video setup, so the same object can also run frame cues when
     * DataCentre is not in video mode.
     */
    constructor(animIV: ImageView, animVV: VideoView, listener: GatesAnimListener? = null) : this(animVV, listener) {
        this.animIV = animIV
    }

    /**
     * Returns the chosen cue when anim is 0 (automatic step), otherwise the new animType, which is
     * -1 if a video was started. Example: after cue 4, an automatic step gives 1; after cue 2 it
     * gives 3. Automatic steps never reach 5.
     */
    fun runAnim(
        loop: Int, anim: Int = 0
    ): Int {
        // This must run before anim and animType change, because cancelAnim stops whatever those
        // fields still describe.
        cancelAnim()

        // An explicit value is taken as given, even outside 1 to 5; such values fall to the else
        // branch below.
        this.anim = if (anim == 0) {
            if (this.anim >= 4) {
                1
            } else {
                this.anim + 1
            }
        } else {
            anim
        }

        this.loop = loop

        var animVVUri: String? = null

        when (this.anim) {
            // Cue 1 has no frame sequence. It plays the welcome video when animType is 1 or 0 and
            // does nothing otherwise, yet animType then still becomes 1.
            1 -> {
                when (DataCentre.getInstance().animType) {
                    1,
                    0 -> {
                        animVVUri = "android.resource://${Application.getAppContext()
                            .packageName}/${R.raw.welcome}"
                    }
                }
            }
            2 -> {
                when (DataCentre.getInstance().animType) {
                    1 -> {
                        animVVUri = "android.resource://${Application.getAppContext()
                            .packageName}/${R.raw.start}"
                    }
                    // Mode 2 shows nothing for this cue, but animType still becomes the cue
                    // number.
                    2 -> {
                    }
                    else -> {
                        // If animIV was null when this sequence was first built, the whole branch
                        // is skipped without notice.
                        startAnim?.let {
                            animIV?.let {
                                if (it.visibility != View.VISIBLE) {
                                    it.visibility = View.VISIBLE
                                }
                            }
                            // Cue 2 gets 2 * 1000 as its duration and the other frame cues get 3 *
                            // 1000. The same loop value that drives video repeats is handed to the
                            // sequence.
                            it.setDuration(2 * 1000)
                                .setLoop(loop)
                                .start()
                        }
                    }
                }
            }
            3 -> {
                when (DataCentre.getInstance().animType) {
                    1 -> {
                        animVVUri = "android.resource://${Application.getAppContext()
                            .packageName}/${R.raw.wrong}"
                    }
                    2 -> {
                    }
                    else -> {
                        wrongAnim?.let {
                            animIV?.let {
                                if (it.visibility != View.VISIBLE) {
                                    it.visibility = View.VISIBLE
                                }
                            }
                            it.setDuration(3 * 1000)
                                .setLoop(loop)
                                .start()
                        }
                    }
                }
            }
            4 -> {
                when (DataCentre.getInstance().animType) {
                    1 -> {
                        animVVUri = "android.resource://${Application.getAppContext()
                            .packageName}/${R.raw.call}"
                    }
                    2 -> {
                    }
                    else -> {
                        callAnim?.let {
                            animIV?.let {
                                if (it.visibility != View.VISIBLE) {
                                    it.visibility = View.VISIBLE
                                }
                            }
                            it.setDuration(3 * 1000)
                                .setLoop(loop)
                                .start()
                        }
                    }
                }
            }
            5 -> {
                when (DataCentre.getInstance().animType) {
                    1 -> {
                        animVVUri = "android.resource://${Application.getAppContext()
                            .packageName}/${R.raw.call_fail}"
                    }
                    2 -> {
                    }
                    else -> {
                        callFailAnim?.let {
                            animIV?.let {
                                if (it.visibility != View.VISIBLE) {
                                    it.visibility = View.VISIBLE
                                }
                            }
                            it.setDuration(3 * 1000)
                                .setLoop(loop)
                                .start()
                        }
                    }
                }
            }
            else -> {
                // An unknown cue resets anim to 0, so the next automatic step starts again at 1.
                // Example: runAnim(0, 7) sets anim to 0 and returns 0 through animType.
                this.anim = 0
            }
        }

        // animType -1 is recorded even when animVV is null and play did nothing.
        if (animVVUri != null) {
            play(animVVUri)

            animType = -1
        } else {
            animType = this.anim
        }

        return if (anim == 0) {
            this.anim
        } else {
            animType
        }
    }

    /**
     * This is the only place onStart is sent for video, and only on a fresh start.
     */
    private fun play(uri: String) {
        animVV?.let {
            it.setVideoPath(uri)
            it.requestFocus()
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
            it.start()
            listener?.onStart()
        }
    }

    /**
     * Returns animType unchanged. It stops playback but never clears state, so a second call
     * repeats the same stop.
     */
    fun cancelAnim(): Int {
        // A video cue is also hidden with GONE, whereas a cancelled frame sequence leaves animIV
        // as it is.
        if (animType == -1) {
            animVV?.let {
                it.stopPlayback()

                it.visibility = View.GONE
            }
        } else {
            // Cue 1 and unknown cues have nothing to cancel here. Reading a lazy sequence builds
            // it on first use, so animIV and listener must already be set.
            when (anim) {
                2 -> {
                    // The VideoView fallback runs when the left side is null, such as when no
                    // frame sequence could be built because animIV was missing.
                    startAnim?.cancel() ?: animVV?.let {
                        it.stopPlayback()
                    }
                }
                3 -> {
                    wrongAnim?.cancel() ?: animVV?.let {
                        it.stopPlayback()
                    }
                }
                4 -> {
                    callAnim?.cancel() ?: animVV?.let {
                        it.stopPlayback()
                    }
                }
                5 -> {
                    callFailAnim?.cancel() ?: animVV?.let {
                        it.stopPlayback()
                    }
                }
            }
        }
        return animType
    }

    /**
     * Video callbacks use the default isVideo true; frameListener passes false.
     */
    interface GatesAnimListener {
        fun onStart(isVideo: Boolean = true)
        fun onEnd(isVideo: Boolean = true)
        fun onStopOrCancel(isVideo: Boolean = true)
    }
}
