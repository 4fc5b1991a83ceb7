/*
 * Shows the secondary-screen capture view. It has a background image that follows the selected
 * theme and a GL display whose preview state follows DataCentre. initLayout subscribes to
 * DataCentre's LiveData streams with this activity as lifecycle owner, so updates stop when it is
 * destroyed, and then logs display information. onDestroy releases the GL display. Back presses
 * and finish() are overridden with empty bodies, so neither closes the screen.
 */
package wp.gates.jly.ui.act.viceScreen

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.LayoutInflater
import com.bumptech.glide.Glide
import kelvin.yih.framework.common.utils.DisplayUtil
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.R
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.faceCamera.GLDisplay
import wp.gates.jly.databinding.ActCaptureFaceBinding
import wp.gates.jly.ui.act.BaseVActivity

/**
 * Description:副屏界面
 */
class CaptureFaceActivity : BaseVActivity<ActCaptureFaceBinding>() {

    /**
     * Created on first use, which is either the first preview-state emission or the release in
     * onDestroy.
     */
    private val mDisplay by lazy { GLDisplay() }

    override fun getViewBinding(layoutInflater: LayoutInflater): ActCaptureFaceBinding {
        return ActCaptureFaceBinding.inflate(layoutInflater)
    }

    override fun initVariable() {
        vb.actDoorwayCapture.run {

        }
    }

    override fun initLayout() {
        vb.actDoorwayRootIV.setImageResource(R.mipmap.bg_themes)
        DataCentre.instance.run {

            previewStateLiveData.observe(this@CaptureFaceActivity) {
                mDisplay.previewState = it
            }

            doorPlateLiveData.observe(this@CaptureFaceActivity){
                // The emitted value is ignored; the current showDoorPlate value is read from
                // DataCentre instead.
                showDoorPlate(showDoorPlate)
            }
            // Applies the current door-plate state right away, without waiting for an emission.
            showDoorPlate(showDoorPlate)

            themesPictureLiveData.observe(this@CaptureFaceActivity) {
                // A resId of -1 means the theme comes from path. Any load failure falls back to
                // bg_themes.
                Glide.with(context)
                    .load(if (it.resId != -1) it.resId else it.path)
                    .error(R.mipmap.bg_themes)
                    .into(vb.actDoorwayRootIV)
            }
        }

        // Activity.display is only available from API 30 (R), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Log.v("当前屏幕ID：${display?.displayId}")
        }

        printDisplays()
        DisplayUtil.printDisplayMetrics(this)
    }

    private fun showDoorPlate(isShow: Boolean) {
        vb.actDoorwayCapture.run {

        }
    }
    private fun printDisplays(){
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val displays = displayManager.displays

        Log.v("屏幕数量：${displays.size}")
        // Logs metrics for three fixed screen configurations, independent of the displays that are
        // actually attached.
        DisplayUtil.printMetrics(15.6f,1920,1080,0f,0)
        DisplayUtil.printMetrics(11.6f,1920,1080,0f,0)
        DisplayUtil.printMetrics(7f,800,1280,0f,0)
    }

    /**
     * Without a call to super, the back key leaves this screen open.
     */
    override fun onBackPressed() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mDisplay.release()
    }

    /**
     * Without a call to super, calls to finish() do not close this activity.
     */
    override fun finish() {
    }
}
