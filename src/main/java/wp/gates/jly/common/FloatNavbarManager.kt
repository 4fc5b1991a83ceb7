/*
 * Shows one floating button at the right edge, vertically centred, that launches the package last
 * passed to switchShowApp and shows that package's icon. The window is added once and then reused:
 * later calls only change the target and the icon, and dismiss removes the window.
 */
package wp.gates.jly.common

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import wp.gates.jly.Application
import wp.gates.jly.databinding.LayFloatNavbarBinding

/**
 * A floating button over other apps that opens one app, shown with that app's icon.
 */
class FloatNavbarManager private constructor() {

    private val context: Context get() = Application.getAppContext()
    private val windowManager get() = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var navbar: LayFloatNavbarBinding? = null
    private var packageName: String? = null

    fun isShown() = navbar != null

    /**
     * Shows the button, now opening packageName.
     */
    fun switchShowApp(packageName: String) {
        this.packageName = packageName
        val vb = navbar ?: LayFloatNavbarBinding.inflate(LayoutInflater.from(context)).also {
            // The listener reads packageName at click time, so switching apps needs no new
            // listener. A package with no launch intent makes the click do nothing, and NEW_TASK
            // is needed because the start comes from the application context.
            it.root.setOnClickListener { _ ->
                this.packageName?.let { name -> context.packageManager.getLaunchIntentForPackage(name) }
                    ?.let { intent -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            }
            windowManager.addView(it.root, WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL })
            navbar = it
        }
        vb.layFloatNavbarIV.setImageDrawable(try {
            // A package that is not installed throws here, and the button then shows this app's
            // own icon.
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: Exception) {
            context.applicationInfo.loadIcon(context.packageManager)
        })
    }

    fun dismiss() {
        navbar?.let { windowManager.removeView(it.root) }
        navbar = null
    }

    companion object {
        @JvmStatic
        val instance by lazy { FloatNavbarManager() }
    }
}
