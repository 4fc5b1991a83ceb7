/*
 * Runs a service whose work lives in a presenter. createPresenter builds it in onCreate, and
 * onBind and onStartCommand hand their calls to it. onTaskRemoved and onDestroy tell it the
 * service is ending. Bind, unbind, rebind, low-memory, trim and task-removal events are also
 * logged under TAG.
 */
package kelvin.yih.framework.mvp.ui

import android.app.Service
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import android.text.TextUtils

import java.io.FileDescriptor
import java.io.PrintWriter
import java.util.Objects

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.presenter.IServicePresenter

abstract class BaseMvpService<P : IServicePresenter<*>> : Service() {
    /**
     * 日志Tag
     */
    protected var TAG: String? = null

    /**
     * 控制器
     */
    protected lateinit var mPresenter: P

    override fun onCreate() {
        // A subclass may set TAG before this point; otherwise the class's simple name is used.
        if (TextUtils.isEmpty(TAG)) {
            TAG = this.javaClass.simpleName
        }
        mPresenter = createPresenter()
        Objects.requireNonNull(mPresenter, "控制器为空！ 请检查 createPresenter() 是否返回 null ?")
        // A service has no saved state bundle, so the presenter gets null.
        mPresenter.onCreate(null)
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        Log.v(TAG, "服务绑定：$intent")
        // Whatever binder the presenter returns is what binding clients receive; null leaves the
        // service unbindable.
        return mPresenter.onBind()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        mPresenter.onStartCommand(intent, flags, startId)
        // The presenter sees every start, but the restart mode returned is the Service default.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        Log.v(TAG, "内存不够")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.v(TAG, "内存清理")
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.v(TAG, "解绑：$intent")
        return super.onUnbind(intent)
    }

    override fun onRebind(intent: Intent) {
        Log.v(TAG, "再绑定：$intent")
        super.onRebind(intent)
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        // The presenter hears of the removal before the base class does.
        mPresenter.onTaskRemoved()
        super.onTaskRemoved(rootIntent)
        Log.w(TAG, "App要退出了：$rootIntent")
    }

    override fun dump(fd: FileDescriptor, writer: PrintWriter, args: Array<String>) {
        super.dump(fd, writer, args)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.onDetachView(false)
        mPresenter.onDestroy()
        Log.v(TAG, "销毁服务")
    }

    /**
     * 创建控制器，在 super.onCreate() 之前调用
     */
    protected abstract fun createPresenter(): P
}
