/*
 * Drives a video call screen that only pushes video. onCreate binds the push manager and starts a
 * timer whose ticks re-send the call request until the call is answered or the wait runs out.
 * answer may be called directly, or is triggered by the first camera frame in CAT_EYE mode; it
 * marks the call answered, stops the timer and starts pushing, after which putYuvData forwards
 * frames. A push connection disconnect and a failed call request both end in view.callFail.
 */
package wp.gates.jly.presenter

import android.content.Context
import android.os.Bundle

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.presenter.BasePresenter

import wp.gates.jly.common.interfaces.CallType
import wp.gates.jly.common.manage.PushVideoManage
import wp.gates.jly.model.DeviceModel
import wp.gates.jly.model.UserModel
import wp.gates.jly.model.entity.net.UserCallBody
import wp.gates.jly.presenter.contract.CallVideoContract.CallVideoView
import wp.gates.jly.presenter.contract.CallVideoContract.Presenter
import wp.gates.jly.service.CallService.CallListener

/**
 * 视频通话，只要推流
 */
class CallVideoImpl(context: Context, view: CallVideoView) : BasePresenter<CallVideoView>(view), Presenter {

    private val deviceModel: DeviceModel by lazy { DeviceModel() }

    private val userModel: UserModel by lazy { UserModel() }

    /**
     * Longest wait in milliseconds, counted from the first timer tick, before the call is given
     * up; also passed as both arguments of timer.start.
     */
    private val waitTime by lazy { 30 * 1000L }
    /**
     * 被叫结束时间，超过时间则不接听
     */
    private val timer by lazy { CallTimer(view) }

    /**
     * Created on first use by webRtc; forwards the push connection's disconnect and message events
     * to the view.
     */
    private val callListener by lazy {
        object : CallListener {

            override fun onDisconnect() {
                view.callFail()
            }

            override fun onMessage(msg: String) {
                view.onMessage(msg)
            }

        }
    }

    private val webRtc by lazy { PushVideoManage(context, callListener) }

    /**
     * Fixed the first time it is read, which is in the first timer tick, so the wait is measured
     * from that tick rather than from onCreate.
     */
    private val callTime: Long
        get() {
            if(callStart == 0L) {
                callStart = System.currentTimeMillis()
            }
            return callStart
        }


    private var callType = CallType.CAT_EYE

    /**
     * Only failure is handled: the view is told the call failed. On success nothing changes and
     * the timer keeps retrying.
     */
    fun call() {
        deviceModel.call(UserCallBody(), object : CallModelBack<Any> {

            override fun requestSuccess(responseBean: Any?) {

            }

            override fun requestFail(status: Int, message: String?) {
                view.callFail()
                Log.w("$status，$message")
            }

        })
    }


    override fun closeSession() {
        webRtc.closeSession()
    }

    private var isAnswer = false

    /**
     * Frames arriving before answering are dropped. With callType CAT_EYE, the first frame answers
     * automatically, and that frame itself is not pushed.
     */
    override fun putYuvData(data: ByteArray) {
        if (isAnswer) {
            webRtc.putYuvData(data)
        } else {
            if (callType == CallType.CAT_EYE) {
                answer()
            }
        }
    }

    /**
     * Zero means the wait has not started yet; the callTime getter sets it.
     */
    private var callStart = 0L

    /**
     * Stopping the timer here ends further call() retries and the timeout failure.
     */
    override fun answer() {
        isAnswer = true
        if (timer.isRun()) {
            timer.stop()
        }
        webRtc.startPush()
    }

    override fun setCallType(type: Int) {
        callType = type
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        webRtc.bind()
        if (!timer.isRun()) {
            timer.start(waitTime, waitTime)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A screen closed before answering calls no more.
        timer.stop()
        webRtc.unbind()
    }

    private inner class CallTimer(private val callView: CallVideoView) : MainTimerTask() {

        override fun mainRun() {
            // Example: the first tick at time t sets callTime to t, so 0 ms have passed and call()
            // is sent. A tick at t + 30000 gives 30000 >= 30000, so the timer stops, the view is
            // told the call failed and the session closes.
            if (System.currentTimeMillis() - callTime >= waitTime) {
                stop()
                callView.callFail()
                closeSession()
            } else {
                call()
            }
        }

    }


}
