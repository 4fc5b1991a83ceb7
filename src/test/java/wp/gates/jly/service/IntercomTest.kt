/*
 * Walks the call service through its stack life cycle. With bind=true but no RTC settings, the
 * backend sees an allocate call and the WebRTC stack has not started. After the RTC fields in
 * DataCentre are filled, starting CallService again starts it. An incoming session opens the float
 * window and the call screen, an openDoor message on that session writes the lock-board frame,
 * answering pushes video, and hang-up closes both. Last, destroying the home screen must bring a
 * new instance within 45 s.
 */
package wp.gates.jly.service

import android.content.Intent
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.Backend
import standin.Host
import standin.SerialDevices
import standin.WebRtcStack
import wp.gates.jly.Run
import wp.gates.jly.common.FloatCateyeManager
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.ui.act.CallVideoActivity
import wp.gates.jly.ui.act.HomeActivity

/** B4: without a licence the stack stays down; configured, it takes a session: float window and call screen, openDoor over the data channel, answer pushes video, hang-up closes; the call monitor brings a closed home screen back. */
@RunWith(RobolectricTestRunner::class)
class IntercomTest {

    @Test
    fun licenceRefusedThenConfiguredStackTakesSessionOpensPushesAndHangsUp() {
        Run.start(bind = true)
        assertTrue(Run.until { Backend.calls.any { it.startsWith("allocate") } })
        assertTrue(WebRtcStack.calls.none { it.startsWith("start") })

        // Loopback RTC settings, written before the service is started again so that it finds
        // them.
        DataCentre.getInstance().apply { rtcInit = "wss://127.0.0.1/signal"; rtcAddress = "127.0.0.1"; rtcOwnId = "door-7" }
        val app = RuntimeEnvironment.getApplication()
        app.startService(Intent(app, CallService::class.java))
        assertTrue(Run.until { WebRtcStack.calls.any { it.startsWith("start") } })

        WebRtcStack.incoming("s1")
        assertTrue(Run.until { FloatCateyeManager.instance.isShown && runCatching { Run.screen<CallVideoActivity>() }.isSuccess })
        val call = Run.screen<CallVideoActivity>()
        WebRtcStack.message("s1", """{"payload":{"cmd":"openDoor"}}""")
        assertTrue(Run.until { "0FFF5A05210021" in SerialDevices.lockBoard.received })

        call.vb.actCallVideoAnswerCV.performClick()
        assertTrue(Run.until { WebRtcStack.video.isNotEmpty() })

        WebRtcStack.hangUp("s1")
        assertTrue(Run.until { !FloatCateyeManager.instance.isShown && call.isFinishing })

        val home = Run.screen<HomeActivity>()
        // Takes the home activity through pause, stop and destroy. The 45 s wait leaves time for a
        // new instance to appear, and the instances are compared by identity.
        Host.activities.single { it.get() === home }.pause().stop().destroy()
        assertTrue(Run.until(45_000) { Run.screen<HomeActivity>() !== home })
    }
}
