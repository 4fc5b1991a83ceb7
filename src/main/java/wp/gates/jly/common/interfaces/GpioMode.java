/*
 * Pin direction values as @IntDef int constants for lint: INPUT 0, OUTPUT 1 and UNKNOWN -1.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
    GpioMode.INPUT,
    GpioMode.OUTPUT,
    GpioMode.UNKNOWN
})
@Retention(RetentionPolicy.SOURCE)
public @interface GpioMode {
    int INPUT = 0;
    int OUTPUT = 1;
    int UNKNOWN = -1;
}
