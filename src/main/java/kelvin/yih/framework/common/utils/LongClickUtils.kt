package kelvin.yih.framework.common.utils

import android.os.Handler
import android.view.MotionEvent
import android.view.View

object LongClickUtils {
  fun setLongClick(
    handler: Handler, longClickView: View, delayMillis: Long,
    longClickListener: View.OnLongClickListener?
  ) {
    longClickView.setOnTouchListener(object : View.OnTouchListener {
      private var mLastMotionX = 0
      private var mLastMotionY = 0
      private val TOUCH_MAX = 50
      private val longPressTask = Runnable { longClickListener?.onLongClick(longClickView) }

      override fun onTouch(v: View, event: MotionEvent): Boolean {
        val x = event.x.toInt()
        val y = event.y.toInt()
        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            // Removing before posting keeps at most one long press pending when a new down
            // arrives.
            handler.removeCallbacks(longPressTask)
            mLastMotionX = x
            mLastMotionY = y
            handler.postDelayed(longPressTask, delayMillis)
          }
          // Drifting more than 50 px from the down point on either axis cancels the pending long
          // press; smaller drift keeps it.
          MotionEvent.ACTION_MOVE -> if (Math.abs(mLastMotionX - x) > TOUCH_MAX || Math.abs(mLastMotionY - y) > TOUCH_MAX) {
            handler.removeCallbacks(longPressTask)
          }
          // A cancel, e.g. a parent taking over the gesture, ends it as an up does.
          MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
            handler.removeCallbacks(longPressTask)
          }
          else -> return true
        }
        // Returning false for down, move, up and cancel leaves normal click handling to the view;
        // other actions are consumed.
        return false
      }
    })
  }
}
