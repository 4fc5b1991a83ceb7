/*
 * Starts bound and waits for DataCentre's sdToken, then times two idle paths. The keypad page,
 * reached by swiping the doorbell page left, must give way to home no sooner than 30 s. A doorbell
 * ring left unanswered must put a call entry in Backend no sooner than 45 s and finish the cat-eye
 * screen.
 */
package wp.gates.jly.ui.act.viceScreen

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Backend
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.ui.act.CallCatEyeActivity

/** V7 and B10: idle pages go home after 30 s; an unanswered doorbell calls the resident over the backend after 45 s. */
@RunWith(RobolectricTestRunner::class)
class IdleTest {

    @Test
    fun idlePagesGoHomeAndUnansweredDoorbellCallsResident() {
        Run.start(bind = true)
        assertTrue(Run.until { DataCentre.getInstance().sdToken != null })
        val vb = Run.screen<ViceScreenActivity>().vb
        val keypad = System.currentTimeMillis()
        vb.actDoorwayCL.performClick()
        Run.swipe(vb.actDoorwayDoorbell.doorbellRootCL, right = false)
        assertTrue(vb.actDoorwayKeyboard.root.isShown)
        assertTrue(Run.until(40_000) { vb.actDoorwayCL.isShown })
        assertTrue(System.currentTimeMillis() - keypad >= 30_000)

        val doorbell = System.currentTimeMillis()
        vb.actDoorwayCL.performClick()
        vb.actDoorwayDoorbell.doorbellIV.performClick()
        assertTrue(Run.opened<CallCatEyeActivity>())
        // The 55 s limit leaves 10 s above the 45 s the call must wait.
        assertTrue(Run.until(55_000) { Backend.calls.any { it.startsWith("call ") } })
        assertTrue(System.currentTimeMillis() - doorbell >= 45_000)
        assertTrue(Run.screen<CallCatEyeActivity>().isFinishing)
    }
}
