package wp.gates.jly.common.faceCamera

import android.content.Context
import android.view.SurfaceView
import wp.gates.jly.common.faceCamera.video.CameraManager
import wp.gates.jly.model.FaceCameraManage

/**
 * The recording camera on a surface. Every preview frame goes to the record event and to the face
 * camera manager, which starts and ends the 60 s recording.
 */
class CameraSurfaceHolder(context: Context?, private val surfaceView: SurfaceView?) {
    private val camera = CameraManager(context)

    fun addRecordEvent(event: RecordEvent?) {
        camera.addRecordEvent(event?.let {
            object : RecordEvent by it {
                override fun onPreviewFrame(data: ByteArray) {
                    it.onPreviewFrame(data)
                    FaceCameraManage.instance.onPreview(data, true)
                }
            }
        })
    }

    /**
     * 1 opens the camera and previews on the surface, anything else releases it.
     */
    fun setCamera(state: Int) {
        if (state == 1 && surfaceView != null) {
            camera.initCamera().startCamera(surfaceView)
            camera.startPreview()
        } else {
            camera.stopCamera()
        }
    }
}
