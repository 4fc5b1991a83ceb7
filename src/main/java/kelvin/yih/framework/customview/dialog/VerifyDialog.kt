/*
 * Shows a password dialog built from an input view, a twelve-key on-screen keypad, and confirm and
 * cancel buttons. initVariable wires the buttons, attaches a KeyAdapter to the grid and fills it
 * with twelve blank items, so key codes come from grid positions. A key tap runs keyPressed, which
 * plays a DTMF tone, sends a key-down event to the input view and then stops the tone. Confirm
 * hands the view's current number to the OnUpdateClickListener and shows error feedback on
 * rejection. The tone generator is created lazily and released in dismiss, and those three tone
 * paths synchronize on the dialog.
 */
package kelvin.yih.framework.customview.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager

import kelvin.yih.framework.common.utils.DisplayUtil
import kelvin.yih.framework.customview.adapter.KeyAdapter
import kelvin.yih.framework.customview.recyclerView.SpaceItemDecoration
import kelvin.yih.framework.customview.toast.Toast
import kelvin.yih.framework.databinding.DiaVerifyBinding
import kelvin.yih.framework.mvp.model.KeyValue

class VerifyDialog: BaseDialog<DiaVerifyBinding>{
    private var listener: OnUpdateClickListener? = null
    private val adapter by lazy { KeyAdapter() }
    /**
     * Created on the first key press and plays at volume 80 on the DTMF stream; released when the
     * dialog goes, and made again on a key press after it shows again.
     */
    private var mToneGenerator: ToneGenerator? = null

    constructor(context: Context): super(context)

    constructor(context: Context, themeResId: Int): super(context, themeResId)

    override fun getViewBinding(): DiaVerifyBinding {
        return DiaVerifyBinding.inflate(layoutInflater)
    }

    override fun init() {
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        super.init()
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initVariable() {
        Toast.Config.getInstance().setGravity(Gravity.CENTER)
        vb?.apply {
            diaVerifyCancelBT.setOnClickListener {
                diaVerifyCV.clearInput()
                listener?.onCancelClick(this@VerifyDialog)
            }

            diaVerifyConfirmBT.setOnClickListener {
                listener?.let {
                    // A false result marks the input view as wrong and shows an error toast. With
                    // no listener set, nothing is checked. In every case the input is cleared
                    // afterwards.
                    if (!it.onConfirmClick(this@VerifyDialog, diaVerifyCV.currentNumber)) {
                        diaVerifyCV.inputError()
                        Toast.error(context, "密码错误，请重新输入").show()
                    }
                }
                diaVerifyCV.clearInput()
            }

            diaVerifyKeyRV.addItemDecoration(SpaceItemDecoration(DisplayUtil.dp2px(15, context), 8))
            diaVerifyKeyRV.adapter = adapter
            adapter.addOnItemClickListener { _, data, _ ->
                data.keyCode?.let { keyPressed(it) }
            }
        }
        // Twelve blank KeyValue items give KeyAdapter an empty key at each position, so on bind it
        // assigns the codes for 1 to 9, *, 0 and #. addData does not notify the adapter.
        repeat(12) {
            adapter.addData(KeyValue())
        }
    }

    fun setOnUpdateClickListener(listener: OnUpdateClickListener?): VerifyDialog {
        this@VerifyDialog.listener = listener
        return this@VerifyDialog
    }

    fun setTitle(title: String?): VerifyDialog{
        // Uses vb!!, so it needs the binding to exist, whereas the setters below skip the change
        // when vb is null.
        vb!!.diaVerifyTitleTV.text = title
        return this@VerifyDialog
    }

    fun setInfo(info: String?): VerifyDialog{
        vb!!.diaVerifyTitleTV.text = info
        return this@VerifyDialog
    }

    fun setMessage(msg: String): VerifyDialog {
        vb?.diaVerifyTitleTV?.text = msg
        return this@VerifyDialog
    }

    fun setCancelText(cancel: String?): VerifyDialog {
        vb?.diaVerifyCancelBT?.text = cancel
        // A null text hides the button, and any non-null text shows it.
        showCancelButton(cancel != null)
        return this@VerifyDialog
    }

    fun showCancelButton(isShow: Boolean): VerifyDialog {
        vb?.diaVerifyCancelBT?.visibility = if(isShow) View.VISIBLE else View.GONE
        return this@VerifyDialog
    }

    fun setConfirmText(confirmText: String?): VerifyDialog {
        vb?.diaVerifyConfirmBT?.text = confirmText
        showConfirmButton(confirmText != null)
        return this@VerifyDialog
    }

    /**
     * 是否显示确定按钮
     */
    fun showConfirmButton(isShow: Boolean): VerifyDialog {
        vb?.diaVerifyConfirmBT?.visibility = if(isShow) View.VISIBLE else View.GONE
        return this@VerifyDialog
    }

    override fun canceledOnTouchOutside() = true

    /**
     * 键盘点击
     */
    private fun keyPressed(keyCode: Int) {
        // Key codes other than the twelve keypad codes play no tone but are still forwarded to the
        // input view.
        when (keyCode) {
            KeyEvent.KEYCODE_0 -> playTone(ToneGenerator.TONE_DTMF_0, -1)
            KeyEvent.KEYCODE_1 -> playTone(ToneGenerator.TONE_DTMF_1, -1)
            KeyEvent.KEYCODE_2 -> playTone(ToneGenerator.TONE_DTMF_2, -1)
            KeyEvent.KEYCODE_3 -> playTone(ToneGenerator.TONE_DTMF_3, -1)
            KeyEvent.KEYCODE_4 -> playTone(ToneGenerator.TONE_DTMF_4, -1)
            KeyEvent.KEYCODE_5 -> playTone(ToneGenerator.TONE_DTMF_5, -1)
            KeyEvent.KEYCODE_6 -> playTone(ToneGenerator.TONE_DTMF_6, -1)
            KeyEvent.KEYCODE_7 -> playTone(ToneGenerator.TONE_DTMF_7, -1)
            KeyEvent.KEYCODE_8 -> playTone(ToneGenerator.TONE_DTMF_8, -1)
            KeyEvent.KEYCODE_9 -> playTone(ToneGenerator.TONE_DTMF_9, -1)
            KeyEvent.KEYCODE_STAR -> playTone(ToneGenerator.TONE_DTMF_S, -1)
            KeyEvent.KEYCODE_POUND -> playTone(ToneGenerator.TONE_DTMF_P, -1)
        }
        val downEv = KeyEvent(KeyEvent.ACTION_DOWN, keyCode)
        vb!!.diaVerifyCV.apply {
            requestFocus()
            onKeyDown(keyCode, downEv)
        }
        // The tone was started with duration -1, which ToneGenerator plays until stopped. Stopping
        // it right after the key event is dispatched keeps each beep short. With no generator yet,
        // this does nothing.
        stopTone()
    }

    override fun show() {
        super.show()
    }

    /**
     * 播放音频
     * params tone 音调类型
     * params durationMs 持续时间
     */
    @Synchronized
    private fun playTone(tone: Int, durationMs: Int) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        when (audioManager.ringerMode) {
            // In silent or vibrate mode no tone plays and no generator is created.
            AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE -> return
            else -> (mToneGenerator ?: ToneGenerator(AudioManager.STREAM_DTMF, 80).also { mToneGenerator = it }).startTone(tone, durationMs)
        }
    }

    @Synchronized
    private fun stopTone() {
        mToneGenerator?.stopTone()
    }

    /**
     * Synchronized like playTone and stopTone, so releasing the generator cannot interleave with a
     * start or stop on it.
     */
    @Synchronized
    override fun dismiss() {
        super.dismiss()
        mToneGenerator?.release()
        mToneGenerator = null
    }

    /**
     * onConfirmClick gets the number typed so far. Returning false makes the dialog mark the input
     * as wrong and show an error toast, and the input is cleared whatever the result.
     */
    interface OnUpdateClickListener {
        fun onCancelClick(dialog: VerifyDialog)

        fun onConfirmClick(dialog: VerifyDialog, key: String): Boolean
    }
}
