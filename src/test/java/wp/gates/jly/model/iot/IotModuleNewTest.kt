/*
 * Drives the new-board IoT path from start-up to revoke. With mbType set to 2, the module must
 * first get an AT-prefixed line that carries the public key. Three cloud temporary-password
 * requests then test the admin-password rule: one whose last six digits match no stored user is
 * answered with 5 and stores nothing. One that matches the inserted user's password is stored and
 * answered with 1, and a revoke of the same id is answered with 3 and then removes the row.
 */
package wp.gates.jly.model.iot

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.entity.TempPassword
import wp.gates.jly.model.entity.UserInfo

/** B5, new board (mbType 2, AT protocol): state reports; a temporary password needs a user's password as admin password. */
@RunWith(RobolectricTestRunner::class)
class IotModuleNewTest {

    @Test
    fun reportsStateAndChecksAdminPasswordForTemporaryPasswords() {
        // Set before Run.start, so start-up runs with the new board type.
        DataCentre.getInstance().mbType = 2
        Run.start()
        // The requests below put this password, 246810, in their last six digits.
        DatabaseModel.instance.insert(UserInfo().apply { name = "owner"; password = "246810" })
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.startsWith("AT+") && it.contains(DataCentre.getInstance().publicKey) } })

        // Twelve zeros plus 111111 make an eighteen-character field; 111111 matches no stored
        // password, so the test expects answer 5 and no row.
        Cloud.sendTempPassword(1, 5, "0".repeat(12) + "111111", "97531", 2)
        assertTrue(Run.until { Cloud.answered(5) })
        assertNull(DatabaseModel.instance.getInfoById("5", TempPassword::class.java))

        Cloud.sendTempPassword(1, 5, "0".repeat(12) + "246810", "97531", 2)
        assertTrue(Run.until { DatabaseModel.instance.getInfoById("5", TempPassword::class.java) != null })
        assertEquals("97531", DatabaseModel.instance.getInfoById("5", TempPassword::class.java)!!.password)
        assertTrue(Cloud.answered(1))

        Cloud.sendTempPassword(2, 5, "0".repeat(12) + "246810", "", 0)
        assertTrue(Run.until { Cloud.answered(3) })
        // The module is answered before the row is deleted.
        assertTrue(Run.until { DatabaseModel.instance.getInfoById("5", TempPassword::class.java) == null })
    }
}
