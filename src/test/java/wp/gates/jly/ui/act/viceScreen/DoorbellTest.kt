/*
 * Taps the vice screen's home area to reach the doorbell page, rings, and checks that
 * CallCatEyeActivity opens as a call on the main display with its answer button and ringing sound.
 * Answering it must send the lock board the frame PasswordUnlockTest names unlock, finish the
 * cat-eye screen and leave the vice screen back home.
 */
package wp.gates.jly.ui.act.viceScreen

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.SerialDevices
import wp.gates.jly.Run
import kelvin.yih.framework.common.utils.SoundPlayUtils
import wp.gates.jly.ui.act.CallCatEyeActivity

/** V2: the doorbell page rings the resident's cat-eye screen; answering there opens the door. */
@RunWith(RobolectricTestRunner::class)
class DoorbellTest {

    @Test
    fun ringOpensCatEyeOnMainDisplayAndAnswerOpensTheDoor() {
        Run.start()
        val vb = Run.screen<ViceScreenActivity>().vb
        vb.actDoorwayCL.performClick()
        assertTrue(vb.actDoorwayDoorbell.root.isShown)
        assertTrue(vb.actDoorwayAnimationIV.visibility == View.VISIBLE || vb.actDoorwayVV.visibility == View.VISIBLE)

        vb.actDoorwayDoorbell.doorbellIV.performClick()
        assertTrue(Run.opened<CallCatEyeActivity>())
        val catEye = Run.screen<CallCatEyeActivity>()
        assertTrue(catEye.intent.getBooleanExtra("isCall", false))
        // Display id 0 is Display.DEFAULT_DISPLAY, the main screen, not the vice one.
        assertEquals(0, catEye.display!!.displayId)
        assertTrue(catEye.vb.actCallAnswerCV.isShown)
        assertTrue(SoundPlayUtils.instance.isPlaying)

        catEye.vb.actCallAnswerCV.performClick()
        assertTrue(Run.until { SerialDevices.lockBoard.received.contains("0FFF5A05210021") })
        assertTrue(catEye.isFinishing)
        assertTrue(vb.actDoorwayCL.isShown)
    }
}
