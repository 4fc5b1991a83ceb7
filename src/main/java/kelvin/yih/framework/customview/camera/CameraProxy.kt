package kelvin.yih.framework.customview.camera

import android.graphics.SurfaceTexture
import android.hardware.Camera
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One device camera: opened by its view, previewing into the view's texture, and handing every
 * preview frame (NV21) to the added callbacks.
 */
@Suppress("DEPRECATION")
class CameraProxy(private val cameraId: Int = 0) {
    private var camera: Camera? = null
    private val callbacks = CopyOnWriteArrayList<Camera.PreviewCallback>()

    fun addPreviewCallback(callback: Camera.PreviewCallback) {
        callbacks.add(callback)
    }

    fun open() {
        if (camera == null) {
            camera = Camera.open(cameraId).apply {
                setPreviewCallback { data, camera -> callbacks.forEach { it.onPreviewFrame(data, camera) } }
            }
        }
    }

    fun startPreview(texture: SurfaceTexture) {
        camera?.apply {
            setPreviewTexture(texture)
            startPreview()
        }
    }

    fun release() {
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }
}
