/*
 * Declares controls to start, stop and destroy location updates, and to add or remove
 * ILocationListener callbacks.
 */
package kelvin.yih.framework.common.utils.location

interface LocationInterface {
    fun startLocation()

    fun stopLocation()

    fun destroyLocation()

    fun addLocationListener(listener: ILocationListener)

    fun removeLocationListener(listener: ILocationListener)
}
