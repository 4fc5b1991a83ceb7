/*
 * Supplies current weather through one shared model and delivers the results on the Android main
 * thread. getWeather registers the caller, calls refreshLocation, then asks the Weather library
 * for conditions at weatherLocation on an io thread and passes the outcome to every registered
 * listener. Once per interval, refreshLocation fetches an IP-based location over HTTP. It caches
 * the coordinates and city in CacheUtils.config and copies city and province into weatherInfo for
 * later results. Otherwise it starts device location updates, which getWeather stops when its
 * stream ends.
 */
package wp.gates.jly.model

import android.location.Location
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.LinkedList
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.location.ILocationListener
import kelvin.yih.framework.common.utils.location.LocalLocation
import kelvin.yih.framework.common.utils.location.LocationHelper
import kelvin.yih.framework.common.utils.location.LocationModel
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.net.NetRequestListener
import kelvin.yih.framework.net.request.Method
import kelvin.yih.framework.net.response.ResponseResult
import wp.gates.jly.Application
import wp.gates.jly.common.CacheUtils
import wp.gates.jly.model.entity.NetLocationResult
import wp.weather.Weather
import wp.weather.model.entity.WeatherInfo

class WeatherModel : BaseModel() {
    companion object {
        val instance by lazy { WeatherModel() }
    }

    /**
     * Gives requestFail an empty default, so implementers can ignore failures.
     */
    interface ResultListener : CallModelBack<WeatherInfo> {
        override fun requestFail(status: Int, message: String?) {
        }
    }

    private val weather: Weather by lazy { Weather() }
    /**
     * The callbacks only log, so device fixes never change weatherLocation or weatherInfo.
     */
    private val location: LocationHelper by lazy {
        LocationHelper(LocalLocation.getInstance(), object : ILocationListener {
            override fun locationSuccessful(locationModel: LocationModel?) {
                Log.i(locationModel.toString())
            }
            override fun locationFailure(msg: String?) {
                Log.w(msg.toString())
            }
            override fun noPermissions() {
                Log.w("没有定位权限")
            }
            override fun onLocationChanged(location: Location) {
                Log.w(location.toString())
            }
        })
    }
    private val listeners by lazy { LinkedList<ResultListener>() }
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day, held as an Int.
     */
    private val intervalTime by lazy { 24 * 60 * 60 * 1000 }

    /**
     * Starting at 0 means the first refreshLocation call always does the IP lookup, because now
     * minus 0 exceeds the interval.
     */
    private var lastTime = 0L
    /**
     * Reuses the coordinates stored by an earlier IP lookup, falling back to a fixed default code.
     */
    private var weatherLocation: String = CacheUtils.config.getString("WEATHER_LOCATION", "101280605") ?: "101280605"
    internal var weatherInfo = WeatherInfo()

    /**
     * Duplicates are ignored. A listener added here stays registered and receives every later
     * result, because getWeather removes only its own callback.
     */
    fun setResultListener(listener: ResultListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * 主线程里返回结果
     */
    fun getWeather(back: ResultListener) {
        if (!listeners.contains(back)) {
            listeners.add(back)
        }

        refreshLocation()
        Observable.create<WeatherInfo> {
            val context = Application.getAppContext()
            weather.getWeatherNow(context, weatherLocation, object: Weather.OnResultWeatherListener {
                override fun onError(e: Throwable?) {
                    it.onError(e ?: Throwable("未知错误！"))
                    it.onComplete()
                }
                override fun onSuccess(weatherInfo: WeatherInfo?) {
                    if (weatherInfo != null) {
                        // City comes from the last IP lookup, else the cached WEATHER_CITY value,
                        // else a fixed default; province is copied as-is and may be null.
                        weatherInfo.city = this@WeatherModel.weatherInfo.city ?: CacheUtils.config.getString("WEATHER_CITY", "深圳")
                        weatherInfo.province = this@WeatherModel.weatherInfo.province
                        this@WeatherModel.weatherInfo = weatherInfo
                    }
                    // A null result still emits the previously stored weatherInfo, so listeners
                    // get the last known data instead of nothing.
                    it.onNext(weatherInfo ?: this@WeatherModel.weatherInfo)
                    it.onComplete()
                    Log.v(weatherInfo.toString())
                }
            })
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<WeatherInfo> {
                    override fun onSubscribe(d: Disposable) {
                    }
                    override fun onNext(t: WeatherInfo) {
                        listeners.forEach {
                            success(t, it)
                        }
                        // Only back is unregistered after notification; listeners from
                        // setResultListener remain.
                        listeners.remove(back)
                    }
                    override fun onError(e: Throwable) {
                        Log.wtf(e)
                        listeners.forEach {
                            fail(-1, e.message, it)
                        }
                        listeners.remove(back)
                        // An error ends the stream without onComplete.
                        location.stopLocation()
                    }
                    override fun onComplete() {
                        // Location updates started by refreshLocation are stopped once the weather
                        // stream ends.
                        location.stopLocation()
                    }
                })
    }

    private fun refreshLocation() {
        val now = System.currentTimeMillis()
        // Example: with lastTime 0, the first call fetches and sets lastTime. A second call an
        // hour later takes the else branch and starts device location instead.
        if (now - lastTime > intervalTime) {
            lastTime = now
            getJson("https://restapi.amap.com/v3/ip?output=JSON&key=YOUR_AMAP_KEY",
                    object : NetRequestListener<LocationModel> {
                        override fun request(json: String?): NetLocationResult? {
                            return fromJson(json, NetLocationResult::class.java)
                        }
                        override fun requestSuccess(result: ResponseResult<LocationModel>) {
                            val data = result.data
                            if (data != null) {
                                // The order is longitude then latitude, each with two decimals;
                                // for example, 113.934 and 22.543 become "113.93,22.54".
                                // String.format uses the default locale here.
                                weatherLocation = String.format("%.2f,%.2f", data.longitude, data.latitude)
                                CacheUtils.config.putString("WEATHER_LOCATION", weatherLocation)
                                CacheUtils.config.putString("WEATHER_CITY", data.city)

                                weatherInfo.city = data.city
                                weatherInfo.province = data.province
                                Log.v("${result.data?.adcode}，$weatherLocation")
                            }
                        }
                        override fun requestFail(status: Int, message: String?, result: ResponseResult<LocationModel>) {
                            Log.w("$status，$message，$result")
                        }
                        override fun method() = Method.GET
                    })
        } else {
            location.startLocation()
        }
    }

}
