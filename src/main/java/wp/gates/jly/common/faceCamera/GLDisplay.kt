package wp.gates.jly.common.faceCamera

import wp.gates.jly.ui.customView.GLFrameSurface

class GLDisplay {
    private var mIsDisplayStarted = false
    private var render: GLFrameRenderer? = null

    // Current preview state: reads 1 once display has started unless paused, 2 and 3 skip rendering, setting 4 releases
    var previewState: Int = 0
        get() {
            if (mIsDisplayStarted && field != 2 && field != 3) {
                field = 1
            }
            return field
        }
        set(value) {
                field = value
                if (value == 4) {
                    release()
                }
        }

    @Synchronized
    fun render(
        view: GLFrameSurface, displayOrientation: Int, displayMirror: Boolean, data: ByteArray,
        renderWidth: Int, renderHeight: Int, dataType: Int
    ) {
        // Read the state once so the started check and the skip check use the same value.
        val temp = previewState
        if (temp == 2 || temp == 3) {
            return
        }

        // play
        render = view.currentRenderer
        render?.run {
            setResolution(renderWidth, renderHeight)
            // Only the first frame after start or release sets up the frame size and resumes the
            // view; later frames just upload data.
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
        // Clearing the flag makes the next render repeat the first-frame setup.
        mIsDisplayStarted = false
    }
}
