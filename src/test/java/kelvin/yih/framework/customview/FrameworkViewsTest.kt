/*
 * Robolectric tests of three framework views, run with native graphics so that drawing produces
 * real pixels. The first drives a frame animation through a view that records each image resource
 * it is given. The second draws a ClockView into bitmaps while stepping through its dial styles
 * and checks that every step changes the pixels. The third checks the text of the error toast's
 * own view. The main looper is moved forward by hand, so posted animation steps run without real
 * waiting.
 */
package kelvin.yih.framework.customview

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import kelvin.yih.framework.R
import kelvin.yih.framework.common.animation.AnimationsContainer
import kelvin.yih.framework.customview.clock.ClockView
import kelvin.yih.framework.customview.toast.Toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameworkViewsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun frameAnimationShowsEachFrameForEveryLoopThenEnds() {
        val shown = mutableListOf<Int>()
        val events = mutableListOf<String>()
        // Overriding setImageResource records the order in which the animation sets frames,
        // without the drawables having to render.
        val view = object : ImageView(context) {
            override fun setImageResource(resId: Int) { shown += resId }
        }
        val frames = intArrayOf(R.drawable.ic_grade_8dp, R.drawable.ic_progress_orange, R.drawable.ic_return_white)
        AnimationsContainer.getInstance().createProgressDialogAnim(view, frames)
            .setOnAnimStopListener(object : AnimationsContainer.OnAnimationListener {
                override fun onAnimationStart(animation: AnimationsContainer.FramesSequenceAnimation) { events += "start" }
                override fun onAnimationEnd(animation: AnimationsContainer.FramesSequenceAnimation) { events += "end" }
                override fun onAnimationStopOrCancel(animation: AnimationsContainer.FramesSequenceAnimation) { events += "cancel" }
            })
            .setDuration(300).setLoop(1).start()
        // Advances two seconds of simulated time, running every animation step posted within it at
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // With setLoop(1) the three frames are shown twice in order: six entries, frames followed
        // by frames.
        assertEquals((frames + frames).toList(), shown)
        // An animation that ends by itself reports start and end, never stopOrCancel.
        assertEquals(listOf("start", "end"), events)
    }

    private fun draw(clock: ClockView): Bitmap {
        // The bitmap is the same 300×300 size the view is laid out at, so the whole dial fits.
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        clock.draw(Canvas(bitmap))
        return bitmap
    }

    @Test
    fun clockStyleCycleAndNumbersChangeTheDial() {
        val clock = ClockView(context)
        // The view is measured and laid out exactly, because a view never attached to a window
        // would otherwise have no size.
        clock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        clock.layout(0, 0, 300, 300)
        clock.setTime()
        var before = draw(clock)
        // The home screen's tap cycle: 0 -> 1 -> 2 (numbers off) -> 3 -> 0 (numbers on).
        for (step in 0 until 4) {
            // Each branch that changes showNum does so before scaleType is assigned, so the draw
            // that follows sees both changes.
            clock.scaleType = when (clock.scaleType) {
                1 -> { clock.showNum = false; 2 }
                2 -> 3
                3 -> { clock.showNum = true; 0 }
                else -> 1
            }
            val after = draw(clock)
            // Each bitmap is compared with the previous step's, not the first one, so every single
            // change must alter the pixels.
            assertFalse("style ${clock.scaleType} draws as before", after.sameAs(before))
            before = after
        }
        assertEquals(0, clock.scaleType)
    }

    @Test
    fun errorToastShowsItsText() {
        Toast.error(context, "密码错误，请重新输入").show()
        // The toast's custom view holds the text, so the label is read from that view rather than
        // from ShadowToast's plain text.
        val view = ShadowToast.getLatestToast().view!!
        assertEquals("密码错误，请重新输入", view.findViewById<TextView>(R.id.toast_text)!!.text.toString())
    }
}
