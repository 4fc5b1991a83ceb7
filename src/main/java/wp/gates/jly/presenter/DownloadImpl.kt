/*
 * Downloads an APK through DownLoadModel and passes the model's progress, success and failure
 * callbacks on to the view. Each stage is also recorded in the shared UpgradeHelper status as
 * LOADING, DONE or FAIL, so other code that reads that status can see where the download stands.
 */
package wp.gates.jly.presenter

import java.io.File

import kelvin.yih.framework.mvp.model.CallModelProgressBack
import kelvin.yih.framework.mvp.presenter.BaseServicePresenter

import wp.gates.jly.common.upgrade.UpgradeEvent.LoadStatus
import wp.gates.jly.common.upgrade.UpgradeHelper
import wp.gates.jly.model.DownLoadModel
import wp.gates.jly.presenter.contract.DownloadContract

/**
 * 下载
 */
class DownloadImpl(view: DownloadContract.DownloadView) : BaseServicePresenter<DownloadContract.DownloadView>(view), DownloadContract.DownloadPresenter {

    private val downModel: DownLoadModel by lazy { DownLoadModel() }

    override fun startDownLoad(apkUrl: String, apkFile: File) {
        downModel.downLoad(apkUrl, apkFile, object : CallModelProgressBack<File> {
            override fun onProgress(currentBytes: Long, contentLength: Long, isDone: Boolean) {
                UpgradeHelper.instance.setStatus(LoadStatus.LOADING)
                // The percentage is computed in float and then truncated: 512 of 2048 bytes gives
                // 25. A zero contentLength yields infinity, or NaN when currentBytes is also 0,
                // which toInt turns into Int.MAX_VALUE or 0.
                val progress = (currentBytes * 100f / contentLength).toInt()
                view.onProgress(progress)
            }

            override fun requestSuccess(file: File?) {
                view.done(file)
                UpgradeHelper.instance.setStatus(LoadStatus.DONE)
            }

            override fun requestFail(status: Int, message: String?) {
                view.onFail(message)
                UpgradeHelper.instance.setStatus(LoadStatus.FAIL)
            }
        })
    }
}
