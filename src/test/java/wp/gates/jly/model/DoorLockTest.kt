package wp.gates.jly.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SerialDevices
import wp.gates.jly.Run

/** B6: the lock frame as DoorLock writes it, and the board's "locked" reply told to the IoT module. */
@RunWith(RobolectricTestRunner::class)
class DoorLockTest {

    @Test
    fun lockFramesGoOutAndLockedReplyReportsStatusZero() {
        Run.start()
        val lock = HardwareManage.getInstance().lock
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.contains("tempPasswd2") } }) // online: full report sent
        SerialDevices.iotModule.received.clear()
        lock.setLock(true)
        assertTrue(Run.until { SerialDevices.lockBoard.received.size == 2 })
        assertEquals(listOf("0FFF5A05220022", "0000000000000000000002000C00000E"), SerialDevices.lockBoard.received)
        val locked = """reportChar,27,{"lockStatus":{"status":0}}"""
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.trim() == locked } })
        assertTrue(lock.isLocked)
    }
}
