package kelvin.yih.framework.mvp.presenter

import android.content.Intent
import android.os.IBinder

import kelvin.yih.framework.mvp.ui.MvpView

/**
 * Service presenter with no binder and empty start and task-removal handling; subclasses override
 * what their service needs.
 */
open class BaseServicePresenter<V : MvpView>(view: V) : BasePresenter<V>(view), IServicePresenter<V> {

    override fun onBind(): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) {
    }

    override fun onTaskRemoved() {
    }
}
