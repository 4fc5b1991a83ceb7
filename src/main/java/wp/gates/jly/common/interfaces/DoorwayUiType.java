/*
 * Doorway screen kinds as @IntDef int constants checked by lint; the values run 0 to 3, though the
 * annotation lists them in another order.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        DoorwayUiType.DOOR_PLATE,
        DoorwayUiType.DOOR_BELL,
        DoorwayUiType.CAPTURE_FACE,
        DoorwayUiType.KEYBOARD
})
@Retention(RetentionPolicy.SOURCE)
public @interface DoorwayUiType {
    int DOOR_PLATE = 0;
    int CAPTURE_FACE = 1;
    int DOOR_BELL = 2;
    int KEYBOARD = 3;
}
