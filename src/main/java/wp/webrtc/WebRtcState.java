package wp.webrtc;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * WebRtcManage's state: 0 not started, 1 started, 3 pushing audio and video, 4 push stopped.
 */
@IntDef({WebRtcState.NONE, WebRtcState.START, WebRtcState.PUSH, WebRtcState.STOP_PUSH})
@Retention(RetentionPolicy.SOURCE)
public @interface WebRtcState {
    int NONE = 0;
    int START = 1;
    int PUSH = 3;
    int STOP_PUSH = 4;
}
