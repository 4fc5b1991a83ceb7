/*
 * Seeds a resident password, a temporary password valid now and one whose window has passed, then
 * types each on the keypad. The resident's password unlocks with openEvent 1, and the valid
 * temporary one with openEvent 3 and one use taken from its counter. The expired and an unknown
 * password only speak and keep the keypad up, without sending the unlock frame.
 */
package wp.gates.jly.ui.act.viceScreen

import android.widget.Toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.entity.DoorLog
import wp.gates.jly.model.entity.TempPassword
import wp.gates.jly.model.entity.UserInfo

/** V3: passwords typed on the vice screen's keypad. */
@RunWith(RobolectricTestRunner::class)
class PasswordUnlockTest {

    @Test
    fun keypadOpensForUserAndValidTemporaryPasswordsOnly() {
        Run.start()
        val now = System.currentTimeMillis()
        DatabaseModel.instance.insert(UserInfo().apply { name = "resident"; password = "123456" })
        // Valid from a minute ago for an hour, with 2 uses: one unlock leaves counter 1.
        DatabaseModel.instance.insert(TempPassword().apply { id = 7; password = "654321"; counter = 2; startTime = now - 60_000; endTime = now + 3_600_000 })
        // Its window ran from two hours ago to one hour ago, so it has expired.
        DatabaseModel.instance.insert(TempPassword().apply { id = 8; password = "777777"; counter = 2; startTime = now - 7_200_000; endTime = now - 3_600_000 })
        val vice = Run.screen<ViceScreenActivity>()
        val vb = vice.vb
        vb.actDoorwayCL.performClick()
        Run.swipe(vb.actDoorwayDoorbell.doorbellRootCL, right = false)
        assertTrue(vb.actDoorwayKeyboard.root.isShown)
        val unlock = "0FFF5A05210021"

        fun type(password: String) = Run.typePassword(password)

        type("123456")
        assertTrue(Run.until { SerialDevices.lockBoard.received.contains(unlock) })
        assertTrue(Run.until { DatabaseModel.instance.findAll(DoorLog::class.java).any { it.openEvent == 1 } })
        assertTrue(SerialDevices.iotModule.received.any { it.contains("openEvent") })
        type("123")
        // Three digits fail the length check, which answers with a toast rather than speech.
        assertEquals("密码长度错误！", ShadowToast.getTextOfLatestToast())

        // Cleared so that the checks below see only frames sent after it.
        SerialDevices.lockBoard.received.clear()
        type("654321")
        assertTrue(Run.until { DatabaseModel.instance.findAll(DoorLog::class.java).any { it.openEvent == 3 } })
        assertTrue(SerialDevices.lockBoard.received.contains(unlock))
        assertEquals(1, DatabaseModel.instance.getInfoById("7", TempPassword::class.java)!!.counter)

        SerialDevices.lockBoard.received.clear()
        type("777777")
        assertTrue(Run.until { Run.spoken() == "密码已失效" })
        type("000000")
        assertTrue(Run.until { Run.spoken() == "密码错误" })
        assertTrue(vb.actDoorwayKeyboard.root.isShown)
        Run.until(1000) { false }
        assertTrue(SerialDevices.lockBoard.received.none { it == unlock })
    }
}
