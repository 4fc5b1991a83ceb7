/*
 * Holds one weather reading with its wind data; province and city are optional and set later, and
 * the no-argument constructor fills zero and empty strings.
 */
package wp.weather.model.entity

import kelvin.yih.framework.mvp.model.BaseBean

class WeatherInfo(
    val resId: Int,
    val text: String,
    val temp: String,
    val windDir: String,
    val windScale: String,
    val windSpeed: String
) : BaseBean() {

    var province: String? = null

    var city: String? = null

    constructor() : this(0, "", "", "", "", "")
}
