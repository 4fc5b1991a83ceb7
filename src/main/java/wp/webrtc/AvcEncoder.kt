/*
 * Encodes camera frames to H.264 on a thread of its own. writeVideoFrameNV21 puts frames into a
 * queue that holds at most ten. The encode loop moves them into MediaCodec input buffers and hands
 * each ready output buffer to the listener as a new array. The running flag is written by the
 * caller's thread and read by the loop, and it starts and ends the loop. askIFrame sets a flag
 * that the loop turns into a sync-frame request. The codec is created, used and released only
 * inside the encoding thread.
 */
package wp.webrtc

import android.content.Context
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Bundle
import wp.webrtc.common.utils.Log
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * H.264 encoder for the intercom: NV21 frames in, encoded frames out to the listener, on its own
 * thread between startEncoder and stopThread.
 */
class AvcEncoder(context: Context, private val width: Int, private val height: Int,
                 private val frameRate: Int, private val bitrate: Int) {
    /**
     * The queue is bounded, so when the encoder falls behind, offer fails and new frames are
     * dropped instead of piling up in memory.
     */
    private val frames = LinkedBlockingQueue<ByteArray>(MAX_FRAMES)
    private var listener: ((ByteArray, Int) -> Unit)? = null
    /**
     * Volatile because the caller's thread writes it while the encoding thread keeps reading it.
     */
    @Volatile
    private var running = false
    @Volatile
    private var iFrame = false
    private var thread: Thread? = null

    fun setOnAudioFrameCapturedListener(listener: (data: ByteArray, size: Int) -> Unit) {
        this.listener = listener
    }

    /**
     * The next encoded frame is a key frame.
     */
    fun askIFrame() {
        iFrame = true
    }

    fun startEncoder() {
        // A second start while already running returns without creating a second thread or codec.
        if (running) return
        running = true
        thread = Thread(::encode, "AvcEncoder").apply { start() }
    }

    /**
     * False when the encoder is not running or is behind.
     */
    fun writeVideoFrameNV21(data: ByteArray): Boolean = running && frames.offer(data)

    fun stopThread() {
        // The loop notices false within one poll-and-drain round, then stops and releases the
        // codec on its own thread. This method does not wait for that to happen.
        running = false
        thread = null
        frames.clear()
    }

    private fun encode() {
        try {
            val codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
            codec.configure(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height).apply {
                setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)
                setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
                setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
                // The interval is in seconds, so the codec puts in a key frame about every second,
                // besides any asked for through askIFrame.
                setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
            }, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            codec.start()
            val info = MediaCodec.BufferInfo()
            val start = System.nanoTime()
            while (running) {
                if (iFrame) {
                    // The value 0 is what the codec reads as a sync-frame request. The flag is
                    // reset right after, so one ask sends one request.
                    codec.setParameters(Bundle().apply { putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0) })
                    iFrame = false
                }
                // Waiting at most 10 ms keeps the loop checking running and draining output even
                // when no frames arrive.
                frames.poll(10, TimeUnit.MILLISECONDS)?.let { frame ->
                    val index = codec.dequeueInputBuffer(10_000)
                    if (index >= 0) {
                        val buffer = codec.getInputBuffer(index)!!
                        // A frame larger than the input buffer is cut down to the buffer's
                        // remaining space.
                        val size = minOf(frame.size, buffer.remaining())
                        buffer.put(frame, 0, size)
                        // The presentation time is in microseconds since the loop started:
                        // nanoseconds divided by 1000.
                        codec.queueInputBuffer(index, 0, size, (System.nanoTime() - start) / 1000, 0)
                    }
                }
                // A timeout of 0 takes only buffers that are already finished. Any negative
                // result, such as try-again or a format change, ends the inner loop.
                var index = codec.dequeueOutputBuffer(info, 0)
                while (index >= 0) {
                    // A new array is made each time, because the output buffer goes back to the
                    // codec right after the listener returns.
                    val data = ByteArray(info.size)
                    codec.getOutputBuffer(index)!!.get(data)
                    listener?.invoke(data, info.size)
                    codec.releaseOutputBuffer(index, false)
                    index = codec.dequeueOutputBuffer(info, 0)
                }
            }
            codec.stop()
            codec.release()
        } catch (e: Exception) {
            Log.w(e, "编码失败")
        }
    }

    companion object {
        private const val MAX_FRAMES = 10
    }
}
