/*
 * A base class for request bodies. JsonUtils turns a subclass's fields into a map, a JSONObject or
 * a JSON string, whichever form the request needs.
 */
package kelvin.yih.framework.net.request;

import java.util.Map;

import kelvin.yih.framework.common.utils.Log;
import kelvin.yih.framework.mvp.model.BaseBean;
import kelvin.yih.framework.net.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBase extends BaseBean {
    public Map<String, Object> fromMap() {
        // This stays null if reflection throws IllegalAccessException, so callers must handle a
        // null map.
        Map<String, Object> map = null;
        try {
            map = JsonUtils.getInstance().objectToMap(this);
        } catch (IllegalAccessException e) {
            Log.wtf(e, "fromMap错误！");
        }
        return map;
    }

    public JSONObject fromJsonObject() {
        // The object is serialised to a string and parsed back. If a JSONException occurs, the
        // result is null.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(JsonUtils.getInstance().toJson(this));
        } catch (JSONException e) {
            Log.wtf(e, "fromJsonObject");
        }
        return jsonObject;
    }

    public String fromJsonString() {
        return JsonUtils.getInstance().toJson(this);
    }
}
