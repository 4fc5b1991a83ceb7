/*
 * Shrinks the text size of an edit field so its whole text fits the view width, re-checking on
 * every text change and every size change. The size set at construction is the upper bound and a
 * third of it the lower bound. Each pass starts again from the upper bound, so text that gets
 * shorter grows back.
 */
package kelvin.yih.framework.customview.edittext;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可根据宽度自动调整字体大小（手机号码框）
 **/
public class ResizingTextEditText extends AppCompatEditText {
    // 最小文字大小
    private final float mMinTextSize;
    // 最大文字大小
    private final float mOriginalTextSize;

    public ResizingTextEditText(Context context) {
        this(context, null);
    }

    public ResizingTextEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ResizingTextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // getTextSize() is in pixels, which matches the COMPLEX_UNIT_PX used in resizeText.
        mOriginalTextSize = getTextSize();
        mMinTextSize = mOriginalTextSize / 3;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        resizeText(this, mOriginalTextSize, mMinTextSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resizeText(this, mOriginalTextSize, mMinTextSize);
    }

    public void resizeText(TextView textView, float maxSize, float minSize) {
        // 得到画笔
        Paint textViewPaint = textView.getPaint();
        // 得到宽度
        int tvWidth = textView.getWidth();
        // Width is also 0 while the superclass constructor sets the initial text, before the size
        // fields are assigned, so that early call stops here.
        if (tvWidth == 0) {
            // 在onsizechanged的时候，可能textview还没初始化完成，无法绘制
            return;
        }
        // 恢复初始化数据
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxSize);
        // 获取当前的宽度
        String text = textView.getText().toString();
        float textWidth = textViewPaint.measureText(text);
        // 计算宽度比值
        float ratio = tvWidth / textWidth;
        if (ratio <= 1.0f) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(minSize, maxSize * ratio));
        }
    }
}
