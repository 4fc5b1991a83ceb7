package kelvin.yih.framework.customview.clock

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kelvin.yih.framework.R
import java.util.Calendar
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 表盘时钟
 *  borderType
 *    0: 描边
 *    1: 填充
 *  lineStyle (scaleType): 刻度样式
 *    0: 每分钟刻度线  1: 十二个整点刻度线  2: 四个整点粗刻度  3: 每分钟圆点
 */
class ClockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var type: Int
    private var lineStyle: Int
    private var borderColor: Int
    private var hourColor: Int
    private var minColor: Int
    private var secondColor: Int
    private var lineColor: Int
    private var hourSize: Int
    private var borderSize: Int
    private var minSize: Int
    private var secondSize: Int
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The time the hands show; only setTime moves it.
     */
    private val time: Calendar = Calendar.getInstance()

    private val tick = object : Runnable {
        override fun run() {
            setTime()
            postDelayed(this, 1000)
        }
    }

    var showNum: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * 刻度样式，对应 lineStyle；大于 1 时刻度宽度取 hourSize
     */
    var scaleType: Int
        get() = lineStyle
        set(value) {
            this.lineStyle = value
            if (value > 1) {
                this.borderSize = hourSize
                this.minSize = hourSize
            } else {
                this.borderSize = 2
                this.minSize = 4
            }
            invalidate()
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClockView)
        type = typedArray.getInt(R.styleable.ClockView_borderType, 0)
        lineStyle = typedArray.getInt(R.styleable.ClockView_lineStyle, 0)
        borderColor = typedArray.getColor(R.styleable.ClockView_borderColor, Color.WHITE)
        hourColor = typedArray.getColor(R.styleable.ClockView_hourColor, borderColor)
        minColor = typedArray.getColor(R.styleable.ClockView_minColor, hourColor)
        secondColor = typedArray.getColor(R.styleable.ClockView_secondColor, Color.RED)
        lineColor = typedArray.getColor(R.styleable.ClockView_lineColor, borderColor)
        showNum = typedArray.getBoolean(R.styleable.ClockView_showNum, true)
        hourSize = typedArray.getInt(R.styleable.ClockView_hourSize, 7)
        borderSize = typedArray.getInt(R.styleable.ClockView_borderSize, if (lineStyle > 1) hourSize else 2)
        minSize = typedArray.getInt(R.styleable.ClockView_minSize, if (lineStyle > 1) hourSize else 4)
        secondSize = typedArray.getInt(R.styleable.ClockView_secondSize, 2)
        typedArray.recycle()
    }

    /**
     * Moves the hands to the current time every second until the view leaves its window.
     */
    fun start() {
        removeCallbacks(tick)
        post(tick)
    }

    fun setTime() {
        time.timeInMillis = System.currentTimeMillis()
        postInvalidate()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(measureLength(widthMeasureSpec), measureLength(heightMeasureSpec))
    }

    private fun measureLength(measureSpec: Int): Int {
        val specSize = MeasureSpec.getSize(measureSpec)
        return when (MeasureSpec.getMode(measureSpec)) {
            MeasureSpec.EXACTLY -> specSize
            MeasureSpec.AT_MOST -> min(300, specSize)
            else -> 300
        }
    }

    override fun onDraw(canvas: Canvas) {
        val radius = min(width, height) / 2f - borderSize
        if (radius <= 0) return
        canvas.save()
        canvas.translate(width / 2f, height / 2f)

        mPaint.style = if (type == 1) Paint.Style.FILL else Paint.Style.STROKE
        mPaint.color = borderColor
        mPaint.strokeWidth = borderSize.toFloat()
        canvas.drawCircle(0f, 0f, radius, mPaint)

        mPaint.style = Paint.Style.FILL
        for (i in 0 until 60) {
            val isHour = i % 5 == 0
            val shown = when (lineStyle) {
                1 -> isHour
                2 -> i % 15 == 0
                else -> true
            }
            if (shown) {
                mPaint.color = if (isHour) hourColor else minColor
                val size = if (isHour) hourSize else minSize
                mPaint.strokeWidth = size.toFloat()
                val outer = radius - borderSize - hourSize
                if (lineStyle == 3) {
                    canvas.drawCircle(0f, -outer, size / 2f, mPaint)
                } else {
                    canvas.drawLine(0f, -outer, 0f, -outer + (if (isHour) 3 * hourSize else 2 * minSize), mPaint)
                }
            }
            canvas.rotate(6f)
        }

        if (showNum) {
            mPaint.color = lineColor
            mPaint.textSize = radius / 6
            mPaint.textAlign = Paint.Align.CENTER
            val numRadius = radius - borderSize - 5 * hourSize
            for (num in 1..12) {
                val angle = Math.toRadians(num * 30.0)
                val y = -cos(angle) * numRadius - (mPaint.ascent() + mPaint.descent()) / 2
                canvas.drawText(num.toString(), (sin(angle) * numRadius).toFloat(), y.toFloat(), mPaint)
            }
        }

        val second = time.get(Calendar.SECOND)
        val minute = time.get(Calendar.MINUTE) + second / 60f
        val hour = time.get(Calendar.HOUR) + minute / 60f
        drawHand(canvas, hour * 30, radius * 0.5f, hourColor, hourSize)
        drawHand(canvas, minute * 6, radius * 0.7f, minColor, minSize)
        drawHand(canvas, second * 6f, radius * 0.85f, secondColor, secondSize)
        canvas.restore()
    }

    private fun drawHand(canvas: Canvas, degrees: Float, length: Float, color: Int, size: Int) {
        mPaint.color = color
        mPaint.strokeWidth = size.toFloat()
        canvas.save()
        canvas.rotate(degrees)
        canvas.drawLine(0f, length / 8, 0f, -length, mPaint)
        canvas.restore()
    }
}
