/*
 * Turns WebRtcManage callbacks into presenter state and UI updates. A connection sets the
 * presenter's current session and shows the float window. A disconnection tears these down.
 * Data-channel JSON is parsed and passed to handleEvent. Media frames, exceptions and
 * configuration callbacks are ignored.
 */
package wp.gates.jly.presenter

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.activity.ActivityStackManager
import kelvin.yih.framework.net.JsonUtils

import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.model.entity.RtcMsg
import wp.gates.jly.presenter.contract.CallServiceContract
import wp.gates.jly.ui.act.CallVideoActivity
import wp.webrtc.WebRtcEvent

class CallWebRtcEvent(private val presenter: CallServiceImpl,
                      private val view: CallServiceContract.View): WebRtcEvent {

    override fun onCallState(sessionId: String, state: String?) {
        Log.v("呼叫状态：$state，$sessionId")
    }

    override fun onAudioFrameRecive(sessionId: String, audioData: ByteArray?, len: Int) {}

    override fun onVideoFrameRecive(sessionId: String, videoData: ByteArray?, len: Int) { }

    override fun onRequestOfIFrame() {}

    override fun onConnect(sessionId: String) {
        Log.v("当前会话ID：${presenter.presentSessionId}，会话Id：$sessionId")
        // The latest connected session always becomes current, replacing any earlier one.
        presenter.presentSessionId = sessionId
        val floatCateyeManager =  FloatCateyeManager.getInstance()
        if (!floatCateyeManager.isShown)
            floatCateyeManager.shown(sessionId, presenter.getWebRtc())
        view.onConnect()
        // postValue allows this callback to run off the main thread.
        DataCentre.getInstance().callLiveData.postValue(true)
    }

    override fun onDisconnect(sessionId: String) {
        Log.w("当前会话ID：${presenter.presentSessionId}，会话Id：$sessionId")
        // Only the current session clears the UI and presentSessionId, and any other session is
        // still closed below.
        if (presenter.presentSessionId == sessionId) {
            if (ActivityStackManager.instance
                    .searchActivity(CallVideoActivity::class.java)) view.onDisconnect()
            val floatCateyeManager =  FloatCateyeManager.getInstance()
            if (floatCateyeManager.isShown) floatCateyeManager.dismiss(sessionId)
            presenter.presentSessionId = null
        }
        presenter.getWebRtc()?.closeSession(sessionId)
    }

    override fun onDataChannelMessage(sessionId: String, msg: String?) {
        // A null parse result skips handleEvent and logs null as the outcome.
        val handled = JsonUtils.getInstance().fromJson<RtcMsg<*>?>(msg, RtcMsg::class.java)
                ?.let { presenter.handleEvent(it, sessionId) }
        Log.v("当前会话ID：${presenter.presentSessionId}，会话Id：$sessionId，消息：$msg，$handled")
    }

    override fun onException(e: String?) {}

    override fun onSaveConfig(configuration: String?) {}

}
