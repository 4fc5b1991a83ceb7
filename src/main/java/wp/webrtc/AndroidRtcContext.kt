/*
 * Wraps an Android Context and receives stream events named by session id, forwarding most of them
 * to a WebRtc.Callback. WebRtcManage builds one per start() and hands it to WebRtc.Start. Incoming
 * calls add their session id to sessions and call teardown removes it. WebRtcManage reads that
 * list to decide whether a session exists and when to stop its encoder. Call-state, incoming-call,
 * teardown and data-channel events are also logged under a tag that depends on the SDK level.
 */
package wp.webrtc

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.Log
import com.quatanor.application.WebRtc
import java.util.LinkedList

class AndroidRtcContext(ctx : Context,  val callback: WebRtc.Callback) :
    ContextWrapper(ctx) {

    /**
     * Holds no duplicates, because WebRtcStreamCallIncome checks contains before adding. An id
     * stays in the list until WebRtcStreamCallDestory removes it.
     */
    val sessions by lazy { LinkedList<String>() }

    private val Tag:String

    /**
     * Below API 23 (Marshmallow) the plain tag is used; from 23 on, the emoji tag is used.
     */
    init {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Tag = "@3@ "
        }else{
            Tag = "📖 WebRtc"
        }
    }

    var CurAudioPlaySessions_: String = ""

    companion object {
        /**
         * Returns the first key in iteration order, because keys are non-null and the loop breaks
         * on the first one. An empty map returns null.
         */
        private fun getKeyOrNull(map: Map<String, String>): String? {
            var key: String? = null
            for (entry in map.entries) {
                key = entry.key
                if (key != null) break
            }
            return key
        }
    }

    private fun WebRtcStreamAudioRecordData(audiobuf: ByteArray, len: Int) {

    }

    private fun WebRtcStreamAudioData(
        sessionId: String,
        audiobuf: ByteArray,
        len: Int
    ) {
        callback.onAudioFrameRecive(sessionId, audiobuf, len)
    }

    private fun WebRtcStreamVideoData(
        sessionId: String,
        streamtype: Int,
        code: Int,
        videobuf: ByteArray,
        len: Int
    ) {
        callback.onVideoFrameRecive(sessionId, videobuf, len)
    }

    private fun WebRtcStreamCallState(
        sessionId: String,
        callState: String
    ) {
        Log.w(Tag ,"呼叫状态 sessionId = $sessionId"+"szcallstate=$callState")
        callback.OnCallState(sessionId, callState)
    }

    /**
     * The connect callback runs before the id is recorded, so a listener that calls
     * isSessionExists from onConnect sees false for a new session.
     */
    private fun WebRtcStreamCallIncome(
        sessionId: String,
        szmode: String,
        szsource: String
    ) {
        Log.w(Tag ,"呼入 sessionId = $sessionId szmode=$szmode szsource=$szsource")
        callback.OnConnect(sessionId)
        if (!sessions.contains(sessionId)) sessions.add(sessionId)
    }

    private fun WebRtcStreamStartPlayCallback(sessionId: String) {
        Log.i(Tag ,"WebRtcStreamStartPlayCallback::$sessionId")
    }

    /**
     * The list is logged before the removal, so the log still shows the id that is being removed.
     */
    private fun WebRtcStreamCallDestory(sessionId: String) {
        Log.w(Tag ,"呼叫挂断：${sessionId}，${sessions}")
        sessions.remove(sessionId)
        callback.OnDisconnect(sessionId)
    }

    private fun WebRtcStreamConfiguration(data: String) {
        callback.OnSaveConfig(data)
    }

    private fun WebRtcStreamAuthentication(auth: String, password: String): Int {
        Log.d(Tag ,"auth：$auth")
        return 1
    }

    /**
     * Only event 1 has a side effect: it asks the callback for an I-frame. Events 4 and 12 are
     * ignored silently, and unknown codes are logged at verbose level. Known codes are logged at
     * debug level, so event 7, for example, logs "event：7，WEBRTC_EVENT_CALL_DISCONNECT".
     */
    private fun WebRtcStreamEventCallback(event: Int) {
        var msg: String? = null
        when (event) {
            5 -> {
                msg = "WEBRTC_EVENT_CALL_START"
            }
            6 -> {
                msg = "WEBRTC_EVENT_CALL_LINK"
            }
            7 -> {
                msg = "WEBRTC_EVENT_CALL_DISCONNECT"
            }
            8 -> {
                msg = "WEBRTC_EVENT_CALL_DESTORY"
            }
            1 -> {
                callback.OnRequestOfIFrame()
                msg = "WEBRTC_EVENT_ASK_IFRAME"
            }
            9 -> {
                msg = "WEBRTC_EVENT_ONLINE"
            }
            10 -> {
                msg = "WEBRTC_EVENT_OFFLINE"
            }
            11 -> {
                msg = "DATA_CHANNEL_OPEN"
            }
            17 -> {
                msg = "WEBRTC_EVENT_PLI"
            }
            4, 12 -> {
            }
            else -> Log.v(Tag, "$event，未知")
        }
        msg?.let{
            Log.d(Tag ,"event：$event，$it")
        }
    }

    /**
     * The callback's return value is passed back unchanged. With WebRtcManage's callback that
     * value is 0.
     */
    private fun WebRtcStreamMessageCallback(sessionId: String, type: String, rspmsg: ByteArray, len: Int): Int {
        Log.i(Tag , sessionId + "\t"+ type + "\t" + len + "，" + type.length)
        return callback.OnMessage(sessionId, type, rspmsg, len)
    }

    private fun WebRtcStreamDatachannelMessageCallback(
        sessionId: String,
        msg: String
    ) {
        Log.w(Tag , "DataChannel $sessionId Msg= $msg")
        callback.OnDataChannelMessage(sessionId, msg)
    }
}
