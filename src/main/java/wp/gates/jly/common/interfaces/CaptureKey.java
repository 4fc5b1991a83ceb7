/*
 * Face capture outcomes as @IntDef int constants checked by lint. ANGLED, COVERED, IR_LIVENESS,
 * THREE_D_LIVENESS, MANUALSTOP and TIMEOUT are each a single distinct bit (16, 32, 128, 256,
 * 16384, 32768), so none of those six overlaps another; MEMBER is 3 and STRANGER 2.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        CaptureKey.UNKNOWN,
        CaptureKey.NO_FACE,
        CaptureKey.NONE,
        CaptureKey.MEMBER,
        CaptureKey.STRANGER,
        CaptureKey.ANGLED,
        CaptureKey.COVERED,
        CaptureKey.IR_LIVENESS,
        CaptureKey.THREE_D_LIVENESS,
        CaptureKey.TIMEOUT,
        CaptureKey.INITIALIZING,
        CaptureKey.MANUALSTOP
})
@Retention(RetentionPolicy.SOURCE)
public @interface CaptureKey {
    int UNKNOWN = -1;
    int NO_FACE = 0;
    int NONE = 1;
    int MEMBER = 3;
    int STRANGER = 2;
    int ANGLED = 16;//角度不对
    int COVERED = 1 << 5;//有遮挡 32
    int IR_LIVENESS = 1 << 7;//活体识别 128
    int THREE_D_LIVENESS = 1 << 8;//活体识别 256
    int TIMEOUT = 1 << 15; // 超时 32768
    int INITIALIZING = 34952;
    int MANUALSTOP = 1 << 14;//手动停止 16384
}
