/*
 * Bound service that runs DownloadImpl and forwards its progress, completion and failure to a
 * single listener. A client binds, registers through DownLoadBinder.service, and then calls
 * startDownLoad.
 */
package wp.gates.jly.service

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import kelvin.yih.framework.mvp.ui.BaseMvpService
import wp.gates.jly.presenter.DownloadImpl
import wp.gates.jly.presenter.contract.DownloadContract
import java.io.File

/**
 * Downloads the upgrade APK (DownloadImpl) for whoever binds, reporting progress to the
 * registered listener.
 */
class DownloadService : BaseMvpService<DownloadContract.DownloadPresenter>(), DownloadContract.DownloadView {

    interface DownLoadProgressListener {
        fun onProgress(progress: Int)

        fun done(file: File)

        fun onFail(message: String)
    }

    inner class DownLoadBinder : Binder() {
        val service: DownloadService get() = this@DownloadService
    }

    /**
     * Only one listener is held; each registration replaces the one before it, and events before
     * any registration are dropped.
     */
    private var listener: DownLoadProgressListener? = null

    override fun createPresenter() = DownloadImpl(this)

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent)
        return DownLoadBinder()
    }

    fun registerProgressListener(listener: DownLoadProgressListener) {
        this.listener = listener
    }

    /**
     * Downloads url into dir, under the name the URL ends with.
     */
    fun startDownLoad(url: String, dir: File) {
        // The file name is the text after the URL's last slash, so a URL ending in /app.apk saves
        // as dir/app.apk; a URL without a slash uses the whole string.
        mPresenter.startDownLoad(url, File(dir, url.substringAfterLast('/')))
    }

    override fun onProgress(progress: Int) {
        listener?.onProgress(progress)
    }

    override fun done(file: File?) {
        // A null file is not reported to the listener at all.
        file?.let { listener?.done(it) }
    }

    override fun onFail(message: String?) {
        // A null message is replaced with a default text.
        listener?.onFail(message ?: "下载失败")
    }
}
