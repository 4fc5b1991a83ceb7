/*
 * Plain data holder for a device record and its MQTT connection settings, held as the two nested
 * types; every field is public and set directly, with no logic or checks.
 */
package wp.gates.jly.model.entity;

import kelvin.yih.framework.mvp.model.BaseBean;

public class DeviceInfo {
    public DeviceDTO device;
    public MqttDTO mqtt;

    public static class DeviceDTO extends BaseBean {
        public Object authorized;
        public String createTime;
        public Object defaultDevice;
        public long deviceId;
        public String deviceMac;
        public String deviceName;
        public String deviceType;
        public Object remark;
        public String token;
        public Object userId;

    }

    public static class MqttDTO extends BaseBean {
        public String clientId;
        public String ip;
        public int keeplive;
        public String password;
        /**
         * Port is kept as text while keeplive is an int.
         */
        public String port;
        public String username;
    }
}
