package kelvin.yih.framework.customview.cardview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.cardview.widget.CardView
import kelvin.yih.framework.R

/**
 * A card whose four corners each have their own radius.
 */
class RadiusCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    private val radii: FloatArray
    private val path = Path()
    private val rect = RectF()

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiusCardView)
        val topLeft = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topLeftRadiu, 0f)
        val topRight = typedArray.getDimension(R.styleable.RadiusCardView_rcv_topRightRadiu, 0f)
        val bottomRight = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomRightRadiu, 0f)
        val bottomLeft = typedArray.getDimension(R.styleable.RadiusCardView_rcv_bottomLeftRadiu, 0f)
        typedArray.recycle()
        radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        radius = 0f
    }

    override fun draw(canvas: Canvas) {
        path.reset()
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restore()
    }
}
