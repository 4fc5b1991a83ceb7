package wp.gates.jly

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import standin.Backend
import standin.Host
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.ui.act.HomeActivity
import wp.gates.jly.ui.act.setup.SetupActivity
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity
import java.time.Duration
import java.util.Locale

/** The app started as the start command starts it, and the steps a test takes through it. */
object Run {

    /** Stand-ins up, the launcher activity opened and what it starts brought up. */
    fun start(grant: Boolean = true, bind: Boolean = false) {
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA)
        Host.up(grant)
        if (bind) Backend.bind(DataCentre.getInstance().serialNo)
        if (System.getProperty("run.log") != null) org.robolectric.shadows.ShadowLog.stream = System.out.also { kelvin.yih.framework.common.utils.Log.setIsDebug(true) }
        Host.launch<HomeActivity>(Intent(Intent.ACTION_MAIN).setClassName("wp.gates.jly", HomeActivity::class.java.name), null)
        Host.run(1500)
    }

    inline fun <reified T : Activity> screen(): T =
        Host.activities.map { it.get() }.filterIsInstance<T>().last()

    /** Runs the app until a screen [T] is open, at most [millis]. */
    inline fun <reified T : Activity> opened(millis: Long = 10_000): Boolean = until(millis) { runCatching { screen<T>() }.isSuccess }

    /** The settings screen, opened from the home screen's settings card. */
    fun setup(): SetupActivity {
        screen<HomeActivity>().vb.actMainSetupTV.performClick()
        opened<SetupActivity>()
        return screen()
    }

    /** Runs the app until [done] holds, at most [millis]. */
    fun until(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            Host.run(50)
        }
        return true
    }

    /** Moves the app's clock on by [millis] at once, running what falls due. */
    fun skip(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Host.run(100)
    }

    /** The speech engine, ready once an app asks it to speak; what it was last given to say. */
    fun spoken(): String? {
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return null
        if (shadowOf(tts).lastSpokenText == null) shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        return shadowOf(tts).lastSpokenText
    }

    /** The text of the last toast shown, plain or with the framework's own view. */
    fun toast(): String? = ShadowToast.getLatestToast()?.let { toast ->
        (toast.view?.findViewById<android.widget.TextView>(kelvin.yih.framework.R.id.toast_text))?.text?.toString()
            ?: ShadowToast.getTextOfLatestToast()
    }

    /** A horizontal swipe across [view], leftwards or rightwards. */
    fun swipe(view: View, right: Boolean) {
        val time = SystemClock.uptimeMillis()
        val (from, to) = if (right) 100f to 400f else 400f to 100f
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, from, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, to, 300f, 0))
        Host.run(100)
    }

    /** Taps row [position] of a list. */
    fun tapRow(list: RecyclerView, position: Int) {
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 800, 1200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Types [password] on the vice screen's keypad, reached from its home page, and confirms it. */
    fun typePassword(password: String) {
        val vb = screen<ViceScreenActivity>().vb
        vb.actDoorwayCL.performClick()
        swipe(vb.actDoorwayDoorbell.doorbellRootCL, right = false)
        vb.actDoorwayKeyboard.keyboardNumET.setText("") // the field's clear button
        for (digit in password) tapRow(vb.actDoorwayKeyboard.keyboardNumRV, if (digit == '0') 10 else digit - '1')
        vb.actDoorwayKeyboard.keyboardConfirmBT.performClick()
    }
}
