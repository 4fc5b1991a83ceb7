/*
 * Maps a flat location response onto ResponseResult, building a LocationModel from it on first
 * read.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.common.utils.location.LocationModel
import kelvin.yih.framework.net.response.ResponseResult

class NetLocationResult : ResponseResult<LocationModel>() {
    var info: String? = null
    var infocode: String? = null
    var province: String? = null
    var city: String? = null
    var adcode: String? = null
    var rectangle: String? = null

    /**
     * Success means the status is exactly 1.
     */
    override fun isSucceed(): Boolean {
        return status == 1
    }

    override fun getData(): LocationModel? {
        // The built model is stored with setData, so later calls return that same model.
        if (super.getData() == null) {
            val model = LocationModel()
            model.city = city
            model.province = province
            model.adcode = adcode
            // The first part of the text must contain a comma, or indexing throws, and both
            // numbers must parse as doubles; "113.1,23.0;113.5,23.4" gives longitude 113.1 and
            // latitude 23.0.
            rectangle?.let { rect ->
                // "lng,lat;lng,lat": the first corner is taken as the location
                val split = rect.split(";")
                val first = split[0]
                val second = split[1]
                val firstSplit = first.split(",")
                val firstL = firstSplit[0]
                val firstR = firstSplit[1]
                model.longitude = firstL.toDouble()
                model.latitude = firstR.toDouble()
            }
            setData(model)
        }
        return super.getData()
    }

    override fun getMessage(): String? {
        // Falls back to info when the base class has no message.
        return if (super.getMessage() == null) {
            info
        } else
            super.getMessage()
    }
}
