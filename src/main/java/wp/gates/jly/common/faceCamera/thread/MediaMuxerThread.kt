/*
 * Records one video per instance. The camera side hands frames to addVideoFrameData, and run, on
 * this thread, feeds them to an H.264 MediaCodec encoder and writes its output to an MPEG-4 file
 * with MediaMuxer. stopMuxer only clears the flag; the loop then drains the queue, sends end of
 * stream and stops at the encoder's last buffer. A Thread starts only once, so each new recording
 * needs a new instance.
 */
package wp.gates.jly.common.faceCamera.thread

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.media.MediaMuxer
import kelvin.yih.framework.common.utils.DateUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.file.DiskManager
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Encodes the recording camera's NV21 frames (720 x 480) to H.264 and writes them to
 * Movies/Capture/yyyy/MM/dd/<millis>.mp4, from startMuxer until stopMuxer.
 */
class MediaMuxerThread : Thread("MediaMuxerThread") {
    /**
     * Bounded to MAX_FRAMES; offer drops frames that arrive while the queue is full instead of
     * blocking the caller.
     */
    private val frames = LinkedBlockingQueue<ByteArray>(MAX_FRAMES)
    @Volatile
    private var running = false
    private var last: ByteArray? = null

    fun startMuxer() {
        if (!running && state == State.NEW) {
            running = true
            start()
        }
    }

    fun stopMuxer() {
        running = false
    }

    /**
     * Queues a frame while recording; a frame handed on twice is queued once.
     */
    @Synchronized
    fun addVideoFrameData(data: ByteArray, isNV21: Boolean) {
        // Comparing by reference with the last array skips the same frame when it is handed on
        // twice in a row.
        if (!running || data === last) return
        last = data
        frames.offer(if (isNV21) nv21ToNv12(data) else data)
    }

    private fun nv21ToNv12(nv21: ByteArray) = nv21.copyOf().also {
        // NV21 stores chroma as V,U pairs and the semi-planar encoder format takes U,V, so each
        // pair after the 345600-byte Y plane is swapped. Stopping one short of the end keeps i + 1
        // in range.
        for (i in WIDTH * HEIGHT until it.size - 1 step 2) {
            it[i] = nv21[i + 1]
            it[i + 1] = nv21[i]
        }
    }

    override fun run() {
        val file = File(DiskManager.getMoviesChildDir("Capture/" + DateUtils.formatDateRange("yyyy/MM/dd")), "${System.currentTimeMillis()}.mp4")
        try {
            val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, WIDTH, HEIGHT).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                // 1 shl 20 is 1048576 bits per second, with one key frame per second.
                setInteger(MediaFormat.KEY_BIT_RATE, 1 shl 20)
                setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE)
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }
            val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            val muxer = MediaMuxer(file.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val info = MediaCodec.BufferInfo()
            val start = System.nanoTime()
            var track = -1
            var inputEnded = false
            while (true) {
                if (!inputEnded) {
                    val frame = frames.poll(10, TimeUnit.MILLISECONDS)
                    // With no frame waiting and running cleared, the queue is empty, so end of
                    // stream follows the last queued frame.
                    if (frame != null || !running) {
                        val index = codec.dequeueInputBuffer(10_000)
                        if (index >= 0) {
                            // Timestamps count from encoder start to when the frame enters the
                            // encoder, not from when it was captured.
                            val presentationUs = (System.nanoTime() - start) / 1000
                            if (frame == null) {
                                codec.queueInputBuffer(index, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputEnded = true
                            } else {
                                val buffer = codec.getInputBuffer(index)!!
                                val size = minOf(frame.size, buffer.remaining())
                                buffer.put(frame, 0, size)
                                codec.queueInputBuffer(index, 0, size, presentationUs, 0)
                            }
                        }
                    }
                }
                val index = codec.dequeueOutputBuffer(info, 10_000)
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer takes its one track from the encoder's actual output format and
                    // can only start after that.
                    track = muxer.addTrack(codec.outputFormat)
                    muxer.start()
                } else if (index >= 0) {
                    // Codec-config buffers are skipped because that data already travels in the
                    // output format.
                    if (track >= 0 && info.size > 0 && info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG == 0) {
                        muxer.writeSampleData(track, codec.getOutputBuffer(index)!!, info)
                    }
                    codec.releaseOutputBuffer(index, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            codec.stop()
            codec.release()
            // MediaMuxer throws when stopped without having started, so it is stopped only if a
            // track was added.
            if (track >= 0) muxer.stop()
            muxer.release()
            Log.i("录像完成：$file")
        } catch (e: Exception) {
            Log.w(e, "录像失败：$file")
        }
    }

    companion object {
        private const val WIDTH = 720
        private const val HEIGHT = 480
        private const val FRAME_RATE = 25
        private const val MAX_FRAMES = 100
    }
}
