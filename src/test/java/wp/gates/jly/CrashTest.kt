/*
 * Starts the app, then hands an exception directly to the default uncaught handler instead of
 * letting a thread die. It checks three things: the handler's class comes from the crash library's
 * package, a crash_ file under the disk cache's errorLog directory contains the exception text,
 * and the next started activity is HomeActivity with startMark -1.
 */
package wp.gates.jly

import android.content.Intent
import kelvin.yih.framework.common.utils.file.DiskManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** B9: an uncaught exception goes through Bugly to the crash handler, which writes the error log and restarts the app. */
@RunWith(RobolectricTestRunner::class)
class CrashTest {

    @Test
    fun uncaughtExceptionIsLoggedAndAppRestarts() {
        Run.start()
        // The thread is never started. It only serves as the thread argument passed to the
        // handler.
        val crash = Thread { throw IllegalStateException("door sensor lost") }
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        assertTrue(handler.javaClass.name.startsWith("com.tencent.bugly"))
        handler.uncaughtException(crash, IllegalStateException("door sensor lost"))
        val logs = File(DiskManager.getDiskCacheDir(RuntimeEnvironment.getApplication()), "errorLog")
        // walk() also goes through subdirectories, so the crash file may sit at any depth under
        // errorLog.
        assertTrue(logs.walk().any { it.name.startsWith("crash_") && it.readText().contains("IllegalStateException: door sensor lost") })
        val restart: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The default of 0 tells a missing extra apart from the expected -1.
        assertEquals("wp.gates.jly.ui.act.HomeActivity" to -1, restart.component!!.className to restart.getIntExtra("startMark", 0))
    }
}
