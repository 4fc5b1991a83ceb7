/*
 * Caller kinds as int constants; the @IntDef with source retention lets lint check arguments, and
 * nothing of it remains at run time.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 主叫方类型：
 *      0:为询问猫眼，
 *      1:为回放，
 *      2:为呼人。
 */
@IntDef(value = {
        CallType.CAT_EYE,
        CallType.PLAY_BACK,
        CallType.CALL_IN
})
@Retention(RetentionPolicy.SOURCE)
public @interface CallType {
    int CAT_EYE = 0;
    int PLAY_BACK = 1;
    int CALL_IN = 2;
}
