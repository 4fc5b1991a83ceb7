/*
 * Drives the face camera SDK through its lifecycle and links it to the radar, the preview UI and
 * MQTT. Construction calls initCamera. initCamera registers this object as the SDK callback and
 * preview listener, adds the capture event and opens the camera. Each SDK callback writes a
 * numeric state into the shared FaceCameraManage singleton: 0 when the SDK is not initialised,
 * positive values on success and negative ones on failure. Several callbacks also call startEvent
 * on it. Preview frames publish the face box to DataCentre and pass the RGB data back to the
 * manager. onCreate and onDestroy start and stop radar monitoring, and initMqtt logs the device in
 * before connecting to the broker it returns.
 */
package wp.gates.jly.presenter

import android.os.Bundle

import com.garvano.facula.bean.FaculaErrorCode
import com.garvano.facula.bean.PreviewFrame

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.file.DiskManager
import kelvin.yih.framework.common.utils.file.FileUtils
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.model.CallModelListener
import kelvin.yih.framework.mvp.presenter.BaseServicePresenter

import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.VideoEvent
import wp.gates.jly.common.interfaces.MessageListener
import wp.gates.jly.common.interfaces.MqttTopic
import wp.gates.jly.common.manage.MqttManage
import wp.gates.jly.model.CaptureModel
import wp.gates.jly.model.DeviceModel
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.DeviceInfo
import wp.gates.jly.presenter.contract.CaptureCameraContract

/**
 * Description：抓拍相机回调接口实现类
 */
class CaptureCameraImpl(view: CaptureCameraContract.CaptureCameraView) :
    BaseServicePresenter<CaptureCameraContract.CaptureCameraView>(view),
    CaptureCameraContract.CaptureCameraPresenter {

    /**
     * Used only for radar monitoring, which is started in onCreate and stopped in onDestroy.
     */
    private val captureModel by lazy { CaptureModel() }

    private val deviceModel by lazy { DeviceModel() }

    /**
     * Listener passed to monitorRadar: successful data is ignored and failures are only logged.
     */
    private val callback by lazy {
        object : CallModelListener<Long> {
            override fun dataChanged(data: Long, code: Int, hint: String?) {

            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        }
    }

    /**
     * Registered in initCamera; when a capture finishes it sets the shared snap flag to true, and
     * nothing in this class resets it.
     */
    private val videoEvent by lazy {
        object : VideoEvent {
            override fun onCaptureOver() {
                DataCentre.getInstance().snap = true
            }
        }
    }

    /**
     * Added to MqttManage by initMqtt, and only when a connection is not already in progress.
     */
    private val mqttListener by lazy {
        object : MessageListener {
            override fun messageArrived(topic: Int) {
                // Only OPEN_THE_DOOR acts on the lock; every other topic is ignored.
                if (topic == MqttTopic.OPEN_THE_DOOR) {
                    HardwareManage.getInstance().lock.setLock()
                }
            }
        }
    }

    private val faceRect: IntArray

    /**
     * Camera setup starts as soon as the presenter is constructed, so SDK callbacks may arrive
     * before onCreate starts radar monitoring.
     */
    init {
        initCamera()
        faceRect = IntArray(4)
    }

    override fun onTaskRemoved() {
        //忽略掉退出事件
    }

    /**
     * Resets the state to 0 and reruns the whole setup, which calls addPreviewCallback and
     * addCaptureVideoEvent again before reopening.
     */
    override fun onSdkNotInit() {
        FaceCameraManage.instance.state = 0
        initCamera()

        Log.w("SDK未初始化")
    }

    override fun onCameraInitFail(code: Int) {
        val instance = FaceCameraManage.instance
        instance.state = -2

        Log.w(code.toString() + "，摄像头初始化失败(${instance.state})，" + instance.event)
    }

    override fun onCameraInitSuccess() {
        val instance = FaceCameraManage.instance
        instance.state = 2
        instance.startEvent()

        Log.d("摄像头初始化成功(${instance.state})，" + instance.event)
    }

    /**
     * The camera is not reopened here, and the state stays at -3 until another callback changes
     * it.
     */
    override fun onCameraOpenFail(code: Int) {
        val instance = FaceCameraManage.instance
        instance.state = -3

        // Typed Any because two branches yield a message string and the else branch yields the raw
        // Int code.
        val str: Any = when (code) {
            // For these two codes the model config assets are copied from "models-config" into the
            // "models" disk directory before the message is logged.
            524305, 655360 -> {
                val dir =
                    DiskManager.getDiskFilesChildDir("models")
                FileUtils.instance.copyAssetsToSD(
                    "models-config",
                    dir
                )

                "没有找到加密模型文件"
            }
            FaculaErrorCode.DEVICE_NOT_EXISTS -> "没有找到摄像头组件或模组被占用"
            else -> code
        }

        Log.w(str.toString() + "，摄像头打开失败(${instance.state})，" + instance.event)
    }

    /**
     * Feature comparison and the recognition mode from DataCentre are set before startEvent, so
     * events begin with both already applied.
     */
    override fun onCameraOpenSuccess() {
        val instance = FaceCameraManage.instance
        instance.state = 3

        instance.enableFeatureCompare()
        instance.setRecognitionMode(DataCentre.getInstance().recMode)
        instance.startEvent()

        Log.i("---摄像头打开成功(${instance.state}，${instance.event})---，固件版本：" +
                "${instance.deviceVersion} SDK：${instance.sdkVersion}")
    }

    override fun onCameraCloseFail(code: Int) {
        val instance = FaceCameraManage.instance
        instance.state = -4

        Log.w("$code，---摄像头关闭失败(${instance.state})---，" + instance.event)
    }

    override fun onCameraCloseSuccess() {
        val instance = FaceCameraManage.instance
        instance.state = 4

        Log.i("---摄像头关闭成功(${instance.state})---，" + instance.event)
    }

    override fun onCameraAttach() {
        val instance = FaceCameraManage.instance
        instance.state = 1
        instance.startEvent()

        Log.v("摄像头连接成功(${instance.state})，" + instance.event)
    }

    override fun onCameraDetached() {
        val instance = FaceCameraManage.instance
        instance.state = -1

        Log.v("摄像头断开连接(${instance.state})，" + instance.event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        captureModel.monitorRadar(callback)
    }

    override fun onDestroy() {
        super.onDestroy()

        captureModel.stopMonitorRadar()
        FaceCameraManage.instance.release()
    }

    /**
     * Null frames are dropped entirely; a positive roiW is treated as a detected face and only
     * then is its position logged.
     */
    override fun onPreviewFrame(frame: PreviewFrame?) {
        if (frame != null) {
            if (frame.roiW > 0) {
                Log.v("人脸位置：" + frame.roiX + "，" + frame.roiY)
            }

            // One shared array is overwritten on every frame in the order left, top, width,
            // height. A copy is posted, even when no face is found (roiW 0), so observers on the
            // main thread read one frame's values while the next frame comes in.
            faceRect[0] = frame.roiX //left
            faceRect[1] = frame.roiY //top
            faceRect[2] = frame.roiW
            faceRect[3] = frame.roiH

            DataCentre.getInstance().faceRectLiveData.postValue(faceRect.copyOf())

            val instance = FaceCameraManage.instance
            // Forwards the RGB data through the one-argument onPreview, whereas onPreview below
            // uses the two-argument form with true.
            instance.onPreview(frame.rgbPreviewData)
        }
    }

    override fun initCamera() {
        FaceCameraManage.instance.init(this)

        FaceCameraManage.instance.addPreviewCallback(this)
        FaceCameraManage.instance.addCaptureVideoEvent(videoEvent)

        // The camera is opened last, after the callback, preview listener and capture event are
        // all registered.
        FaceCameraManage.instance.openCamera()
    }

    override fun onPreview(data: ByteArray) {
        FaceCameraManage.instance.onPreview(data, true)
    }

    override fun initMqtt() {
        val manage = MqttManage.instance
        // A call made while a connection is in progress does nothing, so the listener is not added
        // again and no second login is sent.
        if (!manage.isConnecting) {
            manage.addMessageListener(mqttListener)

            deviceModel.deviceLogin(object : CallModelBack<DeviceInfo> {
                override fun requestSuccess(responseBean: DeviceInfo?) {
                    if (responseBean != null) {
                        val mqtt = responseBean.mqtt
                        // If the login response has no mqtt block, nothing connects and no error
                        // is logged.
                        if (mqtt != null) {
                            manage.serverUrl = "tcp://" + mqtt.ip + ":" + mqtt.port
                            manage.username = mqtt.username
                            manage.password = mqtt.password

                            manage.connect()
                        }
                    }
                }

                override fun requestFail(status: Int, message: String?) {
                    Log.w("$status，$message")

                    // Only status 400 clears the stored sdToken; every other failure keeps it.
                    if (status == 400) {
                        DataCentre.getInstance().sdToken = null
                    }
                }
            })
        }
    }
}
