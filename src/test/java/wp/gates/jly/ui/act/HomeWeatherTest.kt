/*
 * With the permission granted, waits for the weather text. The service must have been asked once,
 * for a single location id. Text, temperature and icon then come from its current-conditions
 * reply, and the icon is checked by its drawable resource id in the weather module.
 */
package wp.gates.jly.ui.act

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.WeatherService
import wp.gates.jly.Run

/** H2: with the location permission the home screen shows the weather service's "now" data. */
@RunWith(RobolectricTestRunner::class)
class HomeWeatherTest {

    @Test
    fun grantedLocationShowsWeatherTextTemperatureAndIcon() {
        Run.start(grant = true)
        val vb = Run.screen<HomeActivity>().vb
        assertTrue(Run.until { vb.actMainWeatherTV.text.isNotEmpty() })
        assertEquals(listOf("101280605"), WeatherService.asked)
        assertEquals("多云", vb.actMainWeatherTV.text.toString())
        assertEquals("26", vb.actMainTempTV.text.toString())
        // createdFromResId tells which resource the drawable was built from.
        assertEquals(wp.weather.R.drawable.ic_101, shadowOf(vb.actMainWeatherIV.drawable).createdFromResId)
    }
}
