/*
 * Wraps the FaculaSdk face camera for opening, closing, face capture, face database edits and
 * routing of preview frames. A single inner CaptureCallback handles every capture. It saves each
 * frame as a PNG, triggers the lock for a recognised face and forwards results to whichever
 * FaceCallback is current. Its hint handler drives captureKey and count, and can reboot the SDK.
 * The event field keeps the last requested camera action so startEvent can replay it once
 * addPreviewCallback(IPreviewCallback) supplies the SDK preview callback. Frames pushed into
 * onPreview go either to registered listeners or into video(), which records only within 60
 * seconds of scanTime.
 */
package wp.gates.jly.model

import com.garvano.facula.EnumFaceRecogMode
import com.garvano.facula.FaculaSdk
import com.garvano.facula.bean.FaceHint
import com.garvano.facula.bean.FaculaFrame
import com.garvano.facula.callback.ICameraCallback
import com.garvano.facula.callback.ICaptureCallback
import com.garvano.facula.callback.IPreviewCallback
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.file.DiskManager
import wp.gates.jly.Application
import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.BitmapUtils
import wp.gates.jly.common.faceCamera.VideoEvent
import wp.gates.jly.common.interfaces.CaptureKey
import wp.gates.jly.common.interfaces.PreviewState
import wp.gates.jly.common.media.CaptureVideoManage

/**
 * 人脸功能类
 */
class FaceCameraManage {

    /**
     * Public and never assigned in this class; isOpen counts the camera as open only when it
     * equals 3, and openCamera only logs a warning at 0 before trying to open anyway.
     */
    var state = 0
    private var opened = false
    /** 是否开启视频捕抓  */
    private var isRecord = false
    /** 是否视频  */
    private var videoFlag = false
    /** 保存捕捉视频时间  */
    private var scanTime = 0L
    private var videoEvent: VideoEvent? = null

    // 捕捉时间起 60 秒内视为录像中
    private val isVideo: Boolean
        get() {
            // Recomputed on every read, for example scanTime 10000 and now 65000 gives 55000 <=
            // 60000, so true; at 70001 it is false, and scanTime -1 or 0 is always false.
            videoFlag = if (scanTime > 0) System.currentTimeMillis() - scanTime <= 60000L else false
            return videoFlag
        }

    /** 相机是否已打开  */
    val isOpen: Boolean
        get() {
            // opened is only a cached copy and is rewritten from state on each read, so setting
            // opened elsewhere has no effect.
            opened = state == 3
            return opened
        }

    /**
     * Falls back to 15000 when no FaceCallback is set, the same value as the interface default.
     */
    private val timeOut: Int
        get() = faceCallback?.getTimeOut() ?: 15000

    /**
     * 预览监听器
     */
    interface PreviewCallback {
        fun onPreviewFrame(data: ByteArray)
    }

    /**
     * Set only through addPreviewCallback(IPreviewCallback); the private startPreview starts the
     * SDK preview only when this is non-null.
     */
    @Volatile
    private var previewCallback: IPreviewCallback? = null

    /**
     * Copy-on-write lets onPreview iterate while other threads add or remove listeners.
     */
    private val listeners by lazy {
        CopyOnWriteArrayList<PreviewCallback>()
    }

    /**
     * Becomes true only in the RGB branch after the SDK preview starts, and is cleared in
     * stopPreview.
     */
    @Volatile
    private var isInPreview = false

    val deviceVersion by lazy { FaculaSdk.getInstance().deviceVersion }

    val sdkVersion by lazy { FaculaSdk.getInstance().version }

    private val captureCallback by lazy {
        CaptureCallback()
    }

    /**
     * 人脸捕抓回调
     */
    interface FaceCallback {
        fun onCaptureFrame(faceId: String?, faceData: ByteArray?, faceFile: File?)

        fun onCaptureFaceHint(key: Int, value: String)

        fun getTimeOut(): Int = 15000
    }

    /**
     * One lazy instance serves both captureFaceOnce and captureFace; because it reads faceCallback
     * at callback time, results arriving after stopFaceCapture are dropped by the safe calls.
     */
    private inner class CaptureCallback : ICaptureCallback {

        override fun onCaptureFrame(frame: FaculaFrame?) {
            if (frame != null) {
                val currentTimeMillis = System.currentTimeMillis()
                val filePath: File
                // %tF yields a year-month-day string, so images are grouped in one folder per day
                // and named by the millisecond timestamp.
                val date = String.format("%tF", currentTimeMillis)
                // A null or empty faceId is treated as a stranger and saved under face/<date>; a
                // known face triggers the lock and is saved under face/<faceId>/<date>.
                if (frame.faceId.isNullOrEmpty()) {
                    faceCallback?.onCaptureFaceHint(CaptureKey.STRANGER, "陌生人")
                    filePath = File(DiskManager.getDiskCacheChildDir("face/$date"), "${currentTimeMillis}.png")
                } else {
                    HardwareManage.getInstance().lock.setLock() // 开锁
                    filePath = File(DiskManager.getDiskCacheChildDir("face/${frame.faceId}/$date"), "${currentTimeMillis}.png")
                }
                // The image is written before the callback runs, so the File handed to
                // onCaptureFrame points at the just-written path.
                BitmapUtils.bytesToImageFile(frame.rgb_data, frame.rgb_cols, frame.rgb_rows, filePath)
                faceCallback?.onCaptureFrame(frame.faceId, frame.faceData, filePath)
                Log.d("人脸ID：${frame.faceId}，${frame.faceData?.size}")
                // A captured frame ends the attempt, so the hint counter starts again from -1.
                count = -1
            }
        }

        override fun onCaptureFaceHint(hint: FaceHint?) {
            if (hint != null) {
                // Hint state machine. ANGLED, COVERED and both liveness hints take the hint's own
                // key. TIMEOUT maps to STRANGER if an earlier key was at least ANGLED, otherwise to
                // TIMEOUT. NONE moves UNKNOWN to NONE, then NONE to NO_FACE, and leaves other keys
                // unchanged.
                captureKey = when (hint) {
                    FaceHint.ANGLED, FaceHint.COVERED, FaceHint.IR_LIVENESS, FaceHint.THREE_D_LIVENESS ->
                        hint.key
                    FaceHint.TIMEOUT -> if (captureKey >= CaptureKey.ANGLED) CaptureKey.STRANGER else CaptureKey.TIMEOUT
                    FaceHint.NONE -> if (captureKey == CaptureKey.UNKNOWN) CaptureKey.NONE else if (captureKey == CaptureKey.NONE) CaptureKey.NO_FACE else captureKey
                    else ->
                        captureKey
                }
                // Both this check and the TIMEOUT branch compare CaptureKey values numerically, so
                // their relative order decides which keys reach faceCallback.
                if (captureKey >= CaptureKey.NONE) faceCallback?.onCaptureFaceHint(captureKey, hint.value)
                if (hint.key != captureKey) Log.w("${count}人脸抓拍：${hint.value}(${hint.key}，$captureKey)")
                // STRANGER and TIMEOUT end the attempt and reset to UNKNOWN. Every other hint counts
                // toward count.
                if (captureKey == CaptureKey.STRANGER || captureKey == CaptureKey.TIMEOUT) captureKey = CaptureKey.UNKNOWN
                else count++
                if (captureKey == CaptureKey.UNKNOWN) {
                    if (count < 1) FaculaSdk.getInstance().reboot() // SDK重启
                    count = -1
                }
            }
        }
    }

    /** 人脸摄像头事件  */
    var event = 0

    /**
     * 初始化人脸模组
     */
    fun init(cameraCallback: ICameraCallback) {
        // The safe call skips all setup if no SDK instance is returned; the camera callback is
        // registered before init.
        FaculaSdk.getInstance()?.apply {
            setCameraCallback(cameraCallback)
            init(Application.getAppContext())
            Log.v("SDK版本：${version}")
        }
    }

    /**
     * Replays the action stored in event; 2 and 3 both only start preview when open and not
     * already previewing, and 0 or any other value does nothing.
     */
    fun startEvent() {
        when (event) {
            3 -> if (isOpen && !isInPreview) startPreview() // 录像
            2 -> if (isOpen && !isInPreview) startPreview() // 预览
            1 -> openCamera() // 打开
            4 -> closeCamera() // 关闭
            else -> {}
        }
    }

    /**
     * event is set to 1 even when the camera was already open, so a later startEvent calls
     * openCamera again.
     */
    fun openCamera() {
        if (!isOpen) {
            FaculaSdk.getInstance().apply {
                if (state == 0) {
                    Log.w("相机未初始化！")
                }
                openCamera(
                    DiskManager.getDiskFilesChildDir("models").path,
                    DiskManager.getDiskFilesChildDir("faceDb").path
                )
            }
        }
        event = 1
        Log.v("相机状态：${state}")
    }

    /**
     * 启用特征比对
     * true: 启用 false: 关闭(默认 true)
     */
    fun enableFeatureCompare(enable: Boolean = true) {
        // Ignored while the camera is not open, as is setRecognitionMode.
        if (isOpen) FaculaSdk.getInstance().enableFeatureCompare(enable)
    }

    /**
     * 识别模式
     */
    fun setRecognitionMode(recMode: Int = 2) {
        if (isOpen) {
            // 1 maps to IR_VS_IR, 2 (the default) to IR_VS_RGB, 3 to RGB_VS_IR, and any other
            // value to RGB_VS_RGB.
            val result = FaculaSdk.getInstance().setRecognitionMode(when (recMode) {
                2 -> EnumFaceRecogMode.IR_VS_RGB
                3 -> EnumFaceRecogMode.RGB_VS_IR
                1 -> EnumFaceRecogMode.IR_VS_IR
                else -> EnumFaceRecogMode.RGB_VS_RGB
            })
            Log.v("设置识别模式结果${result}")
        }
    }

    /**
     * Stops capture, then preview, then the camera, but leaves faceCallback, isInPreview, event
     * and any recording untouched.
     */
    fun closeCamera() {
        if (isOpen) {
            FaculaSdk.getInstance().apply {
                stopFaceCapture()
                stopPreview()
                closeCamera()
            }
        }
        Log.v("相机状态：${state}")
    }

    /**
     * Shared with CaptureCallback's hint handler, which updates both on every hint.
     */
    var captureKey = CaptureKey.UNKNOWN
    var count = -1

    /**
     * 捕获人脸
     */
    fun captureFaceOnce(faceCallback: FaceCallback) {
        // Stored before capture starts so hints arriving immediately find the callback; unlike
        // captureFace, this method opens the camera first when needed.
        this.faceCallback = faceCallback
        if (!isOpen) openCamera()
        FaculaSdk.getInstance().captureFaceOnce(captureCallback, timeOut)
        Log.v("相机状态：${state}，人脸抓拍")
    }

    @Volatile
    private var faceCallback: FaceCallback? = null

    fun captureFace(faceCallback: FaceCallback) {
        this.faceCallback = faceCallback
        FaculaSdk.getInstance().captureFace(captureCallback, timeOut)
        Log.v("相机状态：$state")
    }

    /**
     * 停止捕捉人脸
     */
    fun stopFaceCapture() {
        // Cleared before stopping the SDK so late capture callbacks are not forwarded.
        faceCallback = null
        FaculaSdk.getInstance().stopFaceCapture()
        Log.v("相机状态：$state")
    }

    /**
     * 新增人脸特征
     */
    fun insertOrUpdateFaceId(faceId: String, faceData: ByteArray): Int {
        return FaculaSdk.getInstance().insertOrUpdateFaceId(faceId, faceData)
    }

    /**
     * 开启摄像头录像
     * once: true 打开 false 关闭(默认 true)
     */
    fun captureVideo(scanTime: Long = System.currentTimeMillis(), once: Boolean = true) {
        if (!isOpen) openCamera()
        // once=false stores -1, making isVideo false, so the next NV21 frame stops any running
        // recording; once=true records for 60 seconds from scanTime.
        this.scanTime = if (once) scanTime else -1
        // Marks a pending recording request so startEvent can start preview once the SDK callback
        // arrives.
        event = 3
        Log.v("${isVideo}，相机开启=${isOpen}，记录=${isRecord}")

        FloatCateyeManager.instance.shownRecord()
    }

    fun addPreviewCallback(callback: PreviewCallback) {
        // Duplicate listeners are ignored.
        if (!listeners.contains(callback)) listeners.add(callback)
    }

    fun startPreview(callback: PreviewCallback) {
        addPreviewCallback(callback)
        if (!isOpen) openCamera()
        // event changes to 2 only when no preview is running; otherwise the earlier value is kept.
        if (!isInPreview) event = 2
        if (isOpen && !isInPreview) {
            startPreview()
        }
        Log.v("相机状态：${state}，$isInPreview")
    }

    @Synchronized
    private fun startPreview() {
        // The SDK preview is used only when isRGB is set. Otherwise ON_START is posted to the
        // LiveData and isInPreview stays false.
        if (DataCentre.instance.isRGB) {
            FaculaSdk.getInstance().apply {
                enableUVC(true)
                previewCallback?.let {
                    startPreview(it)
                    isInPreview = true
                }
            }
        } else {
            DataCentre.instance.previewStateLiveData.postValue(PreviewState.ON_START)
        }
    }

    /**
     * Empty frames are dropped; non-NV21 frames go only to listeners and NV21 frames only to
     * recording, never both.
     */
    fun onPreview(data: ByteArray, isNV21: Boolean = false) {
        if (data.isEmpty()) return
        if (!isNV21) listeners.forEach { it.onPreviewFrame(data) }
        else video(data, isNV21)
    }

    private fun video(data: ByteArray, isNV21: Boolean = true) {
        // Every NV21 frame inside the window is fed to the encoder, and encoding starts on the
        // first such frame.
        if (isVideo && isNV21) {
            CaptureVideoManage.getInstance()?.apply { // 视频录制
                onPreviewFrame(data, isNV21)
                if (isVideo && !isRecord) {
                    startEncode()
                    isRecord = true
                    DataCentre.instance.isRecord = true
                    Log.i("开始录制\t${data.size}")
                }
            }
        } else if (isRecord) {
            stopRecord()
        }
    }

    /**
     * Distinguished from the other overload by parameter type; it sets the SDK preview callback
     * and replays the pending event.
     */
    fun addPreviewCallback(previewCallback: IPreviewCallback) {
        this.previewCallback = previewCallback
        startEvent()
    }

    /**
     * Without a callback all listeners are cleared and preview stops; removing one listener stops
     * preview only when none remain and nothing is recording.
     */
    fun stopPreview(callback: PreviewCallback? = null) {
        when {
            callback == null -> {
                listeners.clear()
                stopPreview()
            }
            else -> {
                listeners.remove(callback)
                if (listeners.size == 0 && !isRecord) stopPreview()
            }
        }
        Log.v("停止预览，$isInPreview，$callback")
    }

    /**
     * Resets event to 0 so startEvent does nothing until a new request, and ends any recording.
     */
    private fun stopPreview() {
        if (DataCentre.instance.isRGB) FaculaSdk.getInstance().stopPreview()
        else DataCentre.instance.previewStateLiveData.postValue(PreviewState.ON_STOP)
        isInPreview = false
        event = 0
        if (isRecord) stopRecord()
    }

    /**
     * The encoder is stopped before flags are cleared and videoEvent is notified.
     */
    private fun stopRecord() {
        CaptureVideoManage.getInstance().stopEncode()
        isRecord = false
        videoEvent?.onCaptureOver()
        DataCentre.instance.isRecord = false
        Log.w("停止录制")
    }

    fun release() {
        FaculaSdk.getInstance().release()
    }

    /**
     * 人脸删除
     */
    fun deleteFace(faceId: String): Int {
        return FaculaSdk.getInstance().deleteFace(faceId)
    }

    /**
     * 清空人脸
     */
    fun clearFaceDb(): Int {
        // A non-zero result is logged and still returned to the caller.
        return FaculaSdk.getInstance().clearFaceDb().apply {
            if (this != 0) {
                Log.w("清空人脸库错误：$this")
            }
        }
    }

    /**
     * 特征数量
     */
    fun queryFeatureNum(): Int {
        return FaculaSdk.getInstance().queryFeatureNum()
    }

    /**
     * 添加摄像头视频录制监听
     */
    fun addCaptureVideoEvent(event: VideoEvent) {
        videoEvent = event
    }

    companion object {

        /**
         * Synchronized lazy initialisation creates a single shared instance on first access.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FaceCameraManage() }
    }
}
