/*
 * Starts with the location permission not granted and finds the fine-location request the home
 * screen made. It answers that request with a denial for each permission. After a two-second wait,
 * the weather service must have been asked nothing and the weather text must still be empty.
 */
package wp.gates.jly.ui.act

import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.WeatherService
import wp.gates.jly.Run

/** H2: when the location permission is denied no weather is fetched. */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherDeniedTest {

    @Test
    fun deniedLocationFetchesNothing() {
        Run.start(grant = false)
        val home = Run.screen<HomeActivity>()
        val request = shadowOf(home).lastRequestedPermission
        assertTrue(request.requestedPermissions.contains(android.Manifest.permission.ACCESS_FINE_LOCATION))
        // The result is delivered by hand, with one denial per requested permission.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        Run.until(2000) { false }
        assertEquals(emptyList<String>(), WeatherService.asked)
        assertEquals("", home.vb.actMainWeatherTV.text.toString())
    }
}
