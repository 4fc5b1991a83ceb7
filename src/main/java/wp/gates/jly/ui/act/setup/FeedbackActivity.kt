/*
 * Shows a feedback screen: initVariable wires the shared title bar so its home item goes back and
 * its name shows the setup icon with the feedback title, and both back and finish suppress the
 * transition animation.
 */
package wp.gates.jly.ui.act.setup

import android.app.PictureInPictureParams
import android.util.Rational
import android.view.LayoutInflater

import wp.gates.jly.R
import wp.gates.jly.databinding.ActFeedbackBinding
import wp.gates.jly.ui.act.BaseVActivity

class FeedbackActivity : BaseVActivity<ActFeedbackBinding>() {

    override fun getViewBinding(layoutInflater: LayoutInflater): ActFeedbackBinding {
        return ActFeedbackBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        vb.actFeedbackTitleBar.incTitleHomeTV.setOnClickListener {
            onBackPressed()
        }
        // The drawable sits at the left (start) slot with zero for top, right and bottom, so only
        // one icon is drawn beside the title.
        vb.actFeedbackTitleBar.incTitleNameTV.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_setup_title, 0, 0, 0)
        vb.actFeedbackTitleBar.incTitleNameTV.text = "用户反馈"

        vb.actSetupThemesCV.setOnClickListener {

        }

        vb.actSetupUserCV.setOnClickListener {
        }
    }

    override fun initLayout() {
    }

    /**
     * Passing 0, 0 after the base handling removes both enter and exit animations; finish repeats
     * this so programmatic closes also skip the transition.
     */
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

}
