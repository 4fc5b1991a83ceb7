/*
 * Builds a wrap-content dialog with a title, an info line, a message and up to two buttons, and
 * passes button taps to an optional listener. Each setter writes straight into the view binding
 * and returns the dialog, so calls can be chained. A setter does nothing while the binding is
 * null. The button setters go through the Button.show extension, which also sets the button's
 * visibility.
 */
package wp.gates.jly.ui.customView.dialog

import android.content.Context
import android.view.View
import android.view.WindowManager
import kelvin.yih.framework.customview.dialog.BaseDialog
import wp.gates.jly.databinding.DiaUpdateBinding
import java.io.File

/**
 * The version and upgrade dialog: title, info, message and two buttons.
 */
class UpdateDialog(context: Context) : BaseDialog<DiaUpdateBinding>(context) {
    private var listener: OnUpdateClickListener? = null

    override fun getViewBinding() = DiaUpdateBinding.inflate(layoutInflater)

    override fun init() {
        // The width is set before super.init(), so it is already in place when the base
        // initialisation runs.
        width = WindowManager.LayoutParams.WRAP_CONTENT
        super.init()
    }

    override fun initVariable() {
        vb?.apply {
            // The listener is read when the tap happens, so one set after init still gets clicks.
            // With no listener set, a tap does nothing.
            diaUpdateCancelBT.setOnClickListener { listener?.onCancelClick(this@UpdateDialog) }
            diaUpdateConfirmBT.setOnClickListener { listener?.onConfirmClick(this@UpdateDialog) }
        }
    }

    fun setOnUpdateClickListener(listener: OnUpdateClickListener?) = apply { this.listener = listener }

    fun setTitle(title: String?) = apply { vb?.diaUpdateTitleTV?.text = title }

    fun setInfo(info: String?) = apply { vb?.diaUpdateInfoTV?.text = info }

    fun setMessage(msg: String?) = apply { vb?.diaUpdateMsgTV?.text = msg }

    /**
     * Null hides the button.
     */
    fun setCancelText(cancel: String?) = apply { vb?.diaUpdateCancelBT?.show(cancel) }

    fun setConfirmText(confirm: String?) = apply { vb?.diaUpdateConfirmBT?.show(confirm) }

    interface OnUpdateClickListener {
        fun onCancelClick(dialog: UpdateDialog)

        fun onConfirmClick(dialog: UpdateDialog)

        fun install(apkFile: File)
    }
}

/**
 * A button with the text, hidden when the text is null.
 */
internal fun android.widget.Button.show(text: String?) {
    this.text = text
    // GONE rather than INVISIBLE, so a hidden button takes up no room. Any non-null text, even an
    // empty one, keeps the button visible.
    visibility = if (text != null) View.VISIBLE else View.GONE
}
