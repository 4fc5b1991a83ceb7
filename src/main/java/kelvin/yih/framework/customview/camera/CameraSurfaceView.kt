package kelvin.yih.framework.customview.camera

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView

/**
 * The surface a camera previews into; its holder is handed to the camera by its owner.
 */
class CameraSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SurfaceView(context, attrs)
