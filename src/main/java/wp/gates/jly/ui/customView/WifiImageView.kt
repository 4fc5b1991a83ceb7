package wp.gates.jly.ui.customView

import android.content.Context
import android.util.AttributeSet
import kelvin.yih.framework.imageView.DelayedImageView
import wp.gates.jly.R
import wp.gates.jly.model.NetManager

/**
 * The network icon: ic_wifi_0 to ic_wifi_4 by the Wi-Fi level, ic_wifi_0 without a network, full
 * on a wired or mobile one; read from its listener when shown and every minute after.
 */
class WifiImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DelayedImageView(context, attrs) {

    private val refresh = object : Runnable {
        override fun run() {
            listener?.let { setImageResource(icon(it.getType(), it.getEvent())) }
            postDelayed(this, 60_000)
        }
    }

    private fun icon(type: Int, level: Int) = when (type) {
        0 -> R.drawable.ic_wifi_0
        1 -> ICONS[level.coerceIn(0, 4)]
        else -> R.drawable.ic_wifi_4
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(refresh)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(refresh)
        super.onDetachedFromWindow()
    }

    companion object {
        private val ICONS = intArrayOf(R.drawable.ic_wifi_0, R.drawable.ic_wifi_1, R.drawable.ic_wifi_2, R.drawable.ic_wifi_3, R.drawable.ic_wifi_4)

        /**
         * The device's own network, from NetManager.
         */
        val NET_LISTENER = object : DelayedListener {
            override fun getEvent() = NetManager.instance.getSignalLevel()

            override fun getType() = NetManager.instance.netType
        }
    }
}
