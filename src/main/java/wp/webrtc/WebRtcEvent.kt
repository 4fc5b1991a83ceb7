/*
 * Listener contract that WebRtcManage fans callbacks out to. Implementations register through
 * addListener and receive media frames, call state, config and message events, keyed by session
 * id.
 */
package wp.webrtc

interface WebRtcEvent {

    fun onAudioFrameRecive(sessionId:String, audioData:ByteArray?, len: Int)

    fun onVideoFrameRecive(sessionId:String, videoData:ByteArray?, len: Int)

    fun onCallState(sessionId:String, state:String?)

    fun onConnect(sessionId: String)

    fun onDisconnect(sessionId: String)

    fun onSaveConfig(configuration: String?)

    fun onRequestOfIFrame()

    fun onException(e: String?)

    fun onDataChannelMessage(sessionId: String, msg: String?)
}
