/*
 * Runs the page logic of a door entry panel. It tracks which page is shown (home plate, face
 * capture, call/bell or keypad) and moves between pages when swipes, touches, radar scans,
 * face-capture results or password checks arrive. Radar scans and swipes onto the face page start
 * capture through openLockByFace, whose callbacks switch pages, open the lock or count strangers,
 * while password entry runs openDoor and then openLockByKey. A repeating timer started by onTouch
 * sends idle pages back once touchTime is old enough, and failCount, touchTime and expelTime are
 * shared by onShowType, helloCount and the capture callback to decide when to warn loiterers and
 * record video. onCreate registers the radar callback, and onDestroy removes it and stops the
 * timer.
 */
package wp.gates.jly.presenter

import android.os.Bundle

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.common.utils.TextToSpeechUtils
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.model.CallModelListener
import kelvin.yih.framework.mvp.presenter.BasePresenter

import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.CaptureKey
import wp.gates.jly.common.interfaces.DoorwayUiType
import wp.gates.jly.common.manage.SystemManage
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.DeviceModel
import wp.gates.jly.model.DoorwayModel
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.PasswordModel
import wp.gates.jly.model.WeatherModel
import wp.gates.jly.model.entity.DoorLog
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.model.entity.net.UserCallBody
import wp.gates.jly.presenter.contract.DoorwayContract.DoorwayPresenter
import wp.gates.jly.presenter.contract.DoorwayContract.DoorwayView
import wp.gates.jly.ui.act.CallCatEyeActivity
import wp.gates.jly.ui.act.CallVideoActivity
import wp.weather.model.entity.WeatherInfo

/**
 * @title: 起始界面接口
 */
class DoorwayImpl(view: DoorwayView) : BasePresenter<DoorwayView>(view), DoorwayPresenter {
    private val model by lazy { DoorwayModel() }

    //密码
    private val keyModel by lazy { PasswordModel() }
    /**
     * Counts call-page visits that come soon after each other, and wrong passwords. helloCount
     * only increments it while it is below 5, so it never goes above 5 and "== 5" elsewhere means
     * the limit was reached.
     */
    private var failCount = 0
    /**
     * Time of the last spoken loitering warning from the capture callback, so that warnings come
     * at most once per expelIntervalTime.
     */
    private var expelTime = 0L
    /**
     * Consecutive false face results. It is reset only when it sends the user to the call page.
     */
    private var stranger = 0
    //雷达间隔时间
    internal val radarIntervalTime: Long by lazy { 15 * 1000L }
    /**
     * Scan time of the last scan that started a capture. It starts at 0, so the first scan always
     * passes the 15 s check.
     */
    private var radarLastTime = 0L
    private val radarCallback by lazy {
        object : HardwareManage.RadarCallback {
            override fun onScan(intervalTime: Long, scanTime: Long) {
                // Scans are ignored while recording. Otherwise a capture starts at most once per
                // 15 s of scanTime: with a capture at 10000, a scan at 20000 (gap 10000) is
                // skipped and one at 25000 starts the next capture.
                if (!DataCentre.instance.isRecord && isRefresh(scanTime - radarLastTime, radarIntervalTime)) {
                    openLockByFace()
                    radarLastTime = scanTime
                }
            }
        }
    }

    //天气查询
    private val weatherListener: WeatherModel.ResultListener by lazy {
        object : WeatherModel.ResultListener {
            override fun requestSuccess(responseBean: WeatherInfo?) {
                responseBean?.apply {
                    // A null response is ignored, and a null city is shown as an empty string.
                    view.refreshWeather(city ?: "", temp, text, resId)
                }
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status，$message")
            }
        }
    }

    //私变量
    private var showType: Int = DoorwayUiType.DOOR_PLATE

    //定时器，检查触屏动作
    private var touchTime = 0L
    /**
     * Base idle time: the timer's first delay, the idle limit for most pages, ×1.5 (45 s) on the
     * call page and ×3 (90 s) in helloCount.
     */
    private val delayMillis: Long by lazy { 30000L }
    private val timer: MainTimerTask by lazy {
        object : MainTimerTask() {
            override fun mainRun() {
                // The call page (DOOR_BELL) allows 45000 ms since the last touch, other pages
                // 30000 ms.
                val timedOut = isRefresh(System.currentTimeMillis() - touchTime, if (showType == DoorwayUiType.DOOR_BELL) (delayMillis * 1.5).toLong() else delayMillis)
                // The timer stops itself once it fires and only restarts through onTouch, so each
                // idle return happens once per touch cycle.
                if (timedOut) {
                    stop()
                    if (showType == DoorwayUiType.DOOR_BELL) {
                        val instance = ActivityStackManager.instance
                        // If the cat-eye call page is open, a timeout places the call and closes
                        // that page. Otherwise it goes home with argument 5, but only when no
                        // video call page is open.
                        if (instance.searchActivity(CallCatEyeActivity::class.java)) {
                            callUser()
                            instance.finishActivityClass(CallCatEyeActivity::class.java)
                        } else {
                            if (!instance.searchActivity(CallVideoActivity::class.java)) {
                                view.switchUI(DoorwayUiType.DOOR_PLATE, 5)
                            }
                        }
                    } else if (showType != DoorwayUiType.DOOR_PLATE) {
                        // The home page never times out. All other pages call switchUI with its
                        // default arguments.
                        view.switchUI()
                    }
                }
            }
        }
    }
    private val expelIntervalTime: Long by lazy { 1000L * 5 }
    private val previewCallback by lazy {
        object : FaceCameraManage.PreviewCallback {
            override fun onPreviewFrame(data: ByteArray) {
                // Preview frames are handed to the view as they arrive.
                view.onPreviewFrame(data)
            }
        }
    }

    ///////////////////////////////事件区/////////////////////////////////
    init {
        // The idle clock starts when the presenter is built, before any touch.
        touchTime = System.currentTimeMillis()
        refreshWeather()
    }

    internal fun callUser() {
        // Must be reset here, because onTouch leaves touchTime alone on the DOOR_BELL page.
        touchTime = System.currentTimeMillis()
        onTouch()
        // A successful call changes nothing here. A failed call returns to the home page with
        // argument 5 and logs the error.
        DeviceModel().call(UserCallBody(), object : CallModelBack<Any> {
            override fun requestSuccess(responseBean: Any?) {
            }

            override fun requestFail(status: Int, message: String?) {
                view.switchUI(DoorwayUiType.DOOR_PLATE, 5)
                Log.w("$status，$message")
            }
        })
    }

    private fun openLockByKey(userInfo: UserInfo?) {
        model.openLock(object : CallModelListener<Boolean> {
            override fun dataChanged(data: Boolean, code: Int, hint: String?) {
            }

            override fun requestSuccess(responseBean: Boolean?) {
                view.switchUI(DoorwayUiType.DOOR_PLATE, 1)
                // 1: opened by a user's key, 3: opened by password only
                val eventType = if (userInfo?.id != null) 1 else 3
                HardwareManage.getInstance().openEvent(eventType)
                DatabaseModel.instance.insert(DoorLog(eventType, userInfo?.id))
            }

            override fun requestFail(status: Int, message: String?) {}
        })
    }

    override fun openLockByFace() {
        // Wakes the system before capture so that a radar scan can start from a sleeping screen.
        SystemManage.instance.wakeUp()
        model.captureFace(object : CallModelListener<Boolean> {
            override fun dataChanged(data: Boolean, code: Int, hint: String?) {
                // A timeout on the face page backs out and stops capture. Any other code drives the
                // page logic below.
                if (code == CaptureKey.TIMEOUT) {
                    // A timeout only matters while the face page is shown. On other pages it is
                    // only logged.
                    if (showType == DoorwayUiType.CAPTURE_FACE) {
                        view.switchUI()
                        model.stopFaceCapture()
                    }
                } else {
                    if (showType == DoorwayUiType.DOOR_PLATE) {
                        // A capture event that arrives while the home page is shown (e.g. from
                        // radar) opens the face page and starts the preview.
                        FaceCameraManage.instance.startPreview(previewCallback)
                        view.switchUI(DoorwayUiType.CAPTURE_FACE)
                    } else if (showType == DoorwayUiType.DOOR_BELL) {
                        val time = System.currentTimeMillis()
                        // On the call page, warnings start only once 45 s have passed since
                        // touchTime, which is set when the page opens and is not moved by onTouch
                        // there. They repeat at most every 5 s, and video is captured as well once
                        // failCount has reached 5.
                        if (isRefresh(time - touchTime, delayMillis * 3 / 2)) {
                            if (isRefresh(time - expelTime, expelIntervalTime)) {
                                if (failCount == 5) {
                                    FaceCameraManage.instance.captureVideo(time)
                                }
                                expelTime = time
                                speech.speak("请不要长时间，在门口逗留", true)
                                HardwareManage.getInstance().iotModule.faultCode(2)
                            }
                        }
                    }
                    // A stranger result on the face page goes to the call page with the same
                    // arguments as a swipe and stops capture.
                    if (showType == DoorwayUiType.CAPTURE_FACE && code == CaptureKey.STRANGER) {
                        view.switchUI(DoorwayUiType.DOOR_BELL, 2, 6)
                        model.stopFaceCapture()
                    }
                }
                Log.v("$code,$hint，当前界面：$showType")
            }

            override fun requestSuccess(responseBean: Boolean?) {
                if (responseBean == false) {
                    // Example: the first three false results raise stranger from 0 to 3, and
                    // onTouch keeps the idle timer running. The fourth sends the user to the call
                    // page and resets the count.
                    if (stranger == 3) {
                        view.switchUI(DoorwayUiType.DOOR_BELL, 2, 6)
                        stranger = 0
                    } else {
                        stranger++
                        onTouch()
                    }
                } else {
                    // A true result returns home, fires open event 2 and stops capture.
                    view.switchUI(DoorwayUiType.DOOR_PLATE, 1)
                    HardwareManage.getInstance().openEvent(2)
                    model.stopFaceCapture()
                }
            }

            override fun requestFail(status: Int, message: String?) {}
        })
    }

    private val speech: TextToSpeechUtils by lazy { TextToSpeechUtils() }

    private fun refreshWeather() {
        WeatherModel.instance.setResultListener(weatherListener)
        val instance = HardwareManage.getInstance()
        // IoT is opened only if it is not already open.
        if (!instance.isOpenIot())
            instance.openIot()
    }
    ///////////////////////////////生命周期区/////////////////////////////////

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Radar scans trigger face capture only between onCreate and onDestroy.
        HardwareManage.getInstance().addRadarCallback(radarCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        HardwareManage.getInstance().removeRadarCallback(radarCallback)
        timer.stop()
    }
    ///////////////////////////////监听区/////////////////////////////////

    override fun onTouch() {
        // On the call page a touch does not extend the 45 s window, so that window counts from
        // entering the page or from callUser.
        if (showType != DoorwayUiType.DOOR_BELL)
            touchTime = System.currentTimeMillis()
        if (!timer.isRun() && !DataCentre.instance.isEdit) {
            // The first check comes after 30 s and then every 3 s. The timer is not started while
            // editing.
            timer.start(delayMillis, 3000L)
        }
    }

    ///////////////////////////////数据区/////////////////////////////////
    override fun openDoor(key: String) {
        keyModel.verify(key, object : CallModelBack<UserInfo> {
            override fun requestSuccess(responseBean: UserInfo?) {
                openLockByKey(responseBean)
            }

            override fun requestFail(status: Int, message: String?) {
                view.switchUI(DoorwayUiType.KEYBOARD)
                // The verifier's message is spoken, with a default when it is null. The failure
                // counts in helloCount no matter when the last touch was.
                val str = message ?: "密码错误"
                speech.speak(str)
                helloCount(true)
            }
        })
    }

    override fun onShowType(showType: Int) {
        // This block reacts to leaving the old page, because this.showType still holds it here.
        // helloCount must run before the DOOR_BELL branch below resets touchTime, so that it still
        // sees the time of the last touch.
        when (this.showType) {
            DoorwayUiType.DOOR_PLATE ->//首页
            {
                if (showType == DoorwayUiType.DOOR_BELL)
                    helloCount()
            }
            DoorwayUiType.CAPTURE_FACE -> {
                // Leaving the face page stops the preview and clears the face live flag.
                if (showType != DoorwayUiType.CAPTURE_FACE) {
                    DataCentre.instance.isFaceLiveData.postValue(false)
                    FaceCameraManage.instance.stopPreview(previewCallback)
                }
                if (showType == DoorwayUiType.DOOR_BELL) {
                    helloCount()
                }
            }
        }
        this.showType = showType
        when (showType) {
            DoorwayUiType.DOOR_PLATE -> {
                val instance = DataCentre.instance
                // snap is turned back on at home unless failCount has reached 5 while a recording
                // is running.
                if (failCount != 5) {
                    instance.snap = true
                } else {
                    if (!instance.isRecord) {
                        instance.snap = true
                    }
                }
            }
            DoorwayUiType.CAPTURE_FACE -> {
                FaceCameraManage.instance.startPreview(previewCallback)
                DataCentre.instance.isFaceLiveData.postValue(true)
            }
            // The call page's 45 s runs from entry.
            DoorwayUiType.DOOR_BELL -> touchTime = System.currentTimeMillis()
        }
    }

    override fun isShowType(showType: Int): Boolean = this.showType == showType

    override fun moveEvent(isRight: Boolean) {
        // The home page always goes to the call page. The other pages rotate according to the swipe direction.
        val type: Int? = when (showType) {
            //首页，侧滑进入自动呼叫
            DoorwayUiType.DOOR_PLATE -> DoorwayUiType.DOOR_BELL
            // Unknown pages map to null, so the swipe is ignored.
            DoorwayUiType.CAPTURE_FACE -> if (isRight) DoorwayUiType.DOOR_BELL else DoorwayUiType.KEYBOARD
            DoorwayUiType.DOOR_BELL -> if (isRight) DoorwayUiType.CAPTURE_FACE else DoorwayUiType.KEYBOARD
            DoorwayUiType.KEYBOARD -> if (isRight) DoorwayUiType.DOOR_BELL else DoorwayUiType.DOOR_PLATE
            else -> null
        }
        if (type != null) {
            if (type == DoorwayUiType.DOOR_BELL)
                // Entering the call page uses arguments 2 and 6, the same as the stranger path.
                view.switchUI(type, 2, 6)
            else
                view.switchUI(type)
            if (type == DoorwayUiType.CAPTURE_FACE) {//发起初始化指令，等待无名回调
                // Entering the face page starts a capture.
                openLockByFace()
            }
        }
    }

    private fun helloCount(ignoreTouch: Boolean = false) {
        // snap stays off until the next return to the home page.
        DataCentre.instance.snap = false
        val time = System.currentTimeMillis()
        // Example: call-page entries each within 90 s of the last touch raise failCount 0→1→…→5,
        // and a gap of 90 s or more resets it to 0. At 5, a wrong password (ignoreTouch) leaves
        // the page, records video and speaks a warning, while a plain call-page entry starts the
        // count again at 1.
        if (failCount < 5) {
            if (ignoreTouch || !isRefresh(time - touchTime, 3 * delayMillis)) {
                failCount++
            } else {
                failCount = 0
            }
        } else if (ignoreTouch) {
            view.switchUI()
            FaceCameraManage.instance.captureVideo(time)
            speech.speak("请不要长时间在门口逗留", true)
            HardwareManage.getInstance().iotModule.faultCode(2)
        } else {
            failCount = 1
        }
    }

    @JvmName("isRefresh")
    private fun isRefresh(intervalTime: Long, time: Long): Boolean {
        // Inclusive: a gap exactly equal to the limit counts as elapsed.
        return intervalTime >= time
    }

}
