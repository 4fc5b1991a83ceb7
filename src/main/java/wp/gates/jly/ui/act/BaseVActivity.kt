/*
 * Adds two things to the framework BaseActivity for screens without a presenter: the title-bar
 * Wi-Fi icon starts reading NetManager, and the window transition is turned off for every start,
 * back and finish.
 */
package wp.gates.jly.ui.act

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import wp.gates.jly.R
import wp.gates.jly.ui.customView.WifiImageView

/**
 * Base for the app's activities without a presenter: the title-bar Wi-Fi icon and no transition
 * animations, as in BaseActivity.
 */
abstract class BaseVActivity<VB : ViewBinding> : kelvin.yih.framework.mvp.ui.BaseActivity<VB>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips layouts that have no title-bar Wi-Fi icon.
        findViewById<WifiImageView>(R.id.incTitle_wifi_IV)?.listener = WifiImageView.NET_LISTENER
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // The transition is cleared right after each start; both startActivity overloads do this,
        // since either one can be called.
        overridePendingTransition(0, 0)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Cleared here as well as in finish, so the back press shows no animation.
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
