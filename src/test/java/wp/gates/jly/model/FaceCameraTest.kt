package wp.gates.jly.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import standin.FaceCamera
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import java.io.File

/** B1: the capture service opens the face camera, copying the model files it misses from assets, with the recognition mode that DataCentre keeps across instances; preview frames reach listeners. */
@RunWith(RobolectricTestRunner::class)
class FaceCameraTest {

    @Test
    fun serviceOpensCameraWithModelsAndKeptRecognitionMode() {
        DataCentre.getInstance().recMode = 1
        assertEquals(1, ReflectionHelpers.callConstructor(DataCentre::class.java).recMode)
        val models = File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "models")
        assertTrue(models.listFiles().isNullOrEmpty())

        Run.start()
        assertTrue(Run.until { FaceCameraManage.instance.isOpen })
        assertTrue(File(models, "face.model").length() > 0)
        assertEquals(1, FaceCamera.recognitionMode)

        var frames = 0
        FaceCameraManage.instance.startPreview(object : FaceCameraManage.PreviewCallback {
            override fun onPreviewFrame(data: ByteArray) { frames++ }
        })
        assertTrue(Run.until { frames >= 3 })
    }
}
