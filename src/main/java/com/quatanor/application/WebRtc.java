/*
 * Wraps a native WebRTC streaming library, loaded once when the class is initialised, behind
 * instance methods that forward to static native functions. Start passes the Android context and
 * the signalling, STUN, TURN, peer and message-group settings to the library, then sets an
 * initialised flag. Stop clears that flag. Most other methods check the flag: before Start or
 * after Stop they skip the native call and return -1, return true, or do nothing. Media input,
 * muting, volume, messaging, calls and session control pass straight through, while Stop, the web
 * server methods and the session count ignore the flag.
 */
package com.quatanor.application;

import android.content.Context;

public class WebRtc {

    /**
     * Holds the context given to Start; nothing else in this class reads it.
     */
    private Context ctx_;
    /**
     * Set by Start and cleared by Stop, this flag gates nearly every native call. It is an
     * instance field, but the native functions are static, so two WebRtc objects each keep their
     * own flag while sharing one native state.
     */
    private boolean inited_ = false;
    static {
        // Runs once when the class is initialised. A load failure is only printed, not rethrown,
        // so the class still loads, and any later native call would then throw
        // UnsatisfiedLinkError.
        boolean soload = false;
        try{
            System.loadLibrary("webrtc-stream");
            soload = true;
        }catch (UnsatisfiedLinkError e) {
            soload = false;
            System.out.println("failed loadLibrary webrtc stream   " + e.getMessage());
        }
        if(soload){
            System.out.println("loadLibrary webrtc stream   successed ");
        }
    }

    /**
     * Always returns true, because the results of both native calls are ignored. mPublishEnable is
     * not used. Calling Start again re-runs init with the new settings and leaves the flag set.
     */
    public boolean Start(
            Context context,
            String strSignalingAddress,
            String strStunUrl,
            String strTurnUrl,
            String strPeerId,
            String strMsgGroup,
            boolean mPublishEnable)
    {
        ctx_ = context;

        // The context is registered before init runs, so it is already in place during
        // initialisation.
        WebRtc.webrtcstreamerSetCallbackContext(ctx_);
        WebRtc.webrtcstreamerinit(
                strSignalingAddress,
                strStunUrl,
                strTurnUrl,
                strPeerId,
                strMsgGroup);

        inited_ = true;
        return true;
    }


    /**
     * Passes 0 for both localmode and serialNum. Returns true whether or not the frame was
     * forwarded, so the result does not show whether Start has run.
     */
    public boolean WriteVideoFrame264(byte[] pBytes , int nSize){
        if (inited_) {
            WebRtc.webrtcstreamerinputvideodata( 0, 0,  pBytes ,  nSize);
        }
        return true;
    }

    public boolean WriteAudio(byte[] pBytes , int nSize) {
        if (inited_) {
            WebRtc.webrtcstreamerinputaudiodata(pBytes, nSize);
        }
        return true;
    }

    /**
     * The boolean is inverted into the native int. For example, SetSessionAudioMute("s1", true)
     * sends 0 and false sends 1. SetAudioAllMute and SetAudioMic use the same mapping, and the
     * matching getters return the native value unchanged, or -1 before Start.
     */
    public void SetSessionAudioMute(String strSessionId, boolean bmute)
    {
        if (inited_) {
            if (bmute) {
                webrtcstreamersetaudiosessionmixermute(strSessionId, 0);
            } else {
                webrtcstreamersetaudiosessionmixermute(strSessionId, 1);
            }
        }
    }

    public int GetSessionAudioMute(String strSessionId)
    {
        if (inited_) {
            return webrtcstreamergetaudiosessionmixermute(strSessionId);
        }
        return -1;
    }


    public void SetAudioAllMute(boolean bmute)
    {
        if (inited_) {
            if (bmute) {
                webrtcstreamersetaudiomixermute(0);
            } else {
                webrtcstreamersetaudiomixermute(1);
            }
        }
    }

    public int GetAudioAllMute()
    {
        if (inited_) {
            return webrtcstreamergetaudiomixermute();
        }
        return -1;
    }

    public void SetAudioMic(boolean bmute)
    {
        if (inited_) {
            if (bmute) {
                webrtcstreamersetaudiomixermic(0);
            } else {
                webrtcstreamersetaudiomixermic(1);
            }
        }
    }

    public int GetAudioMic()
    {
        if (inited_) {
            return webrtcstreamergetaudiomixermic();
        }
        return -1;
    }


    /**
     * Unlike its neighbours, this call is not gated by the flag, so it reaches the native library
     * even before Start or after Stop.
     */
    public int GetCurrentSessionCount() {
        return webrtcstreamercurrentsessioncount();
    }


    /**
     * Returns the native result, or -1 when not started. SendMessageEx makes the same kind of call
     * with an added target peer id and message group.
     */
    public int SendMessage(
            String strtoSesionId,
            String strData
    )
    {
        if (inited_) {
            return webrtcstreamersendmessage(strtoSesionId, strData);
        }
        return -1;

    }

    public int SendMessageEx(
            String strtoSesionId,
            String strData,
            String strtoPeerId,
            String strMsgGroup
    )
    {
        if (inited_) {
            return webrtcstreamersendmessageex(strtoSesionId, strData, strtoPeerId, strMsgGroup);
        }
        return -1;
    }

    public int DataChannelSendMessage(String sessionId, String msg) {
        if (inited_) {
            return webrtcstreamerdatachannelsendmessage(sessionId, msg);
        }
        return -1;
    }

    //data通道发送二进制数据
    public int DataChannelSendRawMessage(String sessionId, byte[] msg, int size) {
        // size is forwarded as given, separately from the array, so it is not checked against
        // msg.length here.
        if (inited_) {
            return webrtcstreamerdatachannelsendrawmessage(sessionId, msg, size);
        }
        return -1;
    }

    public int CloseSession(String strSession)
    {
        if (inited_) {
            return webrtcstreamerclosesession(strSession);
        }
        return -1;
    }

    public int SetVolume(int nVolume){
        if (inited_) {
            return webrtcstreamersetvolume(nVolume);
        }
        return -1;
    }

    public int GetVolume(){
        if (inited_) {
            return webrtcstreamergetvolume();
        }
        return -1;
    }


    /**
     * AudioStart, AudioStop and AudioState forward to the native echo functions. Only AudioState
     * reports a result, which is -1 when not started.
     */
    public void AudioStart(){
        if (inited_) {
            webrtcstreamerechostart();
        }
    }
    public void AudioStop(){
        if (inited_) {
            webrtcstreamerechostop();
        }
    }
    public int AudioState() {
        if (inited_) {
            return webrtcstreamerechostate();
        }
        return -1;
    }


    /* call类型定义
            0: 客户端点对点呼叫不需要WebServer中转, 此时需要android根据 控制面板信息手动分配两端  offer、answer;Server只做消息转发
    1: 控制面板模式少了一方控制，natserver动态决定由谁做offer; Client端必须在有前一次的sessionId和peeId和当前手动指定的msg才行
    2: 相比于1,多了服务器的一方接收client的call并proxy mode回来，作为提供媒体流的角色;Client端必须在有前一次的sessionId和peeId和当前手动指定的msg才行
            */
    public int Call(
            String strSessionId,
            String strPeerId,
            String strMsgGroup,
            String strSdp,
            int    nCallType
    )
    {
        // nCallType is passed through unchecked, so values outside 0 to 2 reach the native side as
        // they are.
        if (inited_) {
            return webrtcstreamercall(strSessionId, strPeerId, strMsgGroup, strSdp, nCallType);
        }
        return -1;
    }

    public int PublishMessage(
            String strData
    )
    {
        if (inited_) {
            return webrtcstreamerpublishmessage(strData);
        }else{
            return -1;
        }
    }

    /**
     * nactId is forwarded as given. Nothing is returned, so a call before Start is dropped without
     * any sign.
     */
    public void EventCall(int nactId)
    {
        if (inited_) {
            webrtcstreamereventcall(nactId);
        }
    }

    /**
     * Setloglevelmask, Setmaxchannel and Setmeminfo all ignore the native result and return true,
     * even when the call was skipped before Start.
     */
    public boolean Setloglevelmask(int nloglevelmask)
    {
        if (inited_) {
            webrtcstreamersetloglevelmask(nloglevelmask);
        }
        return true;
    }

    //viewers最大链接数
    public boolean Setmaxchannel(int nchannelmax)
    {
        if (inited_) {
            webrtcstreamersetmaxchannel(nchannelmax);
        }
        return true;
    }

    //内存信息 -1 有效参数
    public boolean Setmeminfo( int privatemem , int flashmem , int sharemem)
    {
        if (inited_) {
            webrtcstreamersetmeminfo(privatemem, flashmem, sharemem);
        }
        return true;
    }

    /**
     * Calls uninit without checking the flag, so it reaches the native library even if Start never
     * ran or Stop already ran. Clearing the flag afterwards returns the gated methods to their
     * fallback results.
     */
    public boolean Stop() {
        webrtcstreameruninit();
        inited_ = false;
        return true;
    }
    /**
     * Not gated by the flag, so the web server can be started and stopped independently of Start
     * and Stop. The port goes over as a string, the native result is dropped, and true is always
     * returned.
     */
    public boolean WebServer_Start(
            String strStaticRoot,
            String strSignalAddress,
            String strPort,
            int    nnettype, //TCP DUPALEX = 0, TCPv4 ONLY = 1, TCPv6 ONLY = 2;
            int    nthreadcount
    )
    {
        webrtcstreamerwebserverstart(strStaticRoot, strSignalAddress,  strPort, nnettype,  nthreadcount);
        return true;
    }

    public boolean WebServer_Stop() {
        webrtcstreamerwebserverstop();
        return true;
    }

    /**
     * Feeds a player stream chosen by strPlayId rather than the general input used by
     * WriteVideoFrame264, again with 0 as localmode. Returns true either way.
     */
    public boolean PlayerVideoInput(String strPlayId, byte[] pBytes, int nSize) {
        if (inited_) {
            webrtcstreamerplayerinputvideodata( 0, strPlayId,  pBytes, nSize);
        }
        return true;
    }

    public boolean PlayerAudioInput(String strPlayId, byte[] pBytes, int nSize) {
        if (inited_) {
            webrtcstreamerplayerinputaudiodata(strPlayId, pBytes, nSize);
        }
        return true;
    }

    /**
     * Declares handlers for per-session audio and video frames, connect, disconnect and call-state
     * events, text and data-channel messages, error strings, I-frame requests and a client config
     * string. This class never stores or registers an implementation itself.
     */
    public interface Callback {

        void onAudioFrameRecive(String strSession,
                                byte[] aFrame,
                                int nLen
        );
        void onVideoFrameRecive(String strSession,
                                byte[] aFrame,
                                int nLen
        );
        void OnConnect(String strSession);
        void OnDisconnect(String strSession);
        void OnException(String strerr);
        /**
         * This is the only handler that returns a value. nValdLen is passed beside the frame array
         * as a separate length value.
         */
        int  OnMessage(String strSession, String strMessage,   byte[] aFrame, int nValdLen);
        void OnRequestOfIFrame();
        void OnCallState(String strSession , String strresult); // "fail"  or "success"
        void OnDataChannelMessage(String strSession, String strMessage);
        void OnSaveConfig(String strclientConfig);
    }

    // static calls for JNI
    public static native int webrtcstreamerinit(
            String strSignalingAddress,
            String strStunUrl,
            String strTurnUrl,
            String strPeerId,
            String strMsgGroup
    );

    /**
     * Each native method here is static and bound by its JNI name to this package and class in the
     * loaded library. Renaming the class, the package or any of these methods breaks that binding.
     */
    public static native int webrtcstreameruninit();

    public static native int webrtcstreamerinputaudiodata(byte[] audio, int len);
    public static native int webrtcstreamersetaudiosessionmixermute(String session, int n);
    public static native int webrtcstreamergetaudiosessionmixermute(String session);
    public static native int webrtcstreamersetaudiomixermute(int n);
    public static native int webrtcstreamergetaudiomixermute();
    public static native int webrtcstreamersetaudiomixermic(int n);
    public static native int webrtcstreamergetaudiomixermic();
    /**
     * The Java wrapper always passes 0 for localmode and serialNum.
     */
    public static native int webrtcstreamerinputvideodata(int localmode, int serialNum, byte[] frame, int totalLen);
    public static native int webrtcstreamercurrentsessioncount();
    public static native int webrtcstreamerdatachannelsendmessage(String session,String strMessage);
    public static native int webrtcstreamerdatachannelsendrawmessage(String session,byte[] bdata,int len);
    public static native int webrtcstreamersendmessageex(String fromsession,String strMessage,String topeerid,String tomessagegroup);
    public static native int webrtcstreamersendmessage(String session,String strMessage);

    public static native int webrtcstreamerclosesession(String session);
    public static native int webrtcstreamersetvolume(int n);
    public static native int webrtcstreamergetvolume();
    public static native int webrtcstreamerechostart();
    public static native int webrtcstreamerechostop();
    public static native int webrtcstreamerechostate();
    public static native int webrtcstreamercall(String session,String peerid,String messagegroup,String message,int type);
    public static native int webrtcstreamersetloglevelmask(int n);
    public static native int webrtcstreamersetmaxchannel(int n);
    public static native int webrtcstreamersetmeminfo(int n,int n1,int n2);
    public static native int webrtcstreamerwebserverstart(String root,String ip,String port,int type,int threadcount);
    public static native int webrtcstreamerwebserverstop();
    public static native int webrtcstreamerpublishmessage(String message);
    public static native int webrtcstreamereventcall(int n);

    /**
     * Called from Start just before webrtcstreamerinit.
     */
    public static native int webrtcstreamerSetCallbackContext(Context Context);
    public static native int webrtcstreamerplayerinputvideodata(int localmode, String playid, byte[] frame, int len);
    public static native int webrtcstreamerplayerinputaudiodata(String playid, byte[] frame, int len);
}
