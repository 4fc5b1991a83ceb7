/*
 * Acts as a settings hub whose cards open sibling screens: themes, feedback and system update open
 * directly, while the user card is gated. A tap on the user card looks up stored UserInfo records
 * and either opens user editing at once or first shows a lazily built VerifyKeyDialog whose
 * confirm leads to the same editing screen. A long press on that card opens device binding with a
 * delay extra instead. Back and finish both drop transition animations.
 */
package wp.gates.jly.ui.act.setup

import android.app.PictureInPictureParams
import android.content.Intent
import android.util.Rational
import android.view.LayoutInflater

import wp.gates.jly.R
import wp.gates.jly.databinding.ActSetupBinding
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.ui.act.BaseVActivity
import wp.gates.jly.ui.act.DeviceBindActivity
import wp.gates.jly.ui.customView.dialog.VerifyKeyDialog

class SetupActivity : BaseVActivity<ActSetupBinding>() {

    /**
     * Built on first use and then reused for every later tap; both buttons dismiss it, and only
     * confirm goes on to user editing.
     */
    private val dialog by lazy {
        VerifyKeyDialog(this).setOnVerifyClickListener(object : VerifyKeyDialog.OnVerifyClickListener {
            override fun onCancelClick(dialog: VerifyKeyDialog) {
                dialog.dismiss()
            }

            override fun onConfirmClick(dialog: VerifyKeyDialog) {
                dialog.dismiss()
                goUserEdit()
            }
        })
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActSetupBinding {
        return ActSetupBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        vb.actSetupTitleBar.incTitleHomeTV.setOnClickListener {
            onBackPressed()
        }
        // Zero for top, right and bottom leaves only the left icon beside the title.
        vb.actSetupTitleBar.incTitleNameTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_setup_title, 0, 0, 0)
        vb.actSetupTitleBar.incTitleNameTV.text = "设置"

        vb.actSetupThemesCV.setOnClickListener {
            startActivity(Intent(this, ThemesActivity::class.java))
        }

        vb.actSetupUserCV.setOnClickListener {
            showDialog()
        }

        vb.actSetupUserCV.setOnLongClickListener {
            // DELAY_TIME carries 15 * 1000L = 15000 as a Long.
            startActivity(Intent(this, DeviceBindActivity::class.java).apply {
                putExtra("DELAY_TIME", 15 * 1000L)
            })
            // Returning true consumes the long press, so the plain click that opens verification
            // does not also fire.
            true
        }

        vb.actSetupFeedbackCV.setOnClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
        }

        vb.actSetupUpdateCV.setOnClickListener {
            startActivity(Intent(this, SystemActivity::class.java))
        }
    }

    override fun initLayout() {
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(0, 0)
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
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

    private fun showDialog() {
        val list = DatabaseModel.getInstance().findAll(UserInfo::class.java)
        // An empty UserInfo result skips verification and opens editing directly; otherwise the
        // dialog text is set first and then the dialog is shown.
        if (list.isEmpty()) {
            goUserEdit()
            return
        }

        dialog.setTitle("身份验证")
            .setInfo("验证管理员")
            .setHint("请输入密码")
            .setCancelText("取消")
            .setConfirmText("确认")
        // The show is posted to the UI thread and skipped while the activity is finishing, so the
        // dialog is never attached to a closing window.
        runOnUiThread {
            if (!isFinishing) {
                dialog.show()
            }
        }
    }

    /**
     * Shared by the empty-records path and the dialog's confirm, so both routes end on the same
     * screen.
     */
    fun goUserEdit() {
        startActivity(Intent(this, UserEditActivity::class.java))
    }
}
