/*
 * One screen serves both cat-eye viewing and incoming door-unit calls, chosen by the CALL_TYPE
 * extra. The type sets the title, which buttons show and whether it rings. Preview frames from the
 * surface's camera proxy go to the CallVideoImpl presenter, which also answers and closes
 * sessions. It reports back through the view callback with toasts or a call failure. Every back
 * path stops the ring and sets isAnswerLiveData to true.
 */
package wp.gates.jly.ui.act

import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import kelvin.yih.framework.common.utils.SoundPlayUtils
import kelvin.yih.framework.customview.toast.Toast
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.CallType
import wp.gates.jly.databinding.ActCallVideoBinding
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.presenter.CallVideoImpl
import wp.gates.jly.presenter.contract.CallVideoContract

class CallVideoActivity :
    BaseActivity<ActCallVideoBinding, CallVideoContract.Presenter>() {
    /**
     * CAT_EYE (also the default when the extra is missing) is cat-eye viewing. Any other value is
     * an incoming door-unit call that rings and needs answering.
     */
    private val type: Int by lazy {
        intent.getIntExtra("CALL_TYPE", CallType.CAT_EYE)
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActCallVideoBinding {
        return ActCallVideoBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        vb.apply {
            actCallVideoTitleBar.apply {
                incTitleHomeTV.setOnClickListener { onBackPressed() }
                incTitleNameTV.apply {
                    if (type == CallType.CAT_EYE) {
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cats_eye_40, 0, 0, 0)
                        text = "查看猫眼"
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_video_call_in, 0, 0, 0)
                        text = "门口机"
                    }
                }
            }
            // With no camera proxy, no frames reach the presenter; null frames are skipped.
            actCallVideoSV.cameraProxy?.addPreviewCallback { data, _ ->
                data?.apply {
                    mPresenter.putYuvData(this)
                }
            }
            // The open button calls the lock's setLock, closes the session and leaves the screen.
            actCallVideoOpenCV.setOnClickListener {
                HardwareManage.getInstance().lock.setLock()
                mPresenter.closeSession()
                onBackPressed()
            }
            // Answering stops the ring, swaps the answer button for the open button and asks the
            // presenter to answer.
            actCallVideoAnswerCV.setOnClickListener {
                stopRing()
                actCallVideoOpenCV.visibility = View.VISIBLE
                it.isVisible = false
                mPresenter.answer()
            }
            actCallVideoRefusedCV.setOnClickListener {
                mPresenter.closeSession()
                onBackPressed()
            }
        }
    }

    override fun initLayout() {
        // In cat-eye mode there is no call to answer, so the open button shows at once and nothing
        // rings.
        if (type == CallType.CAT_EYE) {
            vb.apply {
                actCallVideoAnswerCV.isVisible = false
                actCallVideoOpenCV.isVisible = true
            }
        } else {
            SoundPlayUtils.instance.playRing(this)
        }
        // The presenter receives the type only after the layout step, just before the screen
        // starts.
        mPresenter.setCallType(type)
    }

    override fun createPresenter() =
        CallVideoImpl(
            this,
            object : CallVideoContract.CallVideoView {
                override fun onMessage(msg: String?) {
                    if (!msg.isNullOrEmpty()) {
                        // runOnUiThread lets the presenter call this from any thread; null or
                        // empty messages are dropped.
                        runOnUiThread {
                            Toast.info(context, msg).show()
                        }
                    }
                }

                override fun callFail() {
                    stopRing()
                    // This path finishes without onBackPressed, so isAnswerLiveData is not set
                    // here.
                    finish()
                }
            })

    override fun onBackPressed() {
        super.onBackPressed()
        stopRing()
        DataCentre.instance.isAnswerLiveData.value = true
    }

    private fun stopRing() {
        SoundPlayUtils.instance.apply {
            if (isPlaying) {
                stopRing()
            }
        }
    }
}
