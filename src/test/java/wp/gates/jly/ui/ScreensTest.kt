/*
 * Smoke-tests the UI in one run. Each listed activity is launched by class name and must show a
 * chosen view after a short wait. Two dialogs must show their bound root, and three floating
 * windows, read by reflection, must be attached. The test then scans the main Kotlin and Java
 * sources for R.type.name references and resolves each against three generated R classes. Each id
 * that is not styleable must map back to a resource of the same type and name.
 */
package wp.gates.jly.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.File
import standin.Host
import wp.gates.jly.Run
import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.common.FloatNavbarManager
import wp.gates.jly.ui.act.*
import wp.gates.jly.ui.act.setup.*
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity
import wp.gates.jly.ui.customView.dialog.UpdateDialog
import wp.gates.jly.ui.customView.dialog.VerifyKeyDialog

/** Every screen the app starts opens with its real layout, the dialogs and floating windows show, and every resource id the code uses resolves, at its checked-in value, to its own resource. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    /**
     * Launches T through Host with an explicit component in the app package and waits 200 ms for
     * layout. It then asserts that the view the lambda picks is shown, with the class name as the
     * failure message.
     */
    private inline fun <reified T : Activity> open(view: (T) -> View) {
        val activity = Host.launch<T>(Intent().setClassName("wp.gates.jly", T::class.java.name), null)
        Run.until(200) { false }
        assertTrue(T::class.java.simpleName, view(activity).isShown)
    }

    @Test
    fun screensDialogsAndWindowsShowAndResourceIdsResolve() {
        Run.start()
        open<HomeActivity> { it.vb.actMainClockCV }
        open<ViceScreenActivity> { it.vb.actDoorwayCL }
        open<CallCatEyeActivity> { it.vb.actCallSV }
        open<CallVideoActivity> { it.vb.actCallVideoSV }
        open<PlaybackActivity> { it.vb.actPlaybackSeekBar }
        open<SetupActivity> { it.vb.actSetupThemesCV }
        open<ThemesActivity> { it.vb.actThemesTitleBar.incTitleNameTV }
        open<UserEditActivity> { it.vb.actUserEditSave }
        open<FeedbackActivity> { it.vb.actFeedbackTitleBar.incTitleNameTV }
        open<SystemActivity> { it.vb.actSystemCheckUpdatesTV }
        open<DeviceBindActivity> { it.vb.actBindSerialIV }
        open<TestActivity> { it.vb.actTestRV }

        val screen = Run.screen<TestActivity>()
        for (dialog in listOf(UpdateDialog(screen).setTitle("版本信息"), VerifyKeyDialog(screen).setTitle("身份验证"))) {
            dialog.show()
            assertTrue(dialog.vb!!.root.isShown)
            dialog.dismiss()
        }
        FloatCateyeManager.instance.shown("s1", null)
        FloatCateyeManager.instance.shownRecord()
        FloatNavbarManager.instance.switchShowApp("wp.gates.jly")
        Run.until(300) { false }
        // The strings are private field names in the managers, each holding a ViewBinding; cateye
        // and record both belong to FloatCateyeManager.
        for ((manager, window) in listOf(FloatCateyeManager.instance to "cateye", FloatCateyeManager.instance to "record", FloatNavbarManager.instance to "navbar"))
            assertTrue(window, ReflectionHelpers.getField<androidx.viewbinding.ViewBinding>(manager, window).root.isAttachedToWindow)

        val resources = RuntimeEnvironment.getApplication().resources
        // The lookbehind skips references preceded by a word character or a dot, so qualified
        // forms such as android.R.id.x are left out. R.java itself is excluded, and the path is
        // relative to the working directory.
        val used = File("src/main/java").walk().filter { it.extension in setOf("kt", "java") && it.name != "R.java" }
            .flatMap { Regex("""(?<![\w.])R\.(\w+)\.(\w+)""").findAll(it.readText()).map { m -> m.groupValues[1] to m.groupValues[2] } }.toSet()
        // Guards against a walk that finds almost nothing, as happens when the working directory
        // is not the module root.
        assertTrue(used.size > 100)
        for ((type, name) in used) {
            // The first of the three R classes that declares the field wins; firstNotNullOf throws
            // when none does, which fails the test for an unknown name.
            val field = listOf(wp.gates.jly.R::class.java, kelvin.yih.framework.R::class.java, wp.weather.R::class.java)
                .firstNotNullOf { r -> r.declaredClasses.find { it.simpleName == type }?.fields?.find { it.name == name } }
            // Styleable fields are arrays and attribute indexes, not resource ids, so they only
            // have to exist.
            if (type == "styleable") continue
            val id = field.getInt(null)
            // Resource names that contain dots, such as style names, appear in R with underscores,
            // hence the replace before comparing.
            assertEquals("R.$type.$name", "$type/$name", resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id).replace('.', '_'))
        }
    }
}
