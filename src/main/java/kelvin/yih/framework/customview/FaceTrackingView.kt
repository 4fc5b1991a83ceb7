/*
 * Draws corner brackets around a face rectangle whose coordinates are given in a camera preview's
 * space, scaled to this view's size. When inflated from XML, init reads stroke sizes and colours
 * from the FaceTrackView attributes. setFace stores a new rectangle and schedules a redraw. onDraw
 * maps the rectangle into view pixels, picks a corner length from its width, and strokes two
 * segments per corner. Nothing is drawn until setFace supplies a positive width and height.
 */
package kelvin.yih.framework.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import kelvin.yih.framework.R
import kelvin.yih.framework.common.utils.Log
import kotlin.math.min

/**
 * 人脸识别框
 *  type
 *    0: 描边
 *    1: 填充
 */
class FaceTrackingView : View {

    private var lineStyle: Int = 0
    private var borderSize: Int = 0
    private var borderLength: Int = 0
    private var borderColor: Int = 0
    private var hourColor: Int = 0
    private var hourSize: Int = 0
    private var minSize: Int = 0

    private var minColor: Int = 0
    private var secondColor: Int = 0
    private var secondSize: Int = 0
    private var lineColor: Int = 0
    private var mContext: Context
    private val mPaint = Paint()

    private var faceRectX: Int = 0
    private var faceRectY: Int = 0
    private var faceRectW: Int = 0
    private var faceRectH: Int = 0
    /**
     * previewW and previewH define the coordinate space of the values passed to setFace; onDraw
     * divides the view's width and height by them to get the scale factors.
     */
    var previewW: Int = 480
    var previewH: Int = 760

    private var type: Int = 0
    private var showNum: Boolean = false

    /**
     * 刻度样式，对应 lineStyle；大于 1 时刻度宽度取 hourSize
     */
    var scaleType: Int
        get() = lineStyle
        set(value) {
            // Styles above 1 give the border and minute strokes the same width as hourSize;
            // otherwise they reset to 2 and 4 px. borderLength is not updated here because onDraw
            // recomputes it on every frame.
            this.lineStyle = value
            if (value > 1) {
                this.borderSize = hourSize
                this.minSize = hourSize
            } else {
                this.borderSize = 2
                this.minSize = 4
            }
        }

    constructor(context: Context) : super(context) {
        // This constructor does not call init, so no attributes are read and every field keeps its
        // declared default.
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init(context, attrs)
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecSize =
            measureLength(widthMeasureSpec)
        val heightSpecSize =
            measureLength(heightMeasureSpec)
        setMeasuredDimension(widthSpecSize, heightSpecSize)
    }

    /**
     * EXACTLY keeps the size the parent requested, AT_MOST caps it at 300, and UNSPECIFIED uses
     * 300; for example, AT_MOST 500 gives 300 and AT_MOST 200 gives 200.
     */
    private fun measureLength(measureSpec: Int): Int {
        val specMode: Int = MeasureSpec.getMode(measureSpec)
        var specSize: Int = MeasureSpec.getSize(measureSpec)
        if (specMode != MeasureSpec.EXACTLY) {
            if (specMode == MeasureSpec.AT_MOST) {
                specSize = min(300, specSize)
            } else {
                specSize = 300
            }
        }
        return specSize
    }

    /**
     * The arguments are in preview coordinates, not view pixels. postInvalidate queues the redraw,
     * so this method can be called from a thread other than the UI thread.
     */
    fun setFace(faceRectX: Int, faceRectY: Int, faceRectW: Int, faceRectH: Int) {
        this.faceRectX = faceRectX
        this.faceRectY = faceRectY
        this.faceRectW = faceRectW
        this.faceRectH = faceRectH
        postInvalidate()
    }

    fun getShowNum(): Boolean {
        return showNum
    }

    fun setShowNum(showNum: Boolean) {
        this.showNum = showNum
    }

    private fun init(context: Context, attrs: AttributeSet?) {

        // Several defaults below depend on values read earlier (type, lineStyle, borderColor,
        // hourSize), so the order of these reads matters; for example, with border type 0 and no
        // hourColor attribute, the hour colour falls back to the border colour.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FaceTrackView)
        this.type = typedArray.getInt(R.styleable.FaceTrackView_ft_borderType, 0)
        this.lineStyle = typedArray.getInt(
            R.styleable.FaceTrackView_ft_lineStyle,
            0
        )

        this.borderColor =
            typedArray.getColor(R.styleable.FaceTrackView_ft_borderColor, Color.RED) // 矩形颜色
        this.hourColor = typedArray.getColor(
            R.styleable.FaceTrackView_ft_hourColor,
            if (this.type == 0) this.borderColor else Color.BLACK
        )
        this.minColor = typedArray.getColor(
            R.styleable.FaceTrackView_ft_minColor,
            if (this.type == 0) this.hourColor else Color.BLACK
        )
        this.secondColor =
            typedArray.getColor(R.styleable.FaceTrackView_ft_secondColor, Color.RED)
        this.lineColor =
            typedArray.getInt(
                R.styleable.FaceTrackView_ft_lineColor,
                if (this.type == 0) this.borderColor else Color.BLACK
            )

        this.showNum = typedArray.getBoolean(R.styleable.FaceTrackView_ft_showNum, true)

        this.hourSize = typedArray.getInt(R.styleable.FaceTrackView_ft_hourSize, 7)// 时间刻度大小
        // hourSize must be read before this line because it is the default width when lineStyle is
        // above 1.
        this.borderSize = typedArray.getInt(
            R.styleable.FaceTrackView_ft_borderSize,
            if (this.lineStyle > 1) this.hourSize else 2
        ) // 矩形线条宽度，单位 px
        // This is only a starting value; onDraw overwrites borderLength on every draw.
        this.borderLength = 10 * borderSize
        this.minSize =
            typedArray.getInt(
                R.styleable.FaceTrackView_ft_minSize,
                if (this.lineStyle > 1) this.hourSize else 4
            )// 分钟刻度宽度
        this.secondSize =
            typedArray.getInt(R.styleable.FaceTrackView_ft_secondSize, 2)// 秒钟刻度宽度

        // The typed array is recycled only after the last attribute has been read from it.
        typedArray.recycle()
    }


    override fun onDraw(canvas: Canvas) {
        // An empty or unset rectangle skips drawing entirely, which leaves the view blank.
        if (faceRectW > 0 && faceRectH > 0) {
            mPaint.isAntiAlias = true
            if (type == 0) {
                mPaint.style = Paint.Style.STROKE
            } else if (type == 1) {
                mPaint.style = Paint.Style.FILL
            }

            // Example: a view 960×1520 with a 480×760 preview gives scale factors of 2; a face at
            // x=100 with w=200 then maps to left=200 and right=600.
            val realW = width / previewW.toFloat()
            val realH = height / previewH.toFloat()
            val left = faceRectX * realW
            val top = faceRectY * realH
            val right = left + faceRectW * realW
            val bottom = top + faceRectH * realH
            val lineWidth = right - left
            val lineLength = 10 * borderSize

            // 框越宽，角线越长
            val type: Int = (lineWidth / lineLength).toInt()
            // Corner length grows with how many lineLength units fit across the box: lineWidth /
            // lineLength, truncated. With borderSize 2, lineLength is 20. A width of 100 gives
            // bucket 5 and length 20; 130 gives bucket 6 and length 30; 400 gives bucket 20 and
            // length 70. This local type hides the border-type field.
            borderLength = when {
                type < 6 -> {
                    lineLength
                }
                type == 6 -> {
                    1.5 * lineLength
                }
                type == 7 -> {
                    1.75 * lineLength
                }
                type == 8 -> {
                    2 * lineLength
                }
                else -> 3.5 * lineLength
            }.toInt()
            Log.v(
                "$borderLength，$lineLength，$type\t$lineWidth"
            )

            // All eight segments share this stroke width and colour.
            mPaint.strokeWidth = borderSize.toFloat()
            mPaint.color = borderColor

            // Each corner gets one vertical and one horizontal segment of borderLength pixels,
            // running inward from that corner, in the order top-left, top-right, bottom-right,
            // bottom-left.
            canvas.apply {
                drawLine(left, top, left, top + borderLength, mPaint)
                drawLine(left, top, left + borderLength, top, mPaint)
                drawLine(right - borderLength, top, right, top, mPaint)
                drawLine(right, top, right, top + borderLength, mPaint)
                drawLine(right, bottom - borderLength, right, bottom, mPaint)
                drawLine(right - borderLength, bottom, right, bottom, mPaint)
                drawLine(left, bottom - borderLength, left, bottom, mPaint)
                drawLine(left, bottom, left + borderLength, bottom, mPaint)
            }
        }
    }

    private fun drawNum(canvas: Canvas, num: Int, str: String, paint: Paint) {
        val rect = Rect()
        paint.getTextBounds(str, 0, str.length, rect) // 确定文字
        canvas.rotate(num.toFloat()) // 旋转 N 度
        canvas.translate(
            0f,
            (25 - ((width shr 1) - borderSize - hourSize)).toFloat()
        ) // 移动到表盘内
        canvas.rotate(-num.toFloat()) // 旋转回来
        canvas.drawText(
            str,
            (-rect.width() shr 1).toFloat(),
            (rect.height() shr 1).toFloat(),
            paint
        ) // 写字
        canvas.rotate(num.toFloat()) // 再旋转
        canvas.translate(
            0f,
            ((width shr 1) - borderSize - hourSize - 25).toFloat()
        ) // 恢复位置
        canvas.rotate(-num.toFloat())
    }

    companion object {
        private val STROKE = 0
    }
}
