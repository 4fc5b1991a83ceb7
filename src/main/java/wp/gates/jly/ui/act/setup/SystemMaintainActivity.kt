/*
 * Android screen for system maintenance and app upgrades: it shows version details, restarts or
 * re-pairs the smart module, checks for updates and shows download progress. The presenter built
 * in createPresenter reports back through a view callback: onUpgrade fills and shows the shared
 * UpdateDialog, onProgress reveals and updates the progress bar and label, and onFail shows a
 * toast. The confirm button of that one dialog reads UpgradeHelper's load status to decide between
 * installing a ready package and starting a download. Update checks run in initLayout and again on
 * every onRestart, and the helper's download listener is unregistered in onDestroy.
 */
package wp.gates.jly.ui.act.setup

import android.annotation.SuppressLint
import android.app.PictureInPictureParams
import android.util.Rational
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import java.io.File
import kelvin.yih.framework.common.utils.AppUtils
import wp.gates.jly.BuildConfig
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.upgrade.UpgradeEvent.LoadStatus
import wp.gates.jly.common.upgrade.UpgradeHelper
import wp.gates.jly.databinding.ActSystemBinding
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.UpgradeInfo
import wp.gates.jly.presenter.SystemUpgradeImpl
import wp.gates.jly.presenter.contract.SystemUpgradeContract.SystemUpgradePresenter
import wp.gates.jly.presenter.contract.SystemUpgradeContract.SystemUpgradeView
import wp.gates.jly.ui.act.BaseActivity
import wp.gates.jly.ui.customView.dialog.UpdateDialog

class SystemMaintainActivity : BaseActivity<ActSystemBinding, SystemUpgradePresenter>() {
    /**
     * Built on first use and shared by the version-info popup and the upgrade prompt, so whichever
     * one was configured last sets its texts. Because the listener is also shared, confirming the
     * version popup runs the same status switch below.
     */
    private val dialog by lazy {
        UpdateDialog(context).apply {
            setOnUpdateClickListener(object : UpdateDialog.OnUpdateClickListener {
                // Receives the downloaded package from the dialog and hands its path to the
                // presenter to install.
                override fun install(apkFile: File) {
                    mPresenter.upgrade(apkFile.path)
                }

                override fun onCancelClick(dialog: UpdateDialog) {
                    dialog.dismiss()
                }

                override fun onConfirmClick(dialog: UpdateDialog) {
                    // UNKNOWN: not downloaded yet, DONE: package ready to install
                    when (UpgradeHelper.instance.getStatus()) {
                        LoadStatus.DONE -> mPresenter.upgrade(
                            UpgradeHelper.instance.apkPath()
                        )
                        LoadStatus.UNKNOWN -> UpgradeHelper.instance.startDownload()
                        else -> {}
                    }
                    dialog.dismiss()
                }
            })
        }
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActSystemBinding =
        ActSystemBinding.inflate(layoutInflater)

    override fun createPresenter(): SystemUpgradePresenter =
        SystemUpgradeImpl(object : SystemUpgradeView {
            @SuppressLint("SetTextI18n")
            override fun onProgress(progress: Int) {
                showProgress(progress)
            }

            override fun done(file: File) {
            }

            override fun onUpgrade(info: UpgradeInfo) {
                showUpgradeDialog(info)
            }

            override fun resetNet(hint: String) {
            }

            override fun onFail(message: String?) {
                Toast.makeText(this@SystemMaintainActivity, message, Toast.LENGTH_LONG).show()
            }
        })

    @SuppressLint("SetTextI18n")
    override fun initVariable() {
        vb.actSystemTitleBar.apply {
            // Going back through onBackPressed also suppresses the exit animation (see below).
            incTitleHomeTV.setOnClickListener { onBackPressed() }
            incTitleNameTV.apply {
                setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_setup_title, 0, 0, 0)
                text = "系统和更新"
            }
            incHeaderLineV.visibility = View.INVISIBLE
        }
        vb.actSystemNetTV.apply {
            // A short tap restarts the module and a long press re-pairs its network.
            setOnClickListener {
                HardwareManage.getInstance().rebootIot()
                Toast.makeText(this@SystemMaintainActivity.context, "智能模块重启中……", Toast.LENGTH_SHORT).show()
            }
            setOnLongClickListener {
                HardwareManage.getInstance().resetNet()
                Toast.makeText(this@SystemMaintainActivity.context, "智能模块配网中……", Toast.LENGTH_SHORT).show()
                // Returning true consumes the long press, so the tap handler does not also fire.
                true
            }
        }
        // BUILD_TIEM is multiplied by 1000 because %tc formats a long as epoch milliseconds, so
        // the value is taken to be in seconds; for example, 1700000000 becomes 1700000000000 ms.
        vb.actSystemVersionTV.setOnClickListener {
            dialog.setTitle("当前版本")
                .setInfo("版本号：" + AppUtils.getAppVersionCode(context))
                .setMessage(
                    String.format(
                        "版本名称：%s\n版本渠道：%s\n编译时间：%tc",
                        AppUtils.getAppVersionName(context),
                        DataCentre.getInstance().getChannel(),
                        BuildConfig.BUILD_TIEM * 1000L
                    )
                )
                .setCancelText("取消")
                .setConfirmText("确定")
                .show()
        }
        vb.actSystemCheckUpdatesTV.setOnClickListener {
            // A manual check passes explicit flags, whereas initLayout and onRestart use the
            // presenter's defaults.
            mPresenter.checkUpgrade(true, false)
        }
        // Both progress views stay hidden until the first onProgress callback arrives.
        vb.actSystemProgressBar.visibility = View.INVISIBLE
        vb.actSystemProgressTV.visibility = View.INVISIBLE
    }

    override fun initLayout() {
        mPresenter.checkUpgrade()
    }

    @SuppressLint("SetTextI18n")
    private fun showProgress(progress: Int) {
        vb.apply {
            // Visibility is changed only when it differs, so repeated progress ticks only update
            // the value and the text.
            if (actSystemProgressBar.visibility != View.VISIBLE) actSystemProgressBar.visibility =
                View.VISIBLE
            actSystemProgressBar.progress = progress
            if (actSystemProgressTV.visibility != View.VISIBLE) actSystemProgressTV.visibility =
                View.VISIBLE
            actSystemProgressTV.text = "${progress}%"
        }
    }

    private fun showUpgradeDialog(info: UpgradeInfo) {
        dialog.setTitle("版本信息")
            .setInfo(String.format("版本: %s\n包大小: %s", info.versionNumber, info.size))
            .setMessage(String.format("更新说明：\n%s", info.memo))
            .setCancelText("暂不升级")
            .setConfirmText("下载安装")
        // Showing is posted to the UI thread and skipped once the activity is finishing, so a late
        // presenter callback cannot open a dialog on a closing window.
        runOnUiThread {
            if (!isFinishing) dialog.show()
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onRestart() {
        super.onRestart()
        // Checks again each time the user comes back to this screen.
        mPresenter.checkUpgrade()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing (0, 0) removes the transition animation; finish does the same so that every exit
        // path looks alike.
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches this screen from the helper so that download events stop reaching a destroyed
        // activity.
        UpgradeHelper.instance.unregisterDownloadListener()
    }

    private fun enterPIPMode() {
        // A 1920:1080 ratio requests a 16:9 picture-in-picture window.
        val params = PictureInPictureParams.Builder()
            .setAspectRatio(Rational(1920, 1080))
            .build()
        //进入画中画模式
        enterPictureInPictureMode(params)
    }
}
