/*
 * Builds a request body from the subclass's own fields, as a map, a JSON string, a JSONObject or a
 * URL query string. The JSONObject is parsed from the JSON string. The first three forms log the
 * errors they catch and return null. The query string instead skips any field whose value cannot
 * be read.
 */
package kelvin.yih.framework.net.request

import java.lang.reflect.Field
import java.net.URLEncoder
import java.util.ArrayList

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.BaseBean
import kelvin.yih.framework.net.JsonUtils

import org.json.JSONException
import org.json.JSONObject

abstract class BaseRequestBody : BaseBean() {

    /**
     * 返回Map 集合类型的请求体
     */
    fun fromMap(): Map<String, Any>? {
        return try {
            // Only IllegalAccessException is caught here; any other exception reaches the caller.
            JsonUtils.getInstance().objectToMap(this)
        } catch (e: IllegalAccessException) {
            Log.wtf(e, "fromMap错误！")
            null
        }
    }

    /**
     * 返回JSON格式字符串类型的请求体
     */
    fun fromJsonString(): String? {
        return try {
            JsonUtils.getInstance().toJson(this)
        } catch (e: Exception) {
            Log.wtf(e)
            null
        }
    }

    /**
     * 返回 JSONObject 类型的请求体
     */
    fun fromJsonObject(): JSONObject? {
        var json: JSONObject?
        try {
            val req: String? = fromJsonString()
            // A null JSON string gives a null object without any parsing.
            json = req?.let { JSONObject(it) }
        } catch (e: JSONException) {
            Log.wtf(e, "fromJsonObject")
            json = null
        }
        return json
    }

    /**
     * 返回URL 格式的请求体 key = value
     */
    fun fromUrlKeyValue(): String {
        val fields: ArrayList<Field>? = getAllField()
        val sb = StringBuilder()
        if (fields != null && fields.size > 0) {
            sb.append("?")
            for (field in fields) {
                // 字段名
                val fieldName = field.name
                try {
                    // Lets private fields be read as well.
                    field.isAccessible = true
                    // A null field value is written as the text null. Values are URL-encoded,
                    // so spaces, '&', '=' and non-ASCII text arrive as they are.
                    val value = field[this]
                    sb.append(fieldName)
                    // Example: fields a = 1 and b = "x y" give "?a=1&b=x+y".
                    sb.append("=").append(URLEncoder.encode(value.toString(), "UTF-8")).append("&")
                } catch (e: IllegalAccessException) {
                    Log.wtf(e, "反射出所有字段值错误！")
                }
            }
            // If no field could be read, only "?" was appended, and removing it leaves the builder
            // empty.
            sb.deleteCharAt(sb.length - 1) // 删除最后一个&字符
        }
        return sb.toString()
    }

}
