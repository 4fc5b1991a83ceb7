package kelvin.yih.framework.common.animation

import android.animation.AnimatorInflater
import android.content.Context
import android.view.View
import kelvin.yih.framework.R

/**
 * Makes a view beat (R.animator.heartbeat) until end, which leaves it at its normal size.
 */
class HeartbeatAnimator(context: Context, private val view: View) {
    private val animator = AnimatorInflater.loadAnimator(context, R.animator.heartbeat).apply { setTarget(view) }

    fun start() {
        if (!animator.isStarted) animator.start()
    }

    fun end() {
        animator.cancel()
        view.scaleX = 1f
        view.scaleY = 1f
    }
}
