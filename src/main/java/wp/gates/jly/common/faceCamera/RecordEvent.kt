package wp.gates.jly.common.faceCamera

/**
 * Receives the recording camera's preview frames (NV21).
 */
interface RecordEvent {
    fun isRecord(): Boolean

    fun onPreviewFrame(data: ByteArray)
}
