/*
 * MQTT topic kinds as @IntDef int constants for lint: one known topic, with -1 for unknown.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        MqttTopic.UNKNOWN,
        MqttTopic.OPEN_THE_DOOR
})
@Retention(RetentionPolicy.SOURCE)
public @interface MqttTopic {
    int UNKNOWN = -1;
    int OPEN_THE_DOOR = 1;
}
