package wp.gates.jly.ui.act.viceScreen

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import java.text.SimpleDateFormat
import java.util.Date

/** V1: the vice screen's home page: time and date, the weather, and the recording indicator while recording. */
@RunWith(RobolectricTestRunner::class)
class ViceHomePageTest {

    @Test
    fun showsTimeDateWeatherAndRecordingIndicator() {
        val started = System.currentTimeMillis()
        Run.start()
        val vb = Run.screen<ViceScreenActivity>().vb
        assertTrue(Run.until { vb.actDoorwayWeatherTV.text.isNotEmpty() })
        assertEquals("多云", vb.actDoorwayWeatherTV.text.toString())
        assertEquals("26", vb.actDoorwayTempTV.text.toString())
        // the clock and date show a moment between the start and now (they tick on the app's clock, not the test's)
        val now = System.currentTimeMillis()
        fun shown(pattern: String) = (started..now step 60_000).plus(now).map { SimpleDateFormat(pattern).format(Date(it)) }
        assertTrue(vb.actDoorwayTimeTV.text.toString() in shown("HH:mm"))
        assertTrue(shown("yyyy-MM-dd").any { vb.actDoorwayDateTV.text.startsWith(it) })
        assertEquals(View.GONE, vb.actDoorwayRecordIV.visibility)

        DataCentre.getInstance().isRecord = true
        Run.until(200) { false }
        assertEquals(View.VISIBLE, vb.actDoorwayRecordIV.visibility)
        DataCentre.getInstance().isRecord = false
        Run.until(200) { false }
        assertEquals(View.GONE, vb.actDoorwayRecordIV.visibility)
    }
}
