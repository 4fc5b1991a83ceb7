package wp.gates.jly.presenter.contract

import java.io.File
import kelvin.yih.framework.mvp.presenter.IPresenter
import kelvin.yih.framework.mvp.ui.MvpView
import wp.gates.jly.model.entity.UpgradeInfo

/**
 * 自动升级界面接口
 */
interface SystemUpgradeContract {
    /**
     * loading has an empty default. resetNet carries a hint text for the user.
     */
    interface SystemUpgradeView: MvpView{
        override fun loading(isShow: Boolean) {}

        /**
         * 下载进度
         * @param progress 进度
         */
        fun onProgress(progress: Int)

        /**
         * 有可升级版本
         * @param info 升级信息
         */
        fun onUpgrade(info: UpgradeInfo)

        /**
         * 下载结束
         * @param file 下载的文件
         */
        fun done(file: File)

        /**
         * 下载失败
         * @param message 错误信息
         */
        fun onFail(message: String?)

        /**
         * 重置网络
         * @param hint 提示信息
         */
        fun resetNet(hint: String)
    }

    /**
     * checkUpgrade defaults to an automatic, silent check. upgrade takes a path string rather than
     * the File passed to done.
     */
    interface SystemUpgradePresenter: IPresenter<SystemUpgradeContract.SystemUpgradeView>{
        /**
         * 检查升级
         * @param isManual 是否手动检查
         * @param isSilence 是否静默
         */
        fun checkUpgrade(isManual: Boolean = false, isSilence: Boolean = true)

        /**
         * 安装升级文件
         * @param apkPath 文件路径
         */
        fun upgrade(apkPath: String?)
    }
}
