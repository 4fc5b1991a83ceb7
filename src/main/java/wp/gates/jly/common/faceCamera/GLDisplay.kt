/*
 * Feeds camera frame bytes to the renderer of a GLFrameSurface, one frame per render call, and
 * skips drawing while the preview state is paused or stopped. The first frame that reaches a
 * renderer sizes it with update(width, height, type) and resumes the view, then sets
 * mIsDisplayStarted, which makes previewState read as ON_RESUME unless paused or stopped. Release,
 * or setting ON_RELEASE, releases the renderer and clears that flag, so the next frame repeats the
 * setup.
 */
package wp.gates.jly.common.faceCamera

import wp.gates.jly.common.interfaces.PreviewState
import wp.gates.jly.ui.customView.GLFrameSurface

class GLDisplay {
    private var mIsDisplayStarted = false
    private var render: GLFrameRenderer? = null

    // Current preview state: reads ON_RESUME once display has started unless paused, ON_PAUSE and ON_STOP skip rendering, setting ON_RELEASE releases
    var previewState: Int = PreviewState.ON_START
        get() {
            if (mIsDisplayStarted && field != PreviewState.ON_PAUSE && field != PreviewState.ON_STOP) {
                field = PreviewState.ON_RESUME
            }
            return field
        }
        set(value) {
                field = value
                if (value == PreviewState.ON_RELEASE) {
                    release()
                }
        }

    /**
     * Synchronized so that two concurrent frame calls cannot both see mIsDisplayStarted as false
     * and both run the first-frame setup.
     */
    @Synchronized
    fun render(
        view: GLFrameSurface, displayOrientation: Int, displayMirror: Boolean, data: ByteArray,
        renderWidth: Int, renderHeight: Int, dataType: Int
    ) {
        val state = previewState
        if (state == PreviewState.ON_PAUSE || state == PreviewState.ON_STOP) {
            return
        }

        // play
        render = view.currentRenderer
        render?.run {
            setResolution(renderWidth, renderHeight)
            if (!mIsDisplayStarted) {
                update(renderWidth, renderHeight, dataType)
                view.onResume()
                mIsDisplayStarted = true
            }
            setDisplayOrientation(displayOrientation)
            displayMirror(displayMirror)
            update(data, dataType)
        }
    }

    fun release() {
        render?.run {
            release()
        }
        mIsDisplayStarted = false
    }
}
