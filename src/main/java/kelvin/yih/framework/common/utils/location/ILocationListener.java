/*
 * Callback contract for location events: the three provider-state hooks default to doing nothing,
 * so an implementer must supply only the fix, result, failure and missing-permission handlers.
 */
package kelvin.yih.framework.common.utils.location;

import android.location.Location;
import android.os.Bundle;

public interface ILocationListener {
    default void onProviderEnabled(String provider) {}

    default void onProviderDisabled(String provider) {}

    default void onStatusChanged(String provider, int status, Bundle extras) {}

    void onLocationChanged(Location location);

    void locationSuccessful(LocationModel location);

    void locationFailure(String errString);

    void noPermissions();
}
