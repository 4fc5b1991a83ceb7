package kelvin.yih.framework.mvp.presenter

import android.content.Intent
import android.os.IBinder

import kelvin.yih.framework.mvp.ui.MvpView

/**
 * Presenter of a service: BaseMvpService hands it binding, start commands and task removal.
 */
interface IServicePresenter<V : MvpView> : IPresenter<V> {

    /**
     * The binder clients get; null means the service cannot be bound.
     */
    fun onBind(): IBinder?

    fun onStartCommand(intent: Intent?, flags: Int, startId: Int)

    fun onTaskRemoved()
}
