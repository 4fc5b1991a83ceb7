/*
 * Foreground service that hosts the intercom presenter. The presenter reports connect, message and
 * disconnect events through this view. A connect opens CallVideoActivity; messages and hang-ups
 * fan out to the listeners that bound clients registered. Push and video calls from clients go
 * straight to the presenter.
 */
package wp.gates.jly.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import kelvin.yih.framework.common.utils.ServiceNotificationManager
import kelvin.yih.framework.mvp.ui.BaseMvpService
import wp.gates.jly.presenter.CallServiceImpl
import wp.gates.jly.presenter.contract.CallServiceContract
import wp.gates.jly.ui.act.CallVideoActivity
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The video intercom (CallServiceImpl): an incoming session opens CallVideoActivity, which binds
 * here to push its camera and to hear the session's messages and hang-up.
 */
class CallService : BaseMvpService<CallServiceContract.Presenter>(), CallServiceContract.View {

    interface CallListener {
        fun onDisconnect()

        fun onMessage(msg: String)
    }

    /**
     * The binder hands back this service object itself, so only clients in the same process can
     * use it.
     */
    inner class CallServiceBinder : Binder() {
        val service: CallService get() = this@CallService
    }

    /**
     * A copy-on-write list, so a fan-out keeps going over a stable snapshot even if a listener is
     * added or the list is cleared at the same time.
     */
    private val listeners = CopyOnWriteArrayList<CallListener>()

    override fun createPresenter() = CallServiceImpl(this, this)

    override fun onCreate() {
        super.onCreate()
        // Runs in the foreground with the shared connection notification from the moment it is
        // created.
        startForeground(ServiceNotificationManager.NOTIFICATION_FOREGROUND_ID, ServiceNotificationManager.getConnectNotification(this))
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return CallServiceBinder()
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Once all clients have unbound, every listener is dropped, so a later bind must register
        // again.
        listeners.clear()
        return super.onUnbind(intent)
    }

    fun registerCallListener(listener: CallListener) {
        // addIfAbsent keeps a listener that registers twice from being called twice.
        listeners.addIfAbsent(listener)
    }

    fun closeSession() = mPresenter.closeSession()

    fun putYuvData(data: ByteArray) = mPresenter.writeVideo(data)

    fun startPush() = mPresenter.startPush()

    fun stopPush() = mPresenter.stopPush()

    override fun onConnect(type: Int) {
        // A service has no task of its own, so the activity needs FLAG_ACTIVITY_NEW_TASK; the call
        // type goes in the CALL_TYPE extra.
        startActivity(Intent(this, CallVideoActivity::class.java)
            .putExtra("CALL_TYPE", type)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onMessage(msg: String) = listeners.forEach { it.onMessage(msg) }

    override fun onDisconnect() = listeners.forEach { it.onDisconnect() }
}
