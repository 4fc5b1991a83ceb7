/*
 * Follows the old-board text protocol through one run. At start-up the module must receive the
 * public key, fault code 0, lock status 0 and lock state 1, and then a getChar line that asks for
 * the public key. A cloud temporary password is stored with its counter and a validity window
 * around now, and typing it on the keypad writes the lock-board frame and reports lockStatus 1.
 * Calling state() again repeats the whole report with the new status. Finally, of two stored
 * passwords only the revoked one is removed.
 */
package wp.gates.jly.model.iot

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.TempPassword

/** B5, old board (mbType 1, text protocol): state reports at power-up and online again, the public key it asks for; temporary passwords from the cloud stored (opening on the keypad), revoked one by one and answered. */
@RunWith(RobolectricTestRunner::class)
class IotModuleOldTest {

    @Test
    fun reportsStateAndStoresAndRevokesTemporaryPasswords() {
        Run.start()
        // Polls until any line written to the module contains the text; received keeps earlier
        // lines, so a match from before still counts.
        fun sent(text: String) = Run.until { SerialDevices.iotModule.received.any { it.contains(text) } }
        assertTrue(sent("""{"publicKey":{"publicKey":"${DataCentre.getInstance().publicKey}"}}"""))
        assertTrue(sent(""""faultCode":{"code":0}"""))
        assertTrue(sent(""""lockStatus":{"status":0}"""))
        assertTrue(sent(""""lockState":{"status":1}"""))
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.startsWith("getChar,") && it.contains(""""publicKey":{"publicKey":"""") } })

        Cloud.sendTempPassword(1, 4, "0".repeat(18), "864213", 3)
        assertTrue(Run.until { DatabaseModel.instance.getInfoById("4", TempPassword::class.java) != null })
        val stored = DatabaseModel.instance.getInfoById("4", TempPassword::class.java)!!
        // Request type 1 with counter 3 must store the password and the counter unchanged.
        assertEquals("864213" to 3, stored.password to stored.counter)
        assertTrue(stored.startTime!! < System.currentTimeMillis() && System.currentTimeMillis() < stored.endTime!!)
        assertTrue(Cloud.answered(1))
        Run.typePassword("864213")
        assertTrue(Run.until { "0FFF5A05210021" in SerialDevices.lockBoard.received })
        assertTrue(sent(""""lockStatus":{"status":1}"""))
        // Cleared so that the checks below see only what the repeated state() call sends.
        SerialDevices.iotModule.received.clear()
        HardwareManage.getInstance().iotModule.state() // back online: the whole state again, the lock now open
        assertTrue(sent("tempPasswd2"))
        // Starts at the first line of the new report that has the public-key block, so the
        // lockStatus found is the fresh one and must read 1.
        val report = SerialDevices.iotModule.received.dropWhile { !it.contains(""""publicKey":{""") }
        assertTrue(report.first { it.contains("lockStatus") }.contains(""""status":1"""))

        // Input pushed from the module side rather than through Cloud; the run must answer it with
        // code 8.
        SerialDevices.iotModule.putTempPassword("bm90IHJzYQ==")
        assertTrue(Run.until { Cloud.answered(8) })

        Cloud.sendTempPassword(1, 5, "0".repeat(18), "975310", 1)
        assertTrue(Run.until { DatabaseModel.instance.getInfoById("5", TempPassword::class.java) != null })
        // Revokes id 4 only; id 5, stored just before, must still be there on the last line.
        Cloud.sendTempPassword(2, 4, "0".repeat(18), "", 0)
        assertTrue(Run.until { Cloud.answered(3) })
        // The module is answered before the row is deleted.
        assertTrue(Run.until { DatabaseModel.instance.getInfoById("4", TempPassword::class.java) == null })
        assertNotNull(DatabaseModel.instance.getInfoById("5", TempPassword::class.java))
    }
}
