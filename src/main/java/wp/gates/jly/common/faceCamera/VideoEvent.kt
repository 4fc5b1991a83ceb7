package wp.gates.jly.common.faceCamera

/**
 * Told when a recording of the face camera ends.
 */
interface VideoEvent {
    fun onCaptureOver()
}
