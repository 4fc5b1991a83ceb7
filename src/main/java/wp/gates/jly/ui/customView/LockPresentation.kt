/*
 * A Presentation that puts the pre_lock layout on the Display it is given.
 */
package wp.gates.jly.ui.customView

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display
import wp.gates.jly.databinding.PreLockBinding

/**
 * The lock screen (pre_lock) shown on a secondary display.
 */
class LockPresentation(context: Context, display: Display) : Presentation(context, display) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is inflated with the presentation's own inflater, so it follows that display's
        // context.
        setContentView(PreLockBinding.inflate(layoutInflater).root)
    }
}
