/*
 * Runs the system and update screen around a presenter built in createPresenter, which checks for
 * upgrades when the layout is ready and again on each restart. It reports back through a view
 * callback that updates the network hint and the progress views, and raises the upgrade prompt.
 * One dialog serves both the version popup and that prompt, and isVersionInfo picks the confirm
 * path, so whichever path fills the dialog sets the flag first. Download state lives in the
 * UpgradeHelper singleton, whose listener is removed on destroy.
 */
package wp.gates.jly.ui.act.setup

import android.app.PictureInPictureParams
import android.os.Handler
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import java.io.File

import kelvin.yih.framework.common.utils.AppUtils
import kelvin.yih.framework.common.utils.LongClickUtils

import wp.gates.jly.BuildConfig
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.upgrade.UpgradeEvent.LoadStatus
import wp.gates.jly.common.upgrade.UpgradeHelper
import wp.gates.jly.databinding.ActSystemBinding
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.UpgradeInfo
import wp.gates.jly.presenter.SystemUpgradeImpl
import wp.gates.jly.presenter.contract.SystemUpgradeContract
import wp.gates.jly.ui.act.BaseActivity
import wp.gates.jly.ui.customView.dialog.UpdateDialog

class SystemActivity : BaseActivity<ActSystemBinding, SystemUpgradeContract.SystemUpgradePresenter>() {
    /**
     * One lazily built dialog serves both the version popup and the upgrade prompt. Confirm
     * branches on UpgradeHelper status: UNKNOWN starts the download, DONE hands the finished APK
     * path to the presenter, and any other status only dismisses. The version popup reuses this dialog,
     * and its confirm button only dismisses.
     */
    private val dialog by lazy {
        val update = UpdateDialog(context)
        update.setOnUpdateClickListener(object : UpdateDialog.OnUpdateClickListener {
            override fun onCancelClick(dialog: UpdateDialog) {
                dialog.dismiss()
            }

            override fun onConfirmClick(dialog: UpdateDialog) {
                // UNKNOWN: not downloaded yet, DONE: download finished
                if (!isVersionInfo) when (UpgradeHelper.instance.getStatus()) {
                    LoadStatus.UNKNOWN -> {
                        UpgradeHelper.instance.startDownload()
                    }

                    LoadStatus.DONE -> {
                        mPresenter.upgrade(UpgradeHelper.instance.apkPath())
                    }

                    else -> {}
                }
                // Dismissal follows every confirm, including the version popup, where the status
                // check is skipped entirely.
                dialog.dismiss()
            }

            // Install request from the dialog; the file's path goes to the same upgrade call as
            // status DONE.
            override fun install(apkFile: File) {
                mPresenter.upgrade(apkFile.path)
            }
        })
        update
    }

    /** Whether the dialog shows the version popup rather than an upgrade. */
    private var isVersionInfo = false

    override fun getViewBinding(layoutInflater: LayoutInflater): ActSystemBinding {
        return ActSystemBinding.inflate(layoutInflater)
    }

    override fun createPresenter(): SystemUpgradeContract.SystemUpgradePresenter {
        return SystemUpgradeImpl(object : SystemUpgradeContract.SystemUpgradeView {
            override fun done(file: File) {

            }

            override fun onFail(message: String?) {
                // The presenter's failure message is shown as given in a long toast.
                Toast.makeText(this@SystemActivity, message, Toast.LENGTH_LONG).show()
            }

            override fun resetNet(hint: String) {
                // Posted with runOnUiThread, so the hint is written on the main thread whichever
                // thread calls it.
                runOnUiThread {
                    vb.actSystemNetHintTV.text = hint
                }
            }

            // Unlike resetNet this writes the views directly rather than posting them. The
            // visibility checks reveal the hidden bar and label only on the first report; for
            // example, progress 42 sets the bar to 42 and the label to "42%".
            override fun onProgress(progress: Int) {
                if (vb.actSystemProgressBar.visibility != View.VISIBLE) vb.actSystemProgressBar.visibility = View.VISIBLE
                vb.actSystemProgressBar.progress = progress
                if (vb.actSystemProgressTV.visibility != View.VISIBLE) vb.actSystemProgressTV.visibility = View.VISIBLE
                vb.actSystemProgressTV.text = "${progress}%"
            }

            // The upgrade details go straight into the shared dialog, switching it to upgrade
            // mode.
            override fun onUpgrade(info: UpgradeInfo) {
                showUpgradeDialog(info)
            }
        })
    }

    override fun initVariable() {
        vb.actSystemTitleBar.incTitleHomeTV.setOnClickListener {
            onBackPressed()
        }
        vb.actSystemTitleBar.incTitleNameTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_setup_title, 0, 0, 0)
        vb.actSystemTitleBar.incTitleNameTV.text = "系统和更新"
        // INVISIBLE rather than GONE hides the header line but keeps its space in the title bar
        // layout.
        vb.actSystemTitleBar.incHeaderLineV.visibility = View.INVISIBLE

        vb.actSystemNetTV.setOnClickListener {
            // A plain tap reboots the smart module and shows a short toast.
            HardwareManage.getInstance().rebootIot()
            Toast.makeText(context, "智能模块重启中……", Toast.LENGTH_SHORT).show()
        }
        // Holding the text for 5 * 1000L = 5000 ms resets the module's network instead;
        // LongClickUtils is given a new Handler for this.
        LongClickUtils.setLongClick(Handler(), vb.actSystemNetTV, 5 * 1000L) {
            HardwareManage.getInstance().resetNet()
            Toast.makeText(context, "智能模块配网中……", Toast.LENGTH_SHORT).show()
            true
        }

        // The build time, BuildConfig's seconds in milliseconds, is printed by %tc as a full date-time.
        vb.actSystemVersionTV.setOnClickListener {
            // Setting the flag before show makes confirm only dismiss, so no download or install
            // starts from the version popup.
            isVersionInfo = true
            dialog.setTitle("当前版本")
                .setInfo("版本号：${AppUtils.getAppVersionCode(context)}")
                .setMessage(
                    String.format(
                        "版本名称：%s\n版本渠道：%s\n编译时间：%tc",
                        AppUtils.getAppVersionName(context),
                        DataCentre.getInstance().channel,
                        BuildConfig.BUILD_TIEM * 1000L
                    )
                )
                .setCancelText("取消")
                .setConfirmText("确定")
                .show()
        }
        vb.actSystemCheckUpdatesTV.setOnClickListener {
            // The manual check passes true, false, while the start and restart checks use the
            // presenter's defaults.
            mPresenter.checkUpgrade(true, false)
        }

        // The progress views start hidden and stay so until onProgress first reports.
        vb.actSystemProgressBar.visibility = View.INVISIBLE
        vb.actSystemProgressTV.visibility = View.INVISIBLE
    }

    override fun initLayout() {
        // First upgrade check, made once the layout is ready; onRestart repeats it whenever the
        // activity comes back from being stopped.
        mPresenter.checkUpgrade()
    }

    private fun showUpgradeDialog(info: UpgradeInfo) {
        // Clearing the flag restores the status-based confirm path after any version popup. The
        // text is set on the calling thread; only show is posted to the UI thread and skipped
        // while finishing.
        isVersionInfo = false
        dialog.setTitle("版本信息")
            .setInfo(String.format("版本: %s\n包大小: %s", info.versionNumber, info.size))
            .setMessage(String.format("更新说明：\n%s", info.memo))
            .setCancelText("暂不升级")
            .setConfirmText("下载安装")
        runOnUiThread {
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        mPresenter.checkUpgrade()
    }

    /**
     * Both exits skip the transition animation, matching the other setup screens.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the download listener from the shared UpgradeHelper singleton when this screen
        // goes away.
        UpgradeHelper.instance.unregisterDownloadListener()
    }

    private fun enterPIPMode() {
        // 创建 PictureInPictureParams.Builder 对象
        val builder = PictureInPictureParams.Builder()
        // 设置宽高比为 16:9
        val aspectRatio = Rational(1920, 1080)
        builder.setAspectRatio(aspectRatio)
        // 进入画中画模式
        enterPictureInPictureMode(builder.build())
    }
}
