package kelvin.yih.framework.customview.dialog

import android.content.Context
import android.view.WindowManager
import kelvin.yih.framework.databinding.DiaLoadingBinding

/**
 * A spinning progress in a frameless dialog.
 */
class LoadingDialog(context: Context) : BaseDialog<DiaLoadingBinding>(context) {

    override fun getViewBinding() = DiaLoadingBinding.inflate(layoutInflater)

    override fun init() {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        super.init()
    }

    override fun initVariable() {
    }
}
