/*
 * Keeps one shared recorder that links a camera preview holder to a MediaMuxerThread. initCamera
 * must run first: it creates the CameraSurfaceHolder and registers a RecordEvent whose frame
 * callback forwards preview bytes to the muxer only while isRecord is true. startRecord sets the
 * flag and starts the muxer. stopRecord clears the flag, stops the muxer and drops it, so the next
 * use lazily builds a new one.
 */
package wp.gates.jly.common.faceCamera

import android.content.Context
import android.view.SurfaceView
import wp.gates.jly.common.faceCamera.thread.MediaMuxerThread

class RecordManagerUtil {

    companion object {

        /**
         * @return RecordManagerUtil
         * 单例模式
         */
        @JvmStatic
        val instance: RecordManagerUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            RecordManagerUtil()
        }
    }

    private var isRecord = false
    private var muxerThread: MediaMuxerThread? = null
    private var event: RecordEvent? = null
    private var surfaceHolder: CameraSurfaceHolder? = null

    /**
     * Creates the muxer on demand, so a frame added after stopRecord builds a fresh thread rather
     * than reusing the stopped one.
     */
    private fun getMuxerThread(): MediaMuxerThread? {
        if (muxerThread == null) {
            muxerThread = MediaMuxerThread()
        }
        return muxerThread
    }

    fun initCamera(context: Context?, surfaceView: SurfaceView?) {
        surfaceHolder = CameraSurfaceHolder(context, surfaceView)
        event = object : RecordEvent {
            override fun isRecord(): Boolean {
                return isRecord
            }

            override fun onPreviewFrame(data: ByteArray) {
                if (isRecord) {
                    getMuxerThread()?.addVideoFrameData(data, true)
                }
            }

        }
        surfaceHolder?.addRecordEvent(event)
    }

    fun startRecord() {
        isRecord = true
        getMuxerThread()?.startMuxer()
    }

    fun stopRecord() {
        isRecord = false
        getMuxerThread()?.apply {
            stopMuxer()
            muxerThread = null
        }
    }

    fun setCamera(state: Int) {
        surfaceHolder?.setCamera(state)
    }

    fun startCamera(){
        surfaceHolder?.setCamera(1)
    }

    fun addVideoFrameData(data: ByteArray, isNV21: Boolean) {
        getMuxerThread()?.addVideoFrameData(data, isNV21)
    }
}
