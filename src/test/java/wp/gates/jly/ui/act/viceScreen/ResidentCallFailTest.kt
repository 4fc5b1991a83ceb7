package wp.gates.jly.ui.act.viceScreen

import android.view.View
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Backend
import wp.gates.jly.Run
import wp.gates.jly.ui.act.CallCatEyeActivity

/** B10: a resident call that fails (the device is not logged in) puts the vice screen back home with the failed-call animation. */
@RunWith(RobolectricTestRunner::class)
class ResidentCallFailTest {

    @Test
    fun failedCallSwitchesViceScreenHomeWithCallFailAnimation() {
        Run.start(bind = false)
        val vb = Run.screen<ViceScreenActivity>().vb
        vb.actDoorwayCL.performClick()
        vb.actDoorwayDoorbell.doorbellIV.performClick()
        assertTrue(Run.opened<CallCatEyeActivity>())
        assertTrue(Run.until(55_000) { Run.screen<CallCatEyeActivity>().isFinishing })
        Run.until(300) { false }
        assertTrue(vb.actDoorwayCL.isShown)
        assertTrue(vb.actDoorwayVV.visibility == View.VISIBLE || vb.actDoorwayAnimationIV.visibility == View.VISIBLE)
        assertTrue(Backend.calls.none { it.startsWith("call ") })
    }
}
