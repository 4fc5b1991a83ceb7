/*
 * Draws a filled center circle with optional centered text, surrounded by rings that grow outward
 * and fade, and redraws itself on a timer. The constructor reads the styled attributes into three
 * paints and seeds one opaque ring at the center radius. onSizeChanged fixes the center point.
 * Each onDraw pass draws the rings, then moves each one out by distance and lowers its alpha. It
 * then adds or drops rings and schedules the next frame, so the animation keeps going for as long
 * as the view keeps drawing.
 */
package kelvin.yih.framework.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import kelvin.yih.framework.R;
import kelvin.yih.framework.common.utils.DisplayUtil;

@SuppressWarnings("unused")
public class SpreadView extends View {

    /**
     * centerX and centerY stay 0 until onSizeChanged runs; radius and maxRadius are in pixels.
     */
    private float centerX, centerY, radius = 100f, maxRadius = 80f;
    private boolean switchOn;
    private int distance = 5, delayMilliseconds = 33;
    private final Paint centerPaint, spreadPaint, textPaint;
    /**
     * These are parallel lists: index i in both describes one ring, and index 0 is the oldest, so
     * every add or remove must touch both.
     */
    private final List<Integer> spreadRadius = new ArrayList<>(), alphas = new ArrayList<>();
    private CharSequence textContent;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpreadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpreadView, defStyleAttr, 0);
        radius = typedArray.getDimension(R.styleable.SpreadView_svCenterRadius, DisplayUtil.dp2px(100, context));
        // The rings grow from the center radius out to this, so its default lies beyond it.
        maxRadius = typedArray.getDimension(R.styleable.SpreadView_svMaxRadius, DisplayUtil.dp2px(300, context));
        int textColor = typedArray.getColor(R.styleable.SpreadView_svTextColor, ContextCompat.getColor(context, R.color.colorPrimaryDark));
        int textSize = typedArray.getDimensionPixelSize(R.styleable.SpreadView_svTextSize, DisplayUtil.sp2px(12, context));
        textContent = typedArray.getText(R.styleable.SpreadView_svText);
        int centerColor = typedArray.getColor(R.styleable.SpreadView_svCenterColor, ContextCompat.getColor(context, R.color.colorAccent));
        int spreadColor = typedArray.getColor(R.styleable.SpreadView_svSpreadColor, ContextCompat.getColor(context, R.color.colorPrimary));
        // Pixel step each ring grows per frame.
        distance = typedArray.getDimensionPixelSize(R.styleable.SpreadView_svDistance, DisplayUtil.dp2px(5, context));
        delayMilliseconds = typedArray.getInt(R.styleable.SpreadView_svDelayMilliseconds, delayMilliseconds);
        switchOn = typedArray.getBoolean(R.styleable.SpreadView_svSwitchOn, switchOn);
        typedArray.recycle();
        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);
        // Seeding one ring means onDraw's spreadRadius.get(0) always has an element.
        alphas.add(255);
        spreadRadius.add((int) radius);
        spreadPaint = new Paint();
        spreadPaint.setAntiAlias(true);
        spreadPaint.setAlpha(255);
        spreadPaint.setColor(spreadColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the width and height via shift, so the center lands on the middle pixel.
        centerX = w >> 1;
        centerY = h >> 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Counts the steps from radius to maxRadius; with radius 100px, maxRadius 300px and
        // distance 5, that is 40 steps, so computed = 255 / 40 = 6 alpha lost per step. Fewer than
        // 3 steps falls back to 255 / 79 = 3.
        int maxComputed = (int) ((maxRadius - radius) / distance);
        int computed = 255 / (maxComputed < 3 ? 79 : maxComputed);
        for (int i = 0; i < spreadRadius.size(); i++) {
            Integer alpha = alphas.get(i);
            spreadPaint.setAlpha(alpha);
            int currRadius = spreadRadius.get(i);
            canvas.drawCircle(centerX, centerY, currRadius, spreadPaint);
            // Alpha is clamped to 1 rather than 0 so the ring keeps passing the alpha > 0 check
            // and grows until it reaches maxRadius.
            if (alpha > 0 && currRadius < maxRadius) {
                alpha -= computed;
                if (alpha <= 0) {
                    alpha = 1;
                }
                alphas.set(i, alpha);
                spreadRadius.set(i, currRadius + distance);
            }
            // When switched off, only the oldest ring is drawn and advanced each frame.
            if (!switchOn) {
                break;
            }
        }
        // Once the oldest ring reaches maxRadius, a new opaque ring starts from radius 0.
        if (spreadRadius.get(0) >= maxRadius) {
            spreadRadius.add(0);
            alphas.add(255);
        }
        // Caps the ring count at maxComputed by dropping the oldest ring; one ring always stays.
        if (spreadRadius.size() > Math.max(maxComputed, 1)) {
            alphas.remove(0);
            spreadRadius.remove(0);
        }
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
        setText(canvas);
        // Queues the next frame, which makes onDraw loop on its own.
        postInvalidateDelayed(delayMilliseconds);
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    /**
     * postInvalidate may be called from any thread and triggers the next onDraw.
     */
    public void switchOn(boolean switchOn) {
        this.switchOn = switchOn;
        postInvalidate();
    }

    private void setText(Canvas canvas) {
        if (TextUtils.isEmpty(textContent)) {
            return;
        }
        canvas.save();
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        // Baseline offset that puts the text's vertical middle on the center; with top -30, bottom
        // 8 and descent 7, (38 / 2) - 7 = 12.
        int baselineY = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.descent;
        canvas.translate(centerX, centerY);
        canvas.drawText((String) textContent, 0, baselineY, textPaint);
    }
}
