/*
 * Runs the system screen from setup with bind=true. The version dialog shows version 19, and a
 * check with no offer gives the up-to-date toast. After the backend offers version 20 with an apk,
 * confirming downloads it, shows 100% and installs it exactly once with the same bytes. The
 * network text sends reboot,0 to the IoT module, and only a touch held for five seconds sends
 * resetNet,3,DFT with a toast.
 */
package wp.gates.jly.ui.act.setup

import android.view.MotionEvent
import android.view.View
import com.innohi.YNHAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Backend
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.ui.customView.dialog.UpdateDialog
import java.io.File

/** S4: version dialog, "up to date" without an offer, an offered upgrade downloaded with progress and installed silently, IoT reboot and 5 s reset. */
@RunWith(RobolectricTestRunner::class)
class SystemTest {

    @Test
    fun versionCheckDownloadInstallAndIotReboot() {
        Run.start(bind = true)
        Run.setup().vb.actSetupUpdateCV.performClick()
        assertTrue(Run.opened<SystemActivity>())
        val vb = Run.screen<SystemActivity>().vb

        vb.actSystemVersionTV.performClick()
        val dialog = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(dialog.isShowing)
        assertEquals("版本号：19", dialog.vb!!.diaUpdateInfoTV.text.toString())
        dialog.vb!!.diaUpdateCancelBT.performClick()

        vb.actSystemCheckUpdatesTV.performClick()
        assertTrue(Run.until { Run.toast() == "已是最新版" })

        // 300000 bytes in a repeating pattern, so a truncated or altered download fails
        // contentEquals.
        val apk = ByteArray(300_000) { it.toByte() }
        Backend.offerUpgrade(20, "门铃修复@oldMb", apk)
        vb.actSystemCheckUpdatesTV.performClick()
        assertTrue(Run.until { dialog.isShowing })
        // The offered note has an @ suffix; the dialog shows only the part before it, after its
        // own prefix and a newline.
        assertEquals("更新说明：\n门铃修复", dialog.vb!!.diaUpdateMsgTV.text.toString())
        dialog.vb!!.diaUpdateConfirmBT.performClick()
        assertTrue(Run.until { YNHAPI.getInstance().events.any { it.startsWith("install ") } })
        Run.until(500) { false }
        // The extra 500 ms wait lets a second install be counted if one happens.
        assertEquals(1, YNHAPI.getInstance().events.count { it.startsWith("install ") })
        // Each event reads "install " followed by the file path, so removing the prefix leaves the
        // file.
        val installed = File(YNHAPI.getInstance().events.last { it.startsWith("install ") }.removePrefix("install "))
        assertTrue(installed.readBytes().contentEquals(apk))
        assertEquals(View.VISIBLE, vb.actSystemProgressBar.visibility)
        assertEquals("100%", vb.actSystemProgressTV.text.toString())

        vb.actSystemNetTV.performClick()
        // Lines are trimmed, so trailing whitespace or a line end does not stop the match.
        assertTrue(Run.until { "reboot,0" in SerialDevices.iotModule.received.map { it.trim() } })
        val down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)
        vb.actSystemNetTV.dispatchTouchEvent(down)
        // A cancel 100 ms after the press ends it; 5.1 s later no reset may have been sent.
        vb.actSystemNetTV.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_CANCEL, 5f, 5f, 0))
        Run.skip(5100)
        assertTrue(SerialDevices.iotModule.received.none { it.startsWith("resetNet") })
        vb.actSystemNetTV.dispatchTouchEvent(down)
        // Pressed again without release: after 4 s nothing is sent yet, and the next 1.1 s passes
        // the 5 s mark.
        Run.skip(4000)
        assertTrue(SerialDevices.iotModule.received.none { it.startsWith("resetNet") })
        Run.skip(1100)
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.trim() == "resetNet,3,DFT" } })
        assertEquals("智能模块配网中……", Run.toast())
    }
}
