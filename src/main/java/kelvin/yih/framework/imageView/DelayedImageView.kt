/*
 * Image view whose attach, detach, draw and visibility overrides all pass straight to
 * AppCompatImageView, so it renders just like its parent. It is open, so subclasses can hook those
 * callbacks, and it carries a settable DelayedListener and a fixed 60000 ms value.
 */
package kelvin.yih.framework.imageView

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

open class DelayedImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0) {

    var listener: DelayedListener? = null
    private val delayMilliseconds = 60000

    /**
     * Supplies two integers, an event and a type, to whoever holds the listener.
     */
    interface DelayedListener {

        fun getEvent(): Int

        fun getType(): Int
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

}
