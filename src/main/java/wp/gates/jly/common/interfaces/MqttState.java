/*
 * MQTT connection states as @IntDef int constants checked by lint; -1 means unknown, and 0 to 2
 * run from connecting to disconnected.
 */
package wp.gates.jly.common.interfaces;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
    MqttState.UNKNOWN,
    MqttState.CONNECTING,
    MqttState.CONNECTED,
    MqttState.DISCONNECT
})
@Retention(RetentionPolicy.SOURCE)
public @interface MqttState {
    int UNKNOWN = -1;
    int CONNECTING = 0;
    int CONNECTED = 1;
    int DISCONNECT = 2;
}
