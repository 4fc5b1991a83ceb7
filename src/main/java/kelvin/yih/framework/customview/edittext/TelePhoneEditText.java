/*
 * Phone-number field that formats digits into 3-4-4 groups with dashes while keeping the soft
 * keyboard hidden, so input comes from appendKey or a hardware keyboard. Each text change strips
 * the dashes, reinserts them by length and rewrites the text if it differs. The rewrite re-enters
 * onTextChanged, which then finds nothing to change and stops. getNumber returns the digits
 * without dashes.
 */
package kelvin.yih.framework.customview.edittext;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import kelvin.yih.framework.common.utils.Log;

/**
 * 手机号码输入框
 **/
public class TelePhoneEditText extends ResizingTextEditText {
    private final static int PHONE_INDEX_3 = 3;
    private final static int PHONE_INDEX_4 = 4;
    private final static int PHONE_INDEX_9 = 9;
    private final static int PHONE_INDEX_8 = 8;

    public TelePhoneEditText(Context context) {
        this(context, null);
    }

    public TelePhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 关闭输入建议
        setInputType(getInputType() | EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // setShowSoftInputOnFocus exists only from API 21. On earlier versions only the focus and
        // touch handlers below hide the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // android 5.0及以上可用
            setShowSoftInputOnFocus(false);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Runs both when focus is gained and when it is lost. The keyboard is hidden only if the
        // input method is attached to this view.
        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        /**
         * 获得焦点后系统仍可能弹出软键盘，此处隐藏键盘，
         * 但保留焦点，以便外接的硬件键盘输入
         */

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive(this)) {
            imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
        }
        return result;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (text == null) {
            return;
        }
        // Empty text returns before the resize pass, so the size set for the previous text is
        // kept.
        if (text.length() == 0) {
            return;
        }
        StringBuilder input = new StringBuilder(text.toString().replace("-", ""));
        // Example: "13812345678" becomes "138-1234-5678" and "1381234" becomes "138-1234". Three
        // or fewer digits, or more than eleven, get no dash. The second insert at 8 already counts
        // the first dash.
        if (input.length() >= PHONE_INDEX_8 && input.length() <= 11) {
            input.insert(PHONE_INDEX_3, "-");
            input.insert(PHONE_INDEX_8, "-");
        } else if (input.length() >= PHONE_INDEX_4 && input.length() < PHONE_INDEX_8) {
            input.insert(PHONE_INDEX_3, "-");
        }
        // The resize pass reads getText() and not this argument. Here it measures the unformatted
        // text, and on the re-entry from setText it measures the formatted text.
        super.onTextChanged(input.toString(), start, lengthBefore, lengthAfter);
        String number = text.toString();
        if (!input.toString().equals(number)) {
            logInput(input.toString(), start, lengthBefore, lengthAfter);
            setText(input.toString());
            try {
                // Puts the cursor after the last character, whatever edit caused the change.
                setSelection(input.length());
            } catch (IndexOutOfBoundsException e) {
                Log.wtf(e);
            }
        }
    }

    /**
     * 输出格式化后的字符数与光标位置日志
     *
     * @param input  格式化后的内容字符串
     * @param start  起始
     * @param before 被替换的字符数
     * @param count  新输入的字符数
     */
    private void logInput(String input, int start, int before, int count) {
        // 光标位置
        int ind = (before == 0) ? start + 1 : start - 1;
        // The estimate is only logged. It can fall outside the text: start 0 with a deletion gives
        // -1, which is then clamped to the last index.
        if (ind >= input.length() || ind < 0) {
            ind = input.length() - 1;
        }
        Log.v(String.format("字符数：%s\t光标：%s\tstart：%s\tbefore：%s\tafter：%s", input.length(), ind, start, before, count));
    }

    public void appendKey(CharSequence text) {
        // Appending goes through onTextChanged, so added digits are formatted the same way as
        // typed ones.
        super.append(text);
    }

    public void goneVisibility() {
        // The view stays visible only while getNumber() is non-empty.
        super.setVisibility((TextUtils.isEmpty(getNumber())) ? GONE : VISIBLE);
    }

    public String getNumber() {
        Editable edText = getText();
        return edText == null ? "" : edText.toString().replace("-", "");
    }

}
