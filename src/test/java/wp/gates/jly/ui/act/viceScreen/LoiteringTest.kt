/*
 * Types wrong passwords on the keypad until the spoken warning comes, then checks that a fault
 * report reaches the IoT module and that recording starts in the floating window and runs about 60
 * s. A first wrong attempt must only speak the wrong-password phrase, without starting a
 * recording.
 */
package wp.gates.jly.ui.act.viceScreen

import android.os.Environment
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.common.constant.DataCentre
import java.io.File

/** V6 and B3: repeated wrong passwords at the door bring a spoken warning, the IoT fault code and a 60 s recording of the door camera in the floating record window. */
@RunWith(RobolectricTestRunner::class)
class LoiteringTest {

    /**
     * The spoken warning not to linger at the door.
     */
    private val WARNING = "请不要长时间在门口逗留"

    @Test
    fun repeatedWrongPasswordsWarnReportAndRecordSixtySeconds() {
        Run.start()
        fun type(password: String) {
            Run.typePassword(password)
            Run.until { Run.spoken() != null }
        }
        fun faults() = SerialDevices.iotModule.received.count { it.contains("faultCode") }
        type("000000")
        assertEquals("密码错误", Run.spoken())
        assertFalse(DataCentre.getInstance().isRecord)
        val reported = faults()
        // Up to five more attempts, six in all, each skipped once the warning has been heard.
        for (attempt in 2..6) if (Run.spoken() != WARNING) type("000000")
        assertTrue(Run.until { Run.spoken() == WARNING })
        assertTrue(Run.until { faults() > reported })
        assertTrue(Run.until { DataCentre.getInstance().isRecord })
        // The private field record of FloatCateyeManager holds the floating window's binding; its
        // root attached to a window means the window is shown.
        assertTrue(ReflectionHelpers.getField<ViewBinding>(FloatCateyeManager.instance, "record").root.isAttachedToWindow)
        val start = System.currentTimeMillis()
        assertTrue(Run.until(70_000) { !DataCentre.getInstance().isRecord })
        assertTrue(System.currentTimeMillis() - start in 55_000..65_000)
        val capture = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Capture")
        assertTrue(Run.until { capture.walk().any { it.name.endsWith(".mp4") && it.length() > 100_000 } })
    }
}
