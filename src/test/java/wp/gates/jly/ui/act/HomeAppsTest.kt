/*
 * Installs ten launcher apps in the shadow package manager before start, the tenth flagged as a
 * system app. The home screen must show eight apps in its first row and one in its second. Tapping
 * the second row's only item must send one intent out of the app, for app9.
 */
package wp.gates.jly.ui.act

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.Host
import wp.gates.jly.Run

/** H3: launchable apps fill the home screen's rows, eight to a row; a tap launches one. */
@RunWith(RobolectricTestRunner::class)
class HomeAppsTest {

    @Test
    fun launchableAppsFillRowsAndTapLaunchesTheApp() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        for (i in 1..10) {
            val name = "com.example.app$i"
            pm.installPackage(PackageInfo().apply {
                packageName = name
                // FLAG_SYSTEM is set on app10 only, which is why nine apps, eight plus one, reach
                // the rows.
                applicationInfo = ApplicationInfo().apply { packageName = name; if (i == 10) flags = ApplicationInfo.FLAG_SYSTEM }
            })
            val activity = ComponentName(name, "$name.Main")
            pm.addActivityIfNotPresent(activity)
            pm.addIntentFilterForActivity(activity, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        // Started after installing, so the home screen finds the apps on its first load.
        Run.start()
        val vb = Run.screen<HomeActivity>().vb
        assertEquals(8, vb.actHomeApp1RV.adapter!!.itemCount)
        assertEquals(1, vb.actHomeApp2RV.adapter!!.itemCount)
        Run.tapRow(vb.actHomeApp2RV, 0)
        Run.until(500) { false }
        assertEquals("com.example.app9", Host.elsewhere.single().component!!.packageName)
    }
}
