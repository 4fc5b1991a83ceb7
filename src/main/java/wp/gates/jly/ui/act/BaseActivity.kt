/*
 * Base screen for activities that pair a view binding with a presenter. On creation it looks for
 * the title bar's Wi-Fi icon and feeds it the signal level and network type from the NetManager
 * singleton. Every activity start, back press and finish turns off the transition animation.
 */
package wp.gates.jly.ui.act

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBinding
import kelvin.yih.framework.imageView.DelayedImageView
import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.BaseMvpActivity
import wp.gates.jly.R
import wp.gates.jly.model.NetManager
import wp.gates.jly.ui.customView.WifiImageView

abstract class BaseActivity<VB : ViewBinding, P : IPresenter<*>> : BaseMvpActivity<VB, P>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // findViewById returns null when the layout has no such view, so the safe call skips
        // screens without this title bar icon.
        findViewById<WifiImageView>(R.id.incTitle_wifi_IV)?.listener = (object :
            DelayedImageView.DelayedListener {
            override fun getEvent(): Int {
                return NetManager.instance.getSignalLevel()
            }

            override fun getType(): Int {
                return NetManager.instance.netType
            }
        })
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // overridePendingTransition must run right after the start or finish call to affect that
        // transition, and 0, 0 means no animation; the same order holds in the overrides below.
        overridePendingTransition(0, 0)
    }

    override fun startActivity(intent: Intent, options: Bundle?) {
        super.startActivity(intent, options)
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }
}
