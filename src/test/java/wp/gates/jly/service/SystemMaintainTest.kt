/*
 * Checks the daily maintenance alarm. Start-up must schedule exactly one alarm with a one-day
 * interval, first firing at hour 3 local time. Firing it while storage is registered as nearly
 * full deletes a downloaded package but keeps a recording. Firing it a second time on the same day
 * leaves a new download alone.
 */
package wp.gates.jly.service

import android.app.AlarmManager
import android.content.Context
import android.os.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs
import wp.gates.jly.Run
import wp.gates.jly.common.manage.ControlAlarmManager
import java.io.File
import java.util.Calendar

/** B7: the alarm set at start runs the routine maintenance, once a day. */
@RunWith(RobolectricTestRunner::class)
class SystemMaintainTest {

    @Test
    fun dailyAlarmClearsStorageWhenSpaceIsShortOncePerDay() {
        Run.start()
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = alarms.scheduledAlarms.single { it.interval == AlarmManager.INTERVAL_DAY }
        assertEquals(3, Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }.get(Calendar.HOUR_OF_DAY))

        val root = Environment.getExternalStorageDirectory()
        // Registers 1000 blocks with 10 free and 10 available, so the space check finds storage
        // short.
        ShadowStatFs.registerStats(root, 1000, 10, 10)
        fun file(path: String) = File(root, path).apply { parentFile!!.mkdirs(); writeText("x") }
        val download = file("Download/update.apk")
        val clip = file("Movies/Capture/clip.mp4")
        alarm.operation!!.send()
        assertTrue(Run.until { !download.exists() })
        assertTrue(clip.exists())
        // Waiting for this to turn true marks the end of the first run before the second send.
        assertTrue(Run.until { ControlAlarmManager.instance.isPerformDayMaintain(null) }) // the run has ended

        val again = file("Download/later.apk")
        alarm.operation!!.send()
        // A fixed one-second wait, since the check is that nothing happens.
        Run.until(1000) { false }
        assertTrue(again.exists())
    }
}
