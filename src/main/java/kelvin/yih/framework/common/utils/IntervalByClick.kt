/*
 * Counts rapid clicks on the given view. Each click within 500 ms of the previous one increments
 * the count and reports it, while a slower click restarts the count at 1 without reporting.
 * Reaching maxClickCount reports again with isEnd true, then resets the count to 0.
 */
package kelvin.yih.framework.common.utils

import android.view.View

/** 统计短时间内的连续点击次数 */
class IntervalByClick constructor(val view: View, val listener: OnClickInterval, val maxClickCount: Int = 10) {

  private var currentClickCount = 0
  companion object {
    private const val MAX_CLICK_TIME_INTERVAL_MILLIS = 500
  }

  init {
    // The timing starts at construction, so the first click counts as fast only if it comes within
    // 500 ms of creating this object.
    var lastTime = System.currentTimeMillis()
    view.setOnClickListener {
      val currentTimeMillis = System.currentTimeMillis()
      if (currentTimeMillis - lastTime < MAX_CLICK_TIME_INTERVAL_MILLIS) {
        ++currentClickCount
        listener.onCount(currentClickCount)
      } else {
        currentClickCount = 1
      }

      if (currentClickCount >= maxClickCount) {
        listener.onCount(currentClickCount, true)
        currentClickCount = 0
      }
      lastTime = currentTimeMillis
    }
  }

  interface OnClickInterval {
    fun onCount(count: Int, isEnd: Boolean = false)
  }
}
