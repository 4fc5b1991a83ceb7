package wp.weather

import android.content.Context
import kelvin.yih.framework.common.utils.SharedPreferencesHelper
import org.json.JSONObject
import wp.weather.model.entity.WeatherInfo
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The current weather ("now") of a location from the weather service, whose base URL is the
 * setting WEATHER_URL.
 */
class Weather {

    interface OnResultWeatherListener {
        fun onError(e: Throwable?)

        fun onSuccess(weatherInfo: WeatherInfo?)
    }

    /**
     * Blocks while the service answers; the listener is called on the calling thread.
     */
    fun getWeatherNow(context: Context, location: String, listener: OnResultWeatherListener) {
        try {
            val base = SharedPreferencesHelper().get("WEATHER_URL", "https://weather.gates.example")
            val connection = URL("$base/v7/weather/now?location=${URLEncoder.encode(location, "UTF-8")}").openConnection() as HttpURLConnection
            connection.connectTimeout = 8000
            connection.readTimeout = 8000
            val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            if (json.optString("code") != "200") {
                listener.onError(Throwable("天气服务错误：${json.optString("code")}"))
                return
            }
            val now = json.getJSONObject("now")
            listener.onSuccess(WeatherInfo(icon(now.optString("icon")), now.optString("text"), now.optString("temp"),
                now.optString("windDir"), now.optString("windScale"), now.optString("windSpeed")))
        } catch (e: Exception) {
            listener.onError(e)
        }
    }

    /**
     * The drawable of a weather code, 999 (unknown) for a code without one.
     */
    private fun icon(code: String): Int = try {
        R.drawable::class.java.getField("ic_$code").getInt(null)
    } catch (e: NoSuchFieldException) {
        R.drawable.ic_999
    }
}
