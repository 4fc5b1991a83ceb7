/*
 * Reads the current network state from the system services on every call and caches nothing, so
 * each read reflects the moment it is made.
 */
package wp.gates.jly.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import wp.gates.jly.Application

/**
 * The device's network: the Wi-Fi signal level and the kind of network in use.
 */
class NetManager private constructor() {

    /**
     * 0 to 4; 0 while Wi-Fi is not connected.
     */
    @Suppress("DEPRECATION")
    fun getSignalLevel(): Int {
        val wifi = Application.getAppContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val info = wifi.connectionInfo
        // A networkId of -1 means Wi-Fi is not associated. Otherwise calculateSignalLevel with 5
        // levels maps the RSSI into buckets 0 to 4.
        return if (info == null || info.networkId == -1) 0 else WifiManager.calculateSignalLevel(info.rssi, 5)
    }

    /**
     * 0 no network, 1 Wi-Fi, 2 Ethernet, 3 mobile.
     */
    val netType: Int
        get() {
            val manager = Application.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network, or no capabilities for it, the result is 0.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return 0
            // The order decides ties: a network that reports both the Wi-Fi and cellular
            // transports counts as 1.
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> 1
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> 2
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> 3
                else -> 0
            }
        }

    companion object {
        @JvmField
        val instance = NetManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
