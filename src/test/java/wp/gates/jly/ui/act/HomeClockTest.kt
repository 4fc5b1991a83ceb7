/*
 * Taps the home clock four times and records scaleType and showNum after each tap. The styles run
 * 1, 2, 3 and back to 0, with the number shown only at 1 and 0. Two long presses hide and then
 * show the navigation bar and leave the style at 0.
 */
package wp.gates.jly.ui.act

import com.innohi.YNHAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wp.gates.jly.Run

/** H1: the home screen's clock: taps cycle its style, a long press flips the navigation bar. */
@RunWith(RobolectricTestRunner::class)
class HomeClockTest {

    @Test
    fun tapsCycleClockStyleAndLongPressTogglesNavigationBar() {
        Run.start()
        val clock = Run.screen<HomeActivity>().vb.actMainClockCV
        assertTrue(clock.isShown)
        val styles = (1..4).map { clock.performClick(); clock.scaleType to clock.showNum }
        assertEquals(listOf(1 to true, 2 to false, 3 to false, 0 to true), styles)

        val api = YNHAPI.getInstance()
        assertEquals(YNHAPI.NavigationBarVisibility.VISIBLE, api.navigationBarVisibility)
        // performLongClick returns true only when a listener consumed the press.
        assertTrue(clock.performLongClick())
        assertEquals(YNHAPI.NavigationBarVisibility.INVISIBLE, api.navigationBarVisibility)
        clock.performLongClick()
        assertEquals(YNHAPI.NavigationBarVisibility.VISIBLE, api.navigationBarVisibility)
        assertEquals(0, clock.scaleType)
    }
}
