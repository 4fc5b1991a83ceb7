/*
 * Foreground service that hosts CaptureCameraImpl. The presenter asks it to capture video through
 * the view callbacks, and each start command sets up MQTT again.
 */
package wp.gates.jly.service

import android.content.Intent
import kelvin.yih.framework.common.utils.ServiceNotificationManager
import kelvin.yih.framework.mvp.ui.BaseMvpService
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.presenter.CaptureCameraImpl
import wp.gates.jly.presenter.contract.CaptureCameraContract

/**
 * Keeps the face camera running (CaptureCameraImpl) and, at each start, the remote unlock over
 * MQTT.
 */
class CaptureCameraService : BaseMvpService<CaptureCameraContract.CaptureCameraPresenter>(),
    CaptureCameraContract.CaptureCameraView {

    override fun createPresenter() = CaptureCameraImpl(this)

    override fun onCreate() {
        super.onCreate()
        // Enters the foreground with the shared connection notification as soon as it is created.
        startForeground(ServiceNotificationManager.NOTIFICATION_FOREGROUND_ID, ServiceNotificationManager.getConnectNotification(this))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Runs on every startService call, not only the first one, before the default result is
        // returned.
        mPresenter.initMqtt()
        return super.onStartCommand(intent, flags, startId)
    }

    override fun captureVideo() {
        FaceCameraManage.instance.captureVideo()
    }

    /**
     * Nothing happens when a capture finishes.
     */
    override fun onCaptureOver() {
    }
}
