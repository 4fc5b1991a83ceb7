package kelvin.yih.framework.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kelvin.yih.framework.R
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Time scale of a recording: one tick per second, spanSize pixels apart, a longer tick with its
 * clock time every spanTag ticks; the position (startTime + progress) stays under the centre line.
 */
class ScaleWheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val scaleColor: Int
    private val spanSize: Int
    private val spanTag: Int
    private val tagSize: Int
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val format = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
    private var startTime = 0L

    /**
     * Length of the recording, in milliseconds.
     */
    var max = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Position in the recording, in milliseconds.
     */
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScaleWheelView)
        scaleColor = typedArray.getColor(R.styleable.ScaleWheelView_scaleColor, -1)
        mPaint.textSize = typedArray.getDimension(R.styleable.ScaleWheelView_scaleSize, 24f)
        spanSize = typedArray.getDimensionPixelSize(R.styleable.ScaleWheelView_spanSize, 12)
        spanTag = typedArray.getInt(R.styleable.ScaleWheelView_spanTag, 10)
        tagSize = typedArray.getDimensionPixelSize(R.styleable.ScaleWheelView_tagSize, 40)
        typedArray.recycle()
        mPaint.textAlign = Paint.Align.CENTER
    }

    fun setStartTime(millis: Long) {
        startTime = millis
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val center = width / 2f
        val bottom = height.toFloat()
        mPaint.color = scaleColor
        mPaint.strokeWidth = 2f
        val seconds = max / 1000
        for (second in 0..seconds) {
            val x = center + (second * 1000 - progress) / 1000f * spanSize
            if (x < 0 || x > width) continue
            val isTag = second % spanTag == 0
            canvas.drawLine(x, bottom, x, bottom - if (isTag) tagSize else tagSize / 2, mPaint)
            if (isTag) {
                canvas.drawText(format.format(startTime + second * 1000L), x, bottom - tagSize - mPaint.descent(), mPaint)
            }
        }
        mPaint.strokeWidth = 4f
        canvas.drawLine(center, 0f, center, bottom, mPaint)
    }
}
