/*
 * Schedules the alarms that start SystemMaintainService and keeps two maintenance values in
 * CacheUtils.config: a running flag and the local date of the last finished run. systemMaintain
 * raises the flag before starting the service. Only setMaintenance(false) stamps today's date, and
 * isPerformDayMaintain compares against that date. The daily alarm and the direct start both use
 * maintainIntent, so they share one action and one target.
 */
package wp.gates.jly.common.manage

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.common.CacheUtils
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.service.SystemMaintainService
import java.util.Calendar

/**
 * Alarms that start SystemMaintainService: the daily maintenance at 03:00, and one-off alarms.
 * Remembers the day maintenance last ran.
 */
class ControlAlarmManager private constructor() {

    /**
     * Built once, on the first access; the SYNCHRONIZED mode lets only one thread create it.
     */
    companion object {
        @JvmStatic
        val instance: ControlAlarmManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ControlAlarmManager() }

        /**
         * Key of the last finished day, stored as today() text.
         */
        private const val MAINTAIN_DAY = "MAINTAIN_DAY"
        /**
         * Key of the in-progress flag.
         */
        private const val MAINTENANCE = "MAINTENANCE"
    }

    /**
     * The local date as year-month-day (%tF), so today's check turns over at local midnight.
     */
    private fun today() = String.format("%tF", System.currentTimeMillis())

    private fun maintainIntent(context: Context) =
        Intent(context, SystemMaintainService::class.java).setAction(DataCentre.getInstance().getSystemMaintain())

    /**
     * Sets the daily alarm, first at the next 03:00.
     */
    fun systemMaintainAlarm(context: Context) {
        // At 02:59 this gives 03:00 today, and at 03:00 or later it gives 03:00 tomorrow, so the
        // first firing is never in the past.
        val first = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 3)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            if (timeInMillis <= System.currentTimeMillis()) add(Calendar.DAY_OF_MONTH, 1)
        }
        // The request code comes from getSmId and the intent is the same each time, so a second
        // call replaces the earlier alarm instead of adding another one.
        val pendingIntent = PendingIntent.getService(context, DataCentre.getInstance().getSmId(), maintainIntent(context),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .setRepeating(AlarmManager.RTC_WAKEUP, first.timeInMillis, AlarmManager.INTERVAL_DAY, pendingIntent)
        // Logs the first firing time in the locale's full date-time form (%tc).
        Log.i("每日维护：${String.format("%tc", first)}")
    }

    /**
     * Runs the maintenance now.
     */
    fun systemMaintain(context: Context) {
        // The flag goes up before the service starts, so isMaintenance already reads true while
        // the run is in progress.
        setMaintenance(true)
        context.startService(maintainIntent(context))
    }

    /**
     * Whether the maintenance has already run today.
     */
    fun isPerformDayMaintain(context: Context?) = CacheUtils.config.getString(MAINTAIN_DAY, null) == today()

    /**
     * Starts the intent's service in seconds.
     */
    fun intervalAlarmService(context: Context, intent: Intent, seconds: Int, reqCode: Int) {
        // A call with the same reqCode and a matching intent replaces that pending alarm. The
        // seconds are multiplied in Long, so large delays don't overflow Int.
        val pendingIntent = PendingIntent.getService(context, reqCode, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
            .set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + seconds * 1000L, pendingIntent)
    }

    /**
     * Reads false when the flag has never been written.
     */
    fun isMaintenance() = CacheUtils.config.getBoolean(MAINTENANCE, false)

    /**
     * Marks the maintenance as running; clearing the mark records today as done.
     */
    fun setMaintenance(flag: Boolean) {
        CacheUtils.config.putBoolean(MAINTENANCE, flag)
        // Only clearing the flag records the day, so a run that never clears it leaves
        // isPerformDayMaintain false.
        if (!flag) CacheUtils.config.putString(MAINTAIN_DAY, today())
    }
}
