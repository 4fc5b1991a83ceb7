/*
 * Shows a password prompt with cancel and confirm buttons. Confirm checks the typed text with
 * PasswordModel.verifyAdmin before anything reaches the listener. On success the field's error and
 * input are cleared and onConfirmClick is called. On failure the field shows one message for empty
 * input and another for a wrong password, and the listener hears nothing. The setters chain like
 * UpdateDialog's and reuse its Button.show extension for the buttons.
 */
package wp.gates.jly.ui.customView.dialog

import android.content.Context
import android.view.WindowManager
import kelvin.yih.framework.customview.dialog.BaseDialog
import wp.gates.jly.databinding.DiaVerifyKeyBinding
import wp.gates.jly.model.PasswordModel

/**
 * Asks for an administrator's password: only a stored user's password gets past it to the
 * confirm listener; anything else stays in the dialog with a message.
 */
class VerifyKeyDialog(context: Context) : BaseDialog<DiaVerifyKeyBinding>(context) {
    private var listener: OnVerifyClickListener? = null

    override fun getViewBinding() = DiaVerifyKeyBinding.inflate(layoutInflater)

    override fun init() {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        super.init()
    }

    override fun initVariable() {
        vb?.apply {
            diaVerifyKeyCancelBT.setOnClickListener { listener?.onCancelClick(this@VerifyKeyDialog) }
            diaVerifyKeyConfirmBT.setOnClickListener {
                // The text is read at each tap, so the check uses whatever is in the field at that
                // moment.
                val key = diaVerifyKeyInputET.text.toString()
                if (PasswordModel().verifyAdmin(key)) {
                    diaVerifyKeyTLV.error = null
                    // The input is cleared before the listener is called, so the typed password is
                    // not left in the field if the dialog is shown again.
                    diaVerifyKeyInputET.text = null
                    listener?.onConfirmClick(this@VerifyKeyDialog)
                } else {
                    // The error stays on the field until a later successful confirm sets it back
                    // to null. Nothing here resets it while the user types.
                    diaVerifyKeyTLV.error = if (key.isEmpty()) "请输入密码" else "密码错误，请重新输入"
                }
            }
        }
    }

    fun setOnVerifyClickListener(listener: OnVerifyClickListener?) = apply { this.listener = listener }

    fun setTitle(title: String?) = apply { vb?.diaVerifyKeyTitleTV?.text = title }

    fun setInfo(info: String?) = apply { vb?.diaVerifyKeyInfoTV?.text = info }

    /**
     * The hint goes on the layout view diaVerifyKeyTLV, not on the edit text.
     */
    fun setHint(hint: String?) = apply { vb?.diaVerifyKeyTLV?.hint = hint }

    fun setCancelText(cancel: String?) = apply { vb?.diaVerifyKeyCancelBT?.show(cancel) }

    fun setConfirmText(confirm: String?) = apply { vb?.diaVerifyKeyConfirmBT?.show(confirm) }

    interface OnVerifyClickListener {
        fun onCancelClick(dialog: VerifyKeyDialog)

        fun onConfirmClick(dialog: VerifyKeyDialog)
    }
}
