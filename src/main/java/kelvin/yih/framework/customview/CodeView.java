/*
 * Draws a row of code entry slots, either as underlines or as rounded boxes, and collects digits
 * from key events. Each accepted digit is stored twice: as typed in currentNumber and as '*' in
 * currentNumberPassword. The two builders are changed together, and onDraw picks one of them per
 * slot according to inputType. Slot width and height come from onMeasure and drive both the frame
 * and the text positions. inputError turns the frame to the error colour until the next key press
 * or setCurrentNumber, and a single listener receives the plain text after each key edit.
 */
package kelvin.yih.framework.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import kelvin.yih.framework.R;
import kelvin.yih.framework.common.utils.DisplayUtil;

/**
 * Description ：自定义      Views
 * Android 系统提供了一系列的控件，但是有些特殊效果需要自定义View。
 * 比如 CodeView 验证码样式自定义View
 */
@SuppressWarnings("android:overdraw")
public class CodeView extends View {
    /**
     * Number of slots; it caps both key input and the text accepted by setCurrentNumber.
     */
    private int count = 4;
    private int boxType;
    /**
     * boxWidth and boxHeight stay 0 until onMeasure receives an EXACTLY spec for the matching
     * axis.
     */
    private int boxWidth;
    private int boxHeight;
    private int boxInterval;
    private String textHint;
    private int textColor;
    private int textSize;
    /**
     * Digits as typed; currentNumberPassword holds one '*' per digit at the same index.
     */
    private final StringBuilder currentNumber = new StringBuilder();
    private final StringBuilder currentNumberPassword = new StringBuilder();
    private final Paint boxPaint = new Paint();
    private final TextPaint textPaint = new TextPaint();
    /**
     * Cached text baseline, computed on the first draw from the height at that moment and reused
     * afterwards; 0 means not yet computed.
     */
    private float textBaseY = 0;
    /**
     * Set by inputError and cleared by any key press or setCurrentNumber; it selects errColor for
     * the frame.
     */
    private boolean isError = false;
    private int boxColor;
    private int errColor;


    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * BoxType类型样式的定义
     */
    private static class BoxType {
        public static final int UNDERLINE = 0;
        public static final int BOX = 1;
    }

    /**
     * 输入类型
     */
    private static class CodeInputType {
        public static final int TEXT = 0;
        public static final int PASSWORD = 1;
    }

    private int inputType;

    private void init(Context context, AttributeSet attrs) {
        // Attribute defaults are 4 slots, a 20dp interval, 18dp text, black text and frame, the
        // accent colour for errors, the underline style and plain text input. The TypedArray is
        // recycled once all values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CodeView);
        count = ta.getInteger(R.styleable.CodeView_boxCount, 4);
        boxInterval = ta.getDimensionPixelSize(R.styleable.CodeView_boxInterval, DisplayUtil.dp2px(20, context));
        textSize = ta.getDimensionPixelSize(R.styleable.CodeView_codeViewTextSize, DisplayUtil.dp2px(18, context));
        textColor = ta.getColor(R.styleable.CodeView_codeViewTextColor, getContext().getResources().getColor(R.color.black));
        boxType = ta.getInt(R.styleable.CodeView_boxType, BoxType.UNDERLINE);
        textHint = ta.getString(R.styleable.CodeView_codeViewHintText);
        inputType = ta.getInt(R.styleable.CodeView_inputType, CodeInputType.TEXT);
        boxColor = ta.getColor(R.styleable.CodeView_boxColor, getContext().getResources().getColor(R.color.black));
        errColor = ta.getColor(R.styleable.CodeView_boxErrColor, getContext().getResources().getColor(R.color.colorAccent));
        ta.recycle();

        //初始化方框Paint
        boxPaint.setAntiAlias(true);
        //设置描边模式
        boxPaint.setStyle(Paint.Style.STROKE);
        //设置描边默认的色值
        boxPaint.setColor(boxColor);

        //初始化文字Paint
        textPaint.setAntiAlias(true);
        // Text is centred on the x passed to drawText, so the slot centres computed in onDraw
        // place each character in the middle of its slot.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //借助于系统输入法
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputMethodManager) {
            inputMethodManager.viewClicked(CodeView.this);
        }

        // The view must be focusable to receive the key events handled in onKeyDown, and focus is
        // requested at construction.
        setFocusableInTouchMode(true);
        setFocusable(true);
        //获取焦点
        requestFocus();
        requestFocusFromTouch();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthResult = getDefaultWidth();
        int heightResult = getDefaultHeight();
        //设置宽度方向的布局信息
        switch (widthMode) {
            // Without an exact width, the width is count * boxWidth, which stays 0 until an exact
            // width has been measured once.
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                widthResult = getDefaultWidth();
                break;
            case MeasureSpec.EXACTLY:
                widthResult = widthSize;
                // Example with width 400, interval 20 and 4 slots: boxes get (400 - 20*3)/4 = 85,
                // with gaps only between boxes. Underlines get (400 - 20*5)/4 = 75, which also
                // leaves a gap before the first line and after the last.
                if (boxType == BoxType.BOX) {
                    //方框的宽度是根据空间的宽度 - 间隙的总宽度算出来的
                    boxWidth = (widthSize - boxInterval * (count - 1)) / count;
                } else {
                    //下划线的宽度是根据空间的宽度 - 间隙的总宽度算出来的
                    boxWidth = (widthSize - boxInterval * (count + 1)) / count;
                }
                break;
        }
        //设置高度方向的布局信息
        switch (heightMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                heightResult = getDefaultHeight();
                break;
            case MeasureSpec.EXACTLY:
                heightResult = heightSize;
                // The exact height also becomes boxHeight, which sets the y position of the
                // underlines.
                boxHeight = heightSize;
                break;
        }
        setMeasuredDimension(widthResult, heightResult);
    }

    private int getDefaultWidth() {
        return count * boxWidth;
    }

    private int getDefaultHeight() {
        return boxHeight;
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制边框
        drawFrame(canvas);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        //此处，可根据具体需求进行居中显示
        float fontHeight = (fm.bottom - fm.top);
        // 基线y，为了让文字垂直居中
        if (textBaseY == 0) {
            // Centres the font's top-to-bottom box vertically: baseline = height - (height -
            // fontHeight)/2 - fm.bottom.
            textBaseY = getHeight() - (getHeight() - fontHeight) / 2 - fm.bottom;
        }
        float baseLine = textBaseY;

        // Digits are drawn when any exist. Otherwise the hint, if set, is drawn in teal_700 with
        // its left edge at boxInterval.
        if (!TextUtils.isEmpty(currentNumber)) {
            //为了避免出现角标越界的情况，对输入的数字进行截取
            if (currentNumber.length() > count) {
                currentNumber.delete(count, currentNumber.length() - 1);
            }
            //对输入的内容进行绘制，不同类型绘制不同的样式
            switch (boxType) {
                case BoxType.UNDERLINE:
                    //绘制文字，根据index定位到相应的下划线之上
                    for (int i = 0; i < currentNumber.length(); i++) {
                        textPaint.setColor(textColor);
                        char ch = '\0';
                        switch (inputType) {
                            case CodeInputType.TEXT:
                                ch = currentNumber.charAt(i);
                                break;
                            // Draws the '*' at the same index, which relies on both builders
                            // having equal length.
                            case CodeInputType.PASSWORD:
                                ch = currentNumberPassword.charAt(i);
                                break;
                        }
                        // Centre of underline i. With boxWidth 75 and interval 20, i = 0 gives 37
                        // + 0 + 20 = 57, and i = 1 gives 37 + 75 + 40 = 152, matching the lines
                        // drawn in drawFrame.
                        canvas.drawText(ch + "", boxWidth / 2 + boxWidth * i + boxInterval * (i + 1), baseLine, textPaint);
                    }

                    break;
                case BoxType.BOX:
                    for (int i = 0; i < currentNumber.length(); i++) {
                        // Reset as in the underline case, after a hint in teal_700.
                        textPaint.setColor(textColor);
                        char ch = '\0';
                        switch (inputType) {
                            case CodeInputType.TEXT:
                                ch = currentNumber.charAt(i);
                                break;
                            case CodeInputType.PASSWORD:
                                ch = currentNumberPassword.charAt(i);
                                break;
                        }
                        // Centre of box i. With boxWidth 85 and interval 20, i = 1 gives 42 + 105
                        // = 147, inside the box spanning 105 to 190.
                        canvas.drawText(ch + "", (boxWidth >> 1) + (boxWidth + boxInterval) * i, baseLine, textPaint);
                    }

                    break;
            }
        } else if (!TextUtils.isEmpty(textHint)) {
            textPaint.setColor(getContext().getResources().getColor(R.color.teal_700));
            //绘制提示文字
            canvas.drawText(textHint, boxInterval + textPaint.measureText(textHint) / 2, baseLine, textPaint);
        }

    }


    /**
     * 绘制边框
     *
     * @param canvas {@link Canvas}
     */
    private void drawFrame(Canvas canvas) {
        // The colour is chosen on every draw, so clearing isError and invalidating restores
        // boxColor.
        if (isError) {
            boxPaint.setColor(errColor);
        } else {
            boxPaint.setColor(boxColor);
        }

        switch (boxType) {
            case BoxType.UNDERLINE:
                /*
                 1、下划线模式
                                 _   _    _   _    _   _   _   _
                                | | | |  | | | |  | | | | | | | |
                  ____________________________________________________
                  |             |             |             |
                  | interval    |             |             |
                  |   _   _    _   _    _   _   _   _   _   _   _   |
                  |  | | | |  | | | |  | | | | | | | | | | | | | |
                  |  ————————  ————————  ————————  ————————  ———————— |
                  |   boxWidth   boxWidth    boxWidth    boxWidth     |

                 */
                for (int i = 0; i < count; i++) {
                    // Underline i runs from interval*(i+1) + boxWidth*i to one boxWidth further, 2
                    // px above boxHeight. With width 75 and interval 20, the second line spans 115
                    // to 190.
                    canvas.drawLine(boxInterval * (i + 1) + boxWidth * i,
                            boxHeight - 2,
                            boxInterval * (i + 1) + boxWidth * (i + 1),
                            boxHeight - 2,
                            boxPaint);
                }
                break;
            case BoxType.BOX:
                // Rectangle i starts at i*(boxWidth + interval) and spans boxWidth across the full
                // view height. Its corner radius is interval/4 in integer division, so an interval
                // of 20 gives 5.
                for (int i = 0; i < count + 1; i++) {
                    // | | | | | | | | | | | |
                    RectF rect = new RectF(i * (boxWidth + boxInterval),
                            0,
                            boxWidth + (boxInterval + boxWidth) * i,
                            getHeight());
                    canvas.drawRoundRect(rect, boxInterval / 4, boxInterval / 4, boxPaint);
                }
                break;
        }

    }

    private OnTextChangeListener textChangeListener;

    /**
     * Only one listener is kept; a new call replaces the previous one.
     */
    public void addOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public interface OnTextChangeListener {
        /**
         * 当输入的内容有变化的时候进行回调
         *
         * @param currentNumber 当前输入的内容
         */
        void OnTextChange(String currentNumber);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    private InputMethodManager inputMethodManager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key press clears the error state, even a key that is not handled here.
        isError = false;
        // Delete removes the last digit and its mask character together, and only when there is a
        // digit to remove.
        if ((keyCode == KeyEvent.KEYCODE_DEL) && currentNumber.length() > 0) {
            currentNumber.deleteCharAt(currentNumber.length() - 1);
            currentNumberPassword.deleteCharAt(currentNumberPassword.length() - 1);
            invalidate();
            if (null != textChangeListener)
                textChangeListener.OnTextChange(getCurrentNumber());
        } else if ((keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) && currentNumber.length() < count) {
            // Digit key codes are consecutive, so keyCode - KEYCODE_0 gives the digit, which is
            // appended as an int (KEYCODE_7 appends 7). Digits beyond count are ignored.
            currentNumber.append(keyCode - KeyEvent.KEYCODE_0);
            currentNumberPassword.append('*');
            invalidate();
            if (null != textChangeListener)
                textChangeListener.OnTextChange(getCurrentNumber());
        }
        // The event is passed to the superclass whether or not it was handled above, and the
        // superclass result is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        //更改默认的输入法为数字输入
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        // The number input class is set before the superclass builds the connection, so the soft
        // keyboard opens in numeric mode.
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * 获取当前输入的内容
     *
     * @return 输入的内容
     */
    public String getCurrentNumber() {
        return currentNumber.toString();
    }

    /**
     * 获取当前设置的输入框最多能输入内容的数量
     *
     * @return 当前设置的数量
     */
    public int getCurrentCount() {
        return count;
    }

    /**
     * 能够外部进行设置单个input当前内容
     *
     * @param currentNumber 设置的内容
     */
    public void setCurrentNumber(String currentNumber) {
        // Replaces rather than appends: existing content is cleared first, and input longer than
        // count is cut. For example, "123456" with 4 slots becomes "1234" with four '*'. The
        // listener is not called here.
        isError = false;
        if (!TextUtils.isEmpty(this.currentNumber)) {
            clearInput();
        }
        if (!TextUtils.isEmpty(currentNumber)) {
            String number = currentNumber;
            if (currentNumber.length() > count) {
                number = currentNumber.substring(0, count);
            }
            this.currentNumber.append(number);
            //密码模式下每个字符对应一个 '*'
            for (int i = 0; i < number.length(); i++) {
                this.currentNumberPassword.append("*");
            }
        }
        // The redraw is posted to the view's message queue rather than done immediately.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });

    }

    /**
     * 清除输入内容
     */
    public void clearInput() {
        // Empties both builders without redrawing or notifying the listener, so callers must
        // invalidate to see the change.
        this.currentNumber.delete(0, this.currentNumber.length());
        this.currentNumberPassword.delete(0, this.currentNumberPassword.length());
    }

    public void setTextHint(String textHint) {
        this.textHint = textHint;
    }

    /**
     * After a 100 ms delay, toggles the soft keyboard only when the input method manager reports
     * itself active. It does nothing if init obtained no manager.
     */
    private void showInputMethod() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == inputMethodManager) {
                    return;
                }
                inputMethodManager.viewClicked(CodeView.this);
                //查看输入法是处于开启状态
                boolean isOpen = inputMethodManager.isActive();
                if (isOpen) {
                    //切换软键盘
                    inputMethodManager.toggleSoftInput(
                            InputMethodManager.SHOW_IMPLICIT,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 100);
    }

    /**
     * 关闭输入法
     */
    public void closeInputMethod() {
        // Runs on the view's message queue and hides the keyboard for this view's window token
        // when the input method manager is active.
        post(new Runnable() {
            @Override
            public void run() {
                //查看输入法是处于开启状态
                boolean isOpen = inputMethodManager.isActive();
                if (isOpen) {
                    //隐藏软件盘
                    inputMethodManager.hideSoftInputFromWindow(CodeView.this.getWindowToken(), 0);
                }
            }
        });
    }

    /**
     * 输入验证码错误，设置输入框边框为错误颜色
     */
    public void inputError() {
        // The error colour stays until the next key press or setCurrentNumber.
        isError = true;
        invalidate();
    }

}
