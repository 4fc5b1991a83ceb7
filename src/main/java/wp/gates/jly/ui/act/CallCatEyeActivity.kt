/*
 * Shows the live cat-eye camera and, when a call is in progress, the answer and refuse buttons,
 * ringing while they are shown. FaceCameraManage pushes frames through the preview callback into a
 * GL display on the surface view; preview starts in initLayout and stops in onDestroy. State is
 * shared through the DataCentre singleton: the RGB flag, snapshot switching and the call and
 * answer LiveData. Call state comes from the launch intent, from new intents and from
 * isCallLiveData.
 */
package wp.gates.jly.ui.act

import android.content.Intent
import android.view.LayoutInflater
import androidx.core.view.isVisible
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.SoundPlayUtils
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.GLDisplay
import wp.gates.jly.databinding.ActCallBinding
import wp.gates.jly.model.FaceCameraManage
import wp.gates.jly.model.HardwareManage

class CallCatEyeActivity : BaseVActivity<ActCallBinding>() {
    private val mDisplay: GLDisplay by lazy { GLDisplay() }
    private val callback: FaceCameraManage.PreviewCallback by lazy {
        object : FaceCameraManage.PreviewCallback {
            override fun onPreviewFrame(data: ByteArray) {
                val sv = vb.actCallSV
                // Render on the surface's own thread
                sv.post {
                    // Every frame is drawn with the fixed sizes 480 and 768, and the last argument
                    // is 1 when DataCentre.isRGB is set, else 0, so flipping the switch changes
                    // how later frames are drawn.
                    mDisplay.render(sv, 0, true, data, 480, 768, if (DataCentre.instance.isRGB) 1 else 0)
                }
            }
        }
    }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActCallBinding {
        return ActCallBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        FaceCameraManage.instance
        vb.buttonSwitch.apply {
            // The switch starts from the shared flag and writes each change back to it.
            isChecked = DataCentre.instance.isRGB
            setOnCheckedChangeListener { _, isChecked ->
                DataCentre.instance.isRGB = isChecked
            }
        }
        vb.buttonPreviewSize.setOnClickListener {
        }
        DataCentre.instance.apply {
            // Because the activity is the lifecycle owner, LiveData delivers updates only while it
            // is active and drops the observer on destroy.
            isCallLiveData.observe(this@CallCatEyeActivity) { isCall ->
                showCall(isCall)
            }
            // Snapshots stay off while this screen is open; onDestroy turns them back on unless
            // recording.
            setSnap(false)
        }
        // When the extra is missing this defaults to false, so both buttons start hidden and
        // nothing rings.
        showCall(intent.getBooleanExtra("isCall", false))
        vb.actCallAnswerCV.setOnClickListener {
            // Answering returns isAnswer=true to the caller, signals isAnswerLiveData, calls the
            // lock's setLock and then leaves.
            setResult(RESULT_OK, intent.putExtra("isAnswer", true))
            DataCentre.instance.isAnswerLiveData.value = true
            HardwareManage.getInstance().lock.setLock()
            onBackPressed()
        }
        vb.actCallRefusedCV.setOnClickListener {
            // As with answer, the result is set before onBackPressed finishes the activity.
            setResult(RESULT_OK, intent.putExtra("isAnswer", false))
            onBackPressed()
            DataCentre.instance.isAnswerLiveData.value = true
        }
    }

    private fun showCall(isCall: Boolean) {
        vb.apply {
            actCallAnswerCV.isVisible = isCall
            // The refuse button always mirrors the answer button's visibility.
            actCallRefusedCV.isVisible = actCallAnswerCV.isVisible
        }
        if (isCall) {
            SoundPlayUtils.instance.playRing(this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Stopping the ring here covers every back path, including both buttons and the title
        // bar's home button.
        stopRing()
    }

    override fun initLayout() {
        vb.actCallTitleBar.apply {
            incTitleHomeTV.setOnClickListener {
                DataCentre.instance.isAnswerLiveData.value = true
                onBackPressed()
            }
            incTitleNameTV.apply {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cats_eye_40, 0, 0, 0)
                text = "猫眼"
            }
        }
        FaceCameraManage.instance.startPreview(callback)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.w(intent.toString())
        intent?.apply {
            // A new intent updates the buttons, and rings again if isCall is true.
            showCall(getBooleanExtra("isCall", false))
        }
    }

    override fun onResume() {
        super.onResume()
        // The GL surface view is paused and resumed along with the activity.
        vb.actCallSV.onResume()
    }

    override fun onPause() {
        super.onPause()
        vb.actCallSV.onPause()
    }

    /**
     * Teardown order: stop the ring, restore snapshots, pause the surface, release the display,
     * and stop the camera preview after super.onDestroy.
     */
    override fun onDestroy() {
        stopRing()
        DataCentre.instance.apply {
            if (!isRecord) {
                setSnap(true)
            }
        }
        vb.actCallSV.onPause()
        mDisplay.release()
        super.onDestroy()
        FaceCameraManage.instance.stopPreview(callback)
    }

    private fun stopRing() {
        SoundPlayUtils.instance.apply {
            if (isPlaying) {
                stopRing()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
