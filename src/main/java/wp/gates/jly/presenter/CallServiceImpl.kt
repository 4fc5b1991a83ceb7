/*
 * Presenter for a calling service that owns the WebRTC connection. It builds WebRtcManage lazily
 * from DataCentre settings, requests a licence when those settings are missing, and attaches
 * CallWebRtcEvent as the listener. Data-channel messages come back through handleEvent, and the
 * view's push and close requests go out through the current session. presentSessionId is shared
 * with CallWebRtcEvent, which sets it on connect and clears it on disconnect.
 */
package wp.gates.jly.presenter

import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.presenter.BaseServicePresenter

import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.model.DeviceModel
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.RtcInfo
import wp.gates.jly.model.entity.RtcMsg
import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.presenter.contract.CallServiceContract
import wp.gates.jly.ui.act.CallVideoActivity
import wp.webrtc.WebRtcManage

class CallServiceImpl(val context: Context, view: CallServiceContract.View)
    : BaseServicePresenter<CallServiceContract.View>(view), CallServiceContract.Presenter {

    private val deviceModel: DeviceModel by lazy { DeviceModel() }

    private var webRtc: WebRtcManage? = null
    //定时任务
    private val monitorTask: CallMonitorTask by lazy { CallMonitorTask(this) }
    // RTC事件
    private val webRtcEvent: CallWebRtcEvent by lazy { CallWebRtcEvent(this, view) }

    //当前会话
    internal var presentSessionId: String? = null

    //监听电源键广播
    private val mBatInfoReceiver: BatInfoReceiver by lazy { BatInfoReceiver() }

    /**
     * Registering at construction means screen changes are handled as soon as the presenter
     * exists.
     */
    init {
        val intentFilter: IntentFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        intentFilter.addAction(Intent.ACTION_SCREEN_ON)
        context.registerReceiver(mBatInfoReceiver, intentFilter)
    }

    /**
     * Returns false for event 2 after locking. Otherwise it returns whether WebRtcManage knows the
     * session, or null when WebRtcManage cannot be created. The first session seen becomes current
     * when none is set.
     */
    internal fun handleEvent(rtcMsg: RtcMsg<*>, sessionId: String): Boolean? {
        if (presentSessionId.isNullOrEmpty())
            presentSessionId = sessionId
        // Text reaches the view only while the call screen is open and the message belongs to the
        // current session.
        if (ActivityStackManager.instance.searchActivity(CallVideoActivity::class.java)
                    && presentSessionId == sessionId)
            view.onMessage(rtcMsg.msg)
        when (rtcMsg.event) {
            1 -> Log.v("查看回放！")
            // Event 2 returns before the float window sees the message.
            2 -> {
                HardwareManage.getInstance().lock.setLock()
                return false
            }
        }
        val floatCateyeManager =  FloatCateyeManager.getInstance()
        if (floatCateyeManager.isShown)
            floatCateyeManager.showMsg(rtcMsg)
        return getWebRtc()?.isSessionExists(sessionId)
    }

    internal fun getWebRtc(): WebRtcManage? {
        // webRtc stays null while DataCentre lacks the init value, the address or the own ID. Each
        // call then retries and, on failure, requests another licence allocation.
        if (webRtc == null) {
            val dataCentre: DataCentre = DataCentre.getInstance()
            val rtcInit = dataCentre.rtcInit
            val rtcAddress = dataCentre.rtcAddress
            val rtcOwnId = dataCentre.rtcOwnId
            webRtc = when { rtcInit != null && rtcAddress != null && rtcOwnId != null ->
                initRtc(rtcInit, dataCentre.rtcConfig, rtcOwnId, rtcAddress) else -> null
            } ?: run {
                rtcLicenceAllocate()
                null
            }
        }
        return webRtc
    }

    private fun initRtc(init: String, rtcConfig: String?, ownId: String, server: String): WebRtcManage {
        Log.v("初始化WebRtc：$ownId")
        val instance: WebRtcManage = WebRtcManage.instance
                .init(context, init, rtcConfig ?: "", ownId, server ,"")
        instance.addListener(webRtcEvent)
        instance.avcEncoder(context, 640, 360, 30, 512000)
        return instance
    }

    override fun writeVideo(videoData: ByteArray) {
        getWebRtc()?.writeVideoFrameNv21(videoData)
    }

    override fun closeSession() {
        // presentSessionId is not cleared here; onDisconnect in CallWebRtcEvent does that for the
        // matching session.
        presentSessionId?.let {
            getWebRtc()?.sendMessage(it, RtcMsg("拜拜").toString())
            getWebRtc()?.closeSession(it)
        }
        Log.i("当前会话ID：$presentSessionId")
    }

    override fun startPush() {
        getWebRtc()?.let {
            // Push starts even with no current session; the peer is told only when one exists.
            if (null != presentSessionId) {
                it.sendMessage(presentSessionId!!, RtcMsg("哈喽！").toString())
            }
            it.startPush()
        }
    }

    override fun stopPush() {
        getWebRtc()?.let {
            if (null != presentSessionId) {
                it.sendMessage(presentSessionId!!, RtcMsg("暂停！").toString())
            }
            it.stopPush()
        }
    }

    private fun rtcLicenceAllocate() {
        deviceModel.rtcLicenceAllocate(object : CallModelBack<RtcInfo> {
            override fun requestSuccess(responseBean: RtcInfo?) {
                // Calling getWebRtc again retries initialisation with whatever DataCentre now
                // holds.
                responseBean?.let { Log.v(getWebRtc()?.state.toString()) }
            }
            override fun requestFail(status: Int, message: String?) = Log.v("$status，$message")
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {
        super.onStartCommand(intent, flags, startId)
        Log.v("webRtc状态：${getWebRtc()?.state}")
        // The isRun check keeps repeated start commands from starting the task twice; the log line
        // above also triggers RTC setup.
        if (!monitorTask.isRun()) monitorTask.start(10000, 30000)
    }

}
