package kelvin.yih.framework.common.utils.location

import android.location.Location

/**
 * Runs a location source for one listener, turning each fix into a LocationModel.
 */
class LocationHelper(private val location: LocationInterface, private val listener: ILocationListener) :
    ILocationListener by listener {

    fun startLocation() {
        location.addLocationListener(this)
        location.startLocation()
    }

    fun stopLocation() {
        location.removeLocationListener(this)
        location.stopLocation()
    }

    override fun onLocationChanged(location: Location) {
        listener.onLocationChanged(location)
        listener.locationSuccessful(LocationModel().apply {
            latitude = location.latitude
            longitude = location.longitude
        })
    }
}
