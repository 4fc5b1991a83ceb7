/*
 * Stand-in for the WebRTC stack (native library webrtc-stream): a Robolectric shadow of the
 * natives of com.quatanor.application.WebRtc. Start and the calls WebRtcManage makes succeed and
 * are recorded; a run delivers an incoming session, a data-channel message or a hang-up, which
 * reach the callback context (AndroidRtcContext) the way the native side calls it.
 */
package standin;

import android.content.Context;

import com.quatanor.application.WebRtc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(WebRtc.class)
public class WebRtcStack {
    private static volatile Context context;
    /** What the app did: "start <peer>", "send <session> <message>", "close <session>", "audio start", ... */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    /** Encoded video frames written for the sessions. */
    public static final List<byte[]> video = new CopyOnWriteArrayList<>();
    private static final List<String> sessions = new CopyOnWriteArrayList<>();

    public static void incoming(String sessionId) {
        sessions.add(sessionId);
        call("WebRtcStreamCallIncome", sessionId, "video", "peer");
    }

    public static void message(String sessionId, String message) {
        call("WebRtcStreamDatachannelMessageCallback", sessionId, message);
    }

    public static void hangUp(String sessionId) {
        sessions.remove(sessionId);
        call("WebRtcStreamCallDestory", sessionId);
    }

    private static void call(String method, String... args) {
        ClassParameter<?>[] parameters = new ClassParameter<?>[args.length];
        for (int i = 0; i < args.length; i++) parameters[i] = ClassParameter.from(String.class, args[i]);
        ReflectionHelpers.callInstanceMethod(context, method, parameters);
    }

    @Implementation
    protected static int webrtcstreamerSetCallbackContext(Context callbackContext) {
        context = callbackContext;
        return 0;
    }

    @Implementation
    protected static int webrtcstreamerinit(String signaling, String stun, String turn, String peerId, String group) {
        calls.add("start " + peerId);
        return 0;
    }

    @Implementation
    protected static int webrtcstreamerinputvideodata(int localMode, int serialNum, byte[] frame, int length) {
        video.add(java.util.Arrays.copyOf(frame, length));
        return 0;
    }

    @Implementation
    protected static int webrtcstreamersendmessage(String session, String message) {
        calls.add("send " + session + " " + message);
        return 0;
    }

    @Implementation
    protected static int webrtcstreamerclosesession(String session) {
        calls.add("close " + session);
        sessions.remove(session);
        return 0;
    }

    @Implementation
    protected static int webrtcstreamercurrentsessioncount() {
        return sessions.size();
    }

    @Implementation
    protected static int webrtcstreamerechostart() {
        calls.add("audio start");
        return 0;
    }

    @Implementation
    protected static int webrtcstreamerechostop() {
        calls.add("audio stop");
        return 0;
    }
}
