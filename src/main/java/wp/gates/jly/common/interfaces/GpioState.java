/*
 * Pin level values for lint checks: LOW is 0 and HIGH 1, with -1 for an unknown level.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        GpioState.UNKNOWN,
        GpioState.HIGH,
        GpioState.LOW
})
@Retention(RetentionPolicy.SOURCE)
public @interface GpioState {
    int UNKNOWN = -1;
    int HIGH = 1;
    int LOW = 0;
}
