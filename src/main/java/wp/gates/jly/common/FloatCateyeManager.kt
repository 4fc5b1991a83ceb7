/*
 * Keeps two overlay windows above other apps, each added at most once while its binding is
 * non-null. The first is a 480 by 360 window at the top right for an intercom session, tied to the
 * last session id passed to shown. The second is a 240 by 160 recording window at the bottom left,
 * whose surface view hosts the recording camera.
 */
package wp.gates.jly.common

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.Application
import wp.gates.jly.common.faceCamera.RecordManagerUtil
import wp.gates.jly.databinding.LayFloatCateyeBinding
import wp.gates.jly.databinding.LayRecordWindowBinding
import wp.gates.jly.model.entity.RtcMsg
import wp.webrtc.WebRtcManage

/**
 * Floating windows over every screen: the cat-eye window of an intercom session (the local camera
 * and the session's messages), and the recording window, whose
 * camera feeds the recording.
 */
class FloatCateyeManager private constructor() {

    private val context: Context get() = Application.getAppContext()
    private val windowManager get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var cateye: LayFloatCateyeBinding? = null
    private var record: LayRecordWindowBinding? = null
    private var sessionId: String? = null
    private var webRtc: WebRtcManage? = null

    val isShown: Boolean get() = cateye != null

    /**
     * The overlay type draws above other apps, which needs the draw-over-apps permission; not
     * focusable leaves key input with whatever is underneath.
     */
    private fun params(width: Int, height: Int, gravity: Int) = WindowManager.LayoutParams(width, height,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT).also { it.gravity = gravity }

    fun shown(sessionId: String, webRtc: WebRtcManage?) {
        // The id and WebRTC manager are replaced on every call, even when the window is already
        // up, so the newest session owns it.
        this.sessionId = sessionId
        this.webRtc = webRtc
        if (cateye == null) {
            cateye = LayFloatCateyeBinding.inflate(LayoutInflater.from(context)).also {
                windowManager.addView(it.root, params(480, 360, Gravity.TOP or Gravity.END))
            }
        }
        Log.v("悬浮猫眼：$sessionId")
    }

    fun showMsg(rtcMsg: RtcMsg<*>) {
        cateye?.layFloatCatEyeTV?.text = rtcMsg.msg
    }

    fun dismiss(sessionId: String) {
        // A dismiss for an older session is ignored, so it cannot close the window of the session
        // that replaced it.
        if (sessionId == this.sessionId) {
            cateye?.let { windowManager.removeView(it.root) }
            cateye = null
            this.sessionId = null
            webRtc = null
        }
    }

    /**
     * Shows the recording window and starts its camera.
     */
    fun shownRecord() {
        if (record == null) {
            record = LayRecordWindowBinding.inflate(LayoutInflater.from(context)).also {
                windowManager.addView(it.root, params(240, 160, Gravity.BOTTOM or Gravity.START))
                RecordManagerUtil.instance.initCamera(context, it.layRecordWindowSV)
                RecordManagerUtil.instance.startCamera()
            }
        }
    }

    fun dismissRecord() {
        record?.let {
            /**
             * The camera helper gets state 0 before the surface is hidden and the window removed.
             */
            RecordManagerUtil.instance.setCamera(0)
            it.layRecordWindowSV.visibility = View.GONE
            windowManager.removeView(it.root)
        }
        record = null
    }

    companion object {
        @JvmField
        val instance = FloatCateyeManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
