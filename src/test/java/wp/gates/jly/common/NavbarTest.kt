/*
 * Installs a launchable smart-home package, starts the app and follows FloatNavbarManager's
 * floating button through a round trip. Opening the first app row leaves the home screen and makes
 * the button appear. The first tap on it brings up a new HomeActivity. After the next tap, two
 * launches of the smart-home package are recorded in Host.elsewhere. A further tap gives yet
 * another HomeActivity, and opening settings from there hides the button.
 */
package wp.gates.jly.common

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import standin.Host
import wp.gates.jly.Run
import wp.gates.jly.databinding.LayFloatNavbarBinding
import wp.gates.jly.ui.act.HomeActivity
import wp.gates.jly.ui.act.setup.SetupActivity

/** B8: leaving the home screen for another app shows the floating button back to this app; back home it leads to the smart-home app; other screens hide it. */
@RunWith(RobolectricTestRunner::class)
class NavbarTest {

    @Test
    fun navbarShownSwitchedAndDismissedAsScreensStartAndStop() {
        val smartHome = "com.huawei.smarthome"
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        // The package gets a MAIN/LAUNCHER activity so that a launch intent for it resolves in the
        // shadow package manager.
        pm.installPackage(PackageInfo().apply { packageName = smartHome; applicationInfo = ApplicationInfo().apply { packageName = smartHome } })
        val main = ComponentName(smartHome, "$smartHome.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        Run.start()
        val navbar = FloatNavbarManager.instance
        assertFalse(navbar.isShown())

        Run.tapRow(Run.screen<HomeActivity>().vb.actHomeApp1RV, 0)
        assertTrue(Run.until { navbar.isShown() })
        // Reads the private binding field navbar by reflection and clicks its root view, as a user
        // tapping the button would.
        fun tapNavbar() = ReflectionHelpers.getField<LayFloatNavbarBinding>(navbar, "navbar").root.performClick()
        val home = Run.screen<HomeActivity>()
        tapNavbar()
        // An identity comparison, so the check passes only once a fresh HomeActivity instance
        // appears.
        assertTrue(Run.until { Run.screen<HomeActivity>() !== home })
        assertTrue(navbar.isShown())

        tapNavbar()
        // The condition never holds, so this just runs the app for 300 ms to let the launch go
        // through.
        Run.until(300) { false }
        // A recorded intent names the package either through its component or through its package
        // field, so both are checked.
        assertEquals(listOf(smartHome, smartHome), Host.elsewhere.map { it.component?.packageName ?: it.`package` })

        tapNavbar()
        // isFinishing rules out an instance that is already on its way out.
        assertTrue(Run.until { Run.screen<HomeActivity>().let { !it.isFinishing && it !== home } })
        Run.screen<HomeActivity>().vb.actMainSetupTV.performClick()
        assertTrue(Run.opened<SetupActivity>())
        assertFalse(navbar.isShown())
    }
}
