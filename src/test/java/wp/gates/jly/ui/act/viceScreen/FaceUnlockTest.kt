/*
 * Puts a resident's face in the FaceCamera library under key 12, shows it to the camera and raises
 * GPIO 4, whose listener YNHAPI calls on the change of level. The lock board must get the unlock
 * frame, a DoorLog with openEvent 2 must be stored and reported to the IoT module, and a picture
 * must land under face/12. Then an unknown face is shown and the doorbell page swiped right;
 * nothing may reach the lock board and the log keeps its one entry.
 */
package wp.gates.jly.ui.act.viceScreen

import com.innohi.YNHAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.FaceCamera
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.entity.DoorLog
import kelvin.yih.framework.common.utils.file.DiskManager
import java.io.File

/** V4: a radar edge on GPIO 4 captures a face; a known face opens the lock, logs DoorLog(2) and keeps the picture; a stranger met by a swipe does not open. */
@RunWith(RobolectricTestRunner::class)
class FaceUnlockTest {

    @Test
    fun radarEdgeOpensForKnownFaceAndSwipeKeepsStrangerOut() {
        Run.start()
        val resident = byteArrayOf(9, 8, 7, 6)
        // The key 12 names the folder the picture is looked for in below.
        FaceCamera.library["12"] = resident
        FaceCamera.present(resident)
        val vb = Run.screen<ViceScreenActivity>().vb
        YNHAPI.getInstance().setGpioState(4, YNHAPI.GpioState.HIGH)
        assertTrue(Run.until { "0FFF5A05210021" in SerialDevices.lockBoard.received })
        assertTrue(Run.until { DatabaseModel.instance.findAll(DoorLog::class.java).any { it.openEvent == 2 } })
        assertTrue(Run.until { SerialDevices.iotModule.received.any { it.contains("openEvent") } })
        val faces = DiskManager.getDiskCacheChildDir("face")
        assertTrue(File(faces, "12").walk().any { it.name.endsWith(".png") && it.length() > 0 })
        assertTrue(Run.until { vb.actDoorwayCL.isShown })

        SerialDevices.lockBoard.received.clear()
        FaceCamera.present(byteArrayOf(1, 1, 1, 1))
        vb.actDoorwayCL.performClick()
        Run.swipe(vb.actDoorwayDoorbell.doorbellRootCL, right = true)
        assertTrue(Run.until { faces.walk().any { it.name.endsWith(".png") && it.parentFile!!.parentFile == faces } })
        Run.until(1000) { false }
        assertTrue(vb.actDoorwayDoorbell.root.isShown)
        assertEquals(emptyList<String>(), SerialDevices.lockBoard.received)
        assertEquals(1, DatabaseModel.instance.findAll(DoorLog::class.java).size)
    }
}
