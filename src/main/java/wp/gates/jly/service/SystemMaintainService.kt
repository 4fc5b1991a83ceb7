package wp.gates.jly.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import wp.gates.jly.common.manage.SystemManager

/**
 * Started by the daily maintenance alarm: runs SystemManager's routine maintenance, at most once
 * a day.
 */
class SystemMaintainService : Service() {

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        SystemManager.instance.routineMaintain(this)
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
