package wp.gates.jly.ui.act

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SerialDevices
import wp.gates.jly.Run

/** H4: the home screen's unlock button; B6: the lock board's replies tell the IoT module the lock status. */
@RunWith(RobolectricTestRunner::class)
class UnlockButtonTest {

    @Test
    fun unlockButtonSendsUnlockFrameAndBoardRepliesReachTheIotModule() {
        Run.start()
        Run.screen<HomeActivity>().vb.actMainBase2.performClick()
        assertTrue(Run.until { SerialDevices.lockBoard.received.size == 2 })
        assertEquals(listOf("0FFF5A05210021", "0FFF5A05210021"), SerialDevices.lockBoard.received)
        val unlocked = """reportChar,27,{"lockStatus":{"status":1}}"""
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.trim() == unlocked } })
    }
}
