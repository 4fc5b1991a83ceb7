/*
 * Sets Robolectric's connectivity and Wi-Fi shadows before the app starts, then checks which
 * drawable the home screen's Wi-Fi icon was made from. At 50% signal the icon is ic_wifi_2. At
 * 100% it becomes ic_wifi_4, and with no network capabilities ic_wifi_0, each only after the clock
 * is moved on a minute.
 */
package wp.gates.jly.ui.customView

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiManager
import wp.gates.jly.R
import wp.gates.jly.Run
import wp.gates.jly.ui.act.HomeActivity

/** H9: the title bar's Wi-Fi icon follows the network type and the Wi-Fi level, minute by minute. */
@RunWith(RobolectricTestRunner::class)
class WifiIconTest {

    @Test
    fun iconFollowsWifiLevelAndNetworkType() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI) }
        // Marks the active network as Wi-Fi, so the icon is chosen by signal level.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)
        val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifiManager).setConnectionInfo(WifiInfo.Builder().setNetworkId(1).build())
        ShadowWifiManager.setSignalLevelInPercent(0.5f)
        Run.start()
        val icon = Run.screen<HomeActivity>().vb.actMainWifiIV
        assertEquals(R.drawable.ic_wifi_2, shadowOf(icon.drawable).createdFromResId)

        ShadowWifiManager.setSignalLevelInPercent(1f)
        // The new level is set before the minute is skipped, so it is in place when the icon next
        // refreshes.
        Run.skip(60_000)
        assertEquals(R.drawable.ic_wifi_4, shadowOf(icon.drawable).createdFromResId)

        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        Run.skip(60_000)
        assertEquals(R.drawable.ic_wifi_0, shadowOf(icon.drawable).createdFromResId)
    }
}
