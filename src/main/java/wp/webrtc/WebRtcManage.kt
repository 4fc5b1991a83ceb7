/*
 * Process-wide singleton that owns the WebRtc instance, the optional H.264 encoder and the
 * listener list. Call init or start first, which creates the AndroidRtcContext that records live
 * sessions. Callbacks from that context go to the callback object, which fans each one out to
 * every registered WebRtcEvent. startPush and stopPush drive the encoder and audio capture, and
 * closeSession stops the encoder once no tracked session remains.
 */
package wp.webrtc

import android.content.Context
import com.quatanor.application.WebRtc
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.LazyThreadSafetyMode
import wp.webrtc.common.utils.Log

class WebRtcManage private constructor() {

    private val webrtc by lazy {  WebRtc() }
    private var rtcContext: AndroidRtcContext? = null
    /**
     * Changed only by startPush and stopPush; it stays NONE until one of them runs.
     */
    @WebRtcState
    var state:Int = WebRtcState.NONE
    private var avcEncoder: AvcEncoder? = null
        set(value) {
            field = value
            field?.setOnAudioFrameCapturedListener { data, size ->
                webrtc.WriteVideoFrame264(data,size)
            }
        }

    // Copied on change, so a listener added or removed while a callback runs, or removing itself
    // in one, leaves the running loop intact.
    internal val listeners: CopyOnWriteArrayList<WebRtcEvent> by lazy { CopyOnWriteArrayList<WebRtcEvent>() }

    companion object {
        @JvmStatic
        val instance: WebRtcManage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED,initializer = {
            WebRtcManage()
        })
    }

    /**
     * OnMessage returns 0 and passes only its msg string to listeners, as onDataChannelMessage.
     * OnRequestOfIFrame asks the encoder for an I-frame before notifying listeners.
     */
    private val callback:WebRtc.Callback by lazy {  object : WebRtc.Callback{
        override fun OnRequestOfIFrame() {
            avcEncoder?.askIFrame()
            listeners.forEach {
                it.onRequestOfIFrame()
            }
        }

        override fun OnConnect(sessionId: String) {
            listeners.forEach {
                it.onConnect(sessionId)
            }
        }

        override fun OnDisconnect(sessionId: String) {
            listeners.forEach {
                it.onDisconnect(sessionId)
            }
        }

        override fun OnSaveConfig(s: String) {
            listeners.forEach {
                it.onSaveConfig(s)
            }
        }

        override fun OnException(s: String) {
            listeners.forEach {
                it.onException(s)
            }
        }

        override fun OnMessage(
            sessionId: String,
            msg: String,
            bytes: ByteArray,
            len: Int
        ): Int {
            listeners.forEach {
                it.onDataChannelMessage(sessionId, msg)
            }
            return 0
        }

        override fun OnDataChannelMessage(sessionId: String, msg: String) {
            listeners.forEach {
                it.onDataChannelMessage(sessionId, msg)
            }
        }

        override fun onAudioFrameRecive(
            sessionId: String,
            audioData: ByteArray,
            len: Int
        ) {
            listeners.forEach {
                it.onAudioFrameRecive(sessionId, audioData, len)
            }
        }

        override fun onVideoFrameRecive(
            sessionId: String,
            videoData: ByteArray,
            len: Int
        ) {
            listeners.forEach {
                it.onVideoFrameRecive(sessionId, videoData, len)
            }
        }

        override fun OnCallState(sessionId: String, state: String) {
            listeners.forEach {
                it.onCallState(sessionId, state)
            }
        }
    }
    }

    /**
     * Starts first, then applies the memory, log-mask and volume settings. The memory arguments
     * evaluate to 5,242,880, 2,097,152 and 512.
     */
    fun init(ctx:Context, init:String,
             configuration:String,
             sn:String?,
             server:String?,
             customer:String?
    ):WebRtcManage{
        start(ctx, init, configuration, sn, server, customer)
        webrtc.Setmeminfo(5*1024*1024,2048*1024,512)
        webrtc.Setloglevelmask(124)
        webrtc.SetVolume(30)
        return this
    }

    /**
     * Each call replaces rtcContext, so session ids tracked by an earlier context are dropped.
     */
    fun start(ctx:Context, init:String,
                  configuration:String,
                  sn:String?,
                  server:String?,
                  customer:String?):Boolean{
        rtcContext = AndroidRtcContext(ctx, callback)
        return webrtc.Start(rtcContext, init, configuration, sn, server, customer, true)
    }

    /**
     * Stops the old encoder's thread before replacing it. The setter then registers the frame
     * listener on the new encoder.
     */
    fun avcEncoder(context: Context, width:Int, height:Int, frameRate:Int, bitrate:Int){
        avcEncoder?.stopThread()
        avcEncoder = null
        avcEncoder = AvcEncoder(context, width, height, frameRate, bitrate)
    }

    /**
     * The contains check keeps a listener from being notified twice per event.
     */
    fun addListener(listener: WebRtcEvent) {
        if(!listeners.contains(listener))listeners.add(listener)
    }
    fun removeListener(listener: WebRtcEvent) {
        listeners.remove(listener)
    }

/**
 * Returns false when avcEncoder has not been called yet.
 */
fun writeVideoFrameNv21(videoData: ByteArray): Boolean {
    return avcEncoder?.writeVideoFrameNV21(videoData) ?: false
}

/**
 * Because of && short-circuiting, WebServer_Stop runs only if Stop returns true.
 */
fun stop():Boolean{
   return webrtc.Stop() && webrtc.WebServer_Stop()
}

fun closeSession(sessionId:String){
    webrtc.CloseSession(sessionId)
    if (Log.isDebug()) {
        Log.v("会话数量：${webrtc.GetCurrentSessionCount()}，${rtcContext?.sessions?.size}")
    }
    // A null rtcContext counts as zero sessions, so the encoder thread is stopped in that case as
    // well.
    if((rtcContext?.sessions?.size ?: 0) == 0)avcEncoder?.stopThread()
}

fun sendMessage(sessionId:String, msg:String){
    webrtc.SendMessage(sessionId, msg)
}

fun startPush(){
    state = WebRtcState.PUSH
    avcEncoder?.startEncoder()
    // Audio is started only when AudioState is not 1, so repeated pushes do not restart it.
    if (webrtc.AudioState() != 1) {
        webrtc.AudioStart()
    }
}

fun stopPush(){
    state = WebRtcState.STOP_PUSH
    avcEncoder?.stopThread()
    // Audio keeps running while WebRtc still reports open sessions.
    if(webrtc.GetCurrentSessionCount() == 0)webrtc.AudioStop()
}

    /**
     * Returns false before start, because rtcContext is still null then.
     */
    fun isSessionExists(sessionId:String):Boolean{
    return rtcContext?.sessions?.contains(sessionId) ?: false
}
}
