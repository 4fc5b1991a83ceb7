/*
 * Gson reads JSON key cmd into event; D sets the payload type.
 */
package wp.gates.jly.model.entity;

import com.google.gson.annotations.SerializedName;

public class MqttEvent<D> {

    /**
     * 事件编号
     */
    @SerializedName("cmd")
    public int event;
    /**
     * 实体数据
     */
    public D data;
}
