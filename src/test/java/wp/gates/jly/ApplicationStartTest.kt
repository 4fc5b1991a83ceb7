/*
 * Starts the app through Run.start and checks what comes up. Each of the two services is found in
 * Host.services by class and has posted a foreground notification. HomeActivity sits on display 0.
 * ViceScreenActivity sits on Host.viceDisplay with its doorway layout visible.
 */
package wp.gates.jly

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Host
import wp.gates.jly.service.CallService
import wp.gates.jly.service.CaptureCameraService
import wp.gates.jly.ui.act.HomeActivity
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity

/** J0: the app starts its foreground services, the home screen and the vice screen on the second display. */
@RunWith(RobolectricTestRunner::class)
class ApplicationStartTest {

    @Test
    fun startsServicesHomeAndViceScreenOnThePresentationDisplay() {
        Run.start()
        for (cls in listOf(CaptureCameraService::class.java, CallService::class.java)) {
            val service = Host.services[cls]
            assertNotNull(cls.simpleName, service)
            assertNotNull(cls.simpleName, shadowOf(service).lastForegroundNotification)
        }
        // Run.screen takes the last matching activity, so if several HomeActivity instances
        // existed, the newest one would be the one checked.
        assertEquals(0, Run.screen<HomeActivity>().display!!.displayId)
        assertEquals(Host.viceDisplay, Run.screen<ViceScreenActivity>().display!!.displayId)
        // isShown holds only if the view and every one of its parents are visible.
        assertTrue(Run.screen<ViceScreenActivity>().vb.actDoorwayCL.isShown)
    }
}
