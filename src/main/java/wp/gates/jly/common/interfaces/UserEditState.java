/*
 * User edit stages as @IntDef int constants for lint, numbered 0 to 3 in listed order from prepare
 * to end.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        UserEditState.ON_PREPARE,
        UserEditState.ON_START,
        UserEditState.ON_COMPLETE,
        UserEditState.ON_END
})
@Retention(RetentionPolicy.SOURCE)
public @interface UserEditState {
    int ON_PREPARE = 0;
    int ON_START = 1;
    int ON_COMPLETE = 2;
    int ON_END = 3;
}
