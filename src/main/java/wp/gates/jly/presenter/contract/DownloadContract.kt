package wp.gates.jly.presenter.contract

import java.io.File
import kelvin.yih.framework.mvp.presenter.IServicePresenter
import kelvin.yih.framework.mvp.ui.MvpView

/**
 * 下载界面接口
 */
interface DownloadContract {
    /**
     * loading has an empty default. Progress, completion and failure are the only download
     * callbacks.
     */
    interface DownloadView: MvpView{
        override fun loading(isShow: Boolean) {}

        /**
         * 下载进度
         * @param progress 进度
         */
        fun onProgress(progress: Int)

        /**
         * 下载结束
         * @param file 下载的APK文件
         */
        fun done(file: File?)

        /**
         * 下载失败
         * @param message 错误信息
         */
        fun onFail(message: String?)
    }

    /**
     * apkFile is the destination that done later reports.
     */
    interface DownloadPresenter: IServicePresenter<DownloadView>{
        /**
         * 开始下载
         * @param apkUrl apk下载链接
         * @param apkFile 下载的APK文件
         */
        fun startDownLoad(apkUrl: String, apkFile: File)
    }
}
