/*
 * Opens the cat-eye screen from the home button, with the answer button hidden, and waits until
 * its renderer holds a frame whose first byte is 0x30. A doorbell tap on the vice screen must then
 * show the answer button and start the ring sound. Refusing must finish the screen, stop the
 * sound, write nothing to the lock board and leave the vice screen's doorway view shown.
 */
package wp.gates.jly.ui.act

import kelvin.yih.framework.common.utils.SoundPlayUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity
import java.nio.ByteBuffer

/** H5: the cat-eye screen shows the camera live, rings for a doorbell call, and refusing keeps the door shut. */
@RunWith(RobolectricTestRunner::class)
class CatEyeTest {

    @Test
    fun livePreviewThenDoorbellRingsAndRefuseKeepsDoorShut() {
        Run.start()
        Run.screen<HomeActivity>().vb.actMainCatEye.performClick()
        assertTrue(Run.opened<CallCatEyeActivity>())
        val catEye = Run.screen<CallCatEyeActivity>()
        assertFalse(catEye.vb.actCallAnswerCV.isShown)
        val renderer = catEye.vb.actCallSV.currentRenderer
        // The frame field is read by reflection and can be null before the first frame, hence the
        // null-safe check that must come out exactly true.
        assertTrue(Run.until { ReflectionHelpers.getField<ByteBuffer?>(renderer, "frame")?.let { it.limit() > 0 && it.get(0) == 0x30.toByte() } == true })

        val vice = Run.screen<ViceScreenActivity>().vb
        vice.actDoorwayCL.performClick()
        vice.actDoorwayDoorbell.doorbellIV.performClick()
        // A fixed wait, since the ring-up is checked by state rather than by polling.
        Run.until(300) { false }
        assertTrue(catEye.vb.actCallAnswerCV.isShown)
        assertTrue(SoundPlayUtils.instance.isPlaying)

        catEye.vb.actCallRefusedCV.performClick()
        Run.until(1000) { false }
        assertTrue(catEye.isFinishing)
        assertFalse(SoundPlayUtils.instance.isPlaying)
        assertEquals(emptyList<String>(), SerialDevices.lockBoard.received)
        assertTrue(vice.actDoorwayCL.isShown)
    }
}
