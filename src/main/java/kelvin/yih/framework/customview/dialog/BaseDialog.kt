package kelvin.yih.framework.customview.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import kelvin.yih.framework.R

/**
 * Dialog on a view binding. vb is inflated on first use, so setters may fill it before show;
 * init runs when the dialog is first created: content, window size, touch-outside, initVariable.
 */
abstract class BaseDialog<VB : ViewBinding> @JvmOverloads constructor(context: Context, themeResId: Int = R.style.Theme_Frame) :
    Dialog(context, themeResId) {

    val vb: VB? by lazy { getViewBinding() }

    var width = WindowManager.LayoutParams.MATCH_PARENT
    var height = WindowManager.LayoutParams.WRAP_CONTENT

    protected abstract fun getViewBinding(): VB

    protected abstract fun initVariable()

    /**
     * Whether a touch outside the dialog cancels it.
     */
    open fun canceledOnTouchOutside() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    protected open fun init() {
        vb?.let { setContentView(it.root) }
        window?.setLayout(width, height)
        setCanceledOnTouchOutside(canceledOnTouchOutside())
        initVariable()
    }
}
