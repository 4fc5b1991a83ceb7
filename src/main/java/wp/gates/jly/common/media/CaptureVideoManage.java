package wp.gates.jly.common.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import kelvin.yih.framework.common.utils.DateUtils;
import kelvin.yih.framework.common.utils.Log;
import kelvin.yih.framework.common.utils.file.DiskManager;

import wp.gates.jly.common.faceCamera.RecordManagerUtil;

/**
 * Singleton holding an AVC encoder and an MP4 muxer. startEncode, onPreviewFrame and stopEncode
 * hand their work to RecordManagerUtil instead of this encoder.
 */
public class CaptureVideoManage {
    private final LinkedList<byte[]> mYUVQueue = new LinkedList<>();
    private static final int MAX_SIZE = 100;
    private MediaCodec mediaCodec;
    private int mWidth = 480;
    private int mHeight = 768;
    private static final int FRAME_RATE = 25;
    private MediaRecordThread mEncodeThread;
    private MediaMuxer mediaMuxer;
    private int mTrackIndex;
    private boolean mMuxerStarted;
    private int frameIndex;
    /**
     * volatile, so the double-checked getInstance publishes a fully built object.
     */
    private static volatile CaptureVideoManage instance;

    private CaptureVideoManage() {

    }

    public static CaptureVideoManage getInstance() {
        if (null == instance) {
            synchronized (CaptureVideoManage.class) {
                if (instance == null) {
                    instance = new CaptureVideoManage();
                }
            }
        }
        return instance;
    }

    private byte[] yuv420spsrc;

    public void initMediaCodec() {
        // One YUV420 frame: 480 * 768 = 368640 Y bytes plus half that for chroma, 552960 bytes in
        // all.
        yuv420spsrc = new byte[mWidth * mHeight * 3 / 2];//存放转换后的。
        final MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, mWidth, mHeight);
        // 颜色空间 从 MediaCodecInfo.CodecCapabilities 中选择
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
        // 码率
        format.setInteger(MediaFormat.KEY_BIT_RATE, 1 << 20);
        // 帧率
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        // 关键帧间隔时间 单位s
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        // 1 << 20 is 1048576 bit/s. A key frame every 1 s at 25 fps comes every 25 frames. Only
        // IOException is caught here, so a configure failure propagates to the caller.
        try {
            mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            String captureFile = getCaptureFile();
            // The muxer creates the file at once, but its track is added only after the encoder
            // reports its output format.
            mediaMuxer = new MediaMuxer(captureFile, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            // 配置编码器
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mediaCodec.start();
        } catch (IOException e) {
            Log.wtf(e);
        }
    }

    public void startEncode() {
        RecordManagerUtil.getInstance().startRecord();
    }

    public void onPreviewFrame(byte[] data, boolean isHeadingFrame) {
        RecordManagerUtil.getInstance().addVideoFrameData(data, isHeadingFrame);
    }

    /**
     * File name is the current millis under the movies directory DiskManager returns for
     * Capture/yyyy/MM/dd.
     */
    private String getCaptureFile() {
        return DiskManager.getMoviesChildDir("Capture/" + DateUtils.formatDateRange("yyyy/MM/dd")) + File.separator + System.currentTimeMillis() + ".mp4";
    }

    /**
     * An empty queue yields null, and the caller then ends the stream. Otherwise it returns the
     * shared yuv420spsrc array, which the next call overwrites.
     */
    private byte[] getInputBuffer() {
        byte[] poll = mYUVQueue.poll();
        if (null == poll) {
            return null;
        }
        rgb2YUV420sp(poll, yuv420spsrc, mWidth, mHeight, mWidth);
        return yuv420spsrc;
    }

    /**
     * 将NV21 数组转换为 NV12 数组
     *
     * @param input   原始数据
     * @param output  转换后的数据
     * @param mWidth  camera图像宽度
     * @param mHeight camera图像高度
     */
    public void NV21ToNV12(byte[] input, byte[] output, int mWidth, int mHeight) {
        if (input == null || output == null) {
            return;
        }
        int frameSize = mWidth * mHeight;
        System.arraycopy(input, 0, output, 0, frameSize);   //Y分量
        for (int i = 0; i < frameSize; i++) {
            output[i] = input[i];
        }
        // Each chroma pair swaps from V,U (NV21) to U,V (NV12).
        for (int j = 0; j < frameSize / 2; j += 2) {
            output[frameSize + j + 1] = input[j + frameSize];
        }
        for (int j = 0; j < frameSize / 2; j += 2) {
            output[frameSize + j] = input[j + frameSize + 1];
        }
    }

    /**
     * 将RGB格式数据转换成YUV420sp格式数据
     * YUV420sp的存储是 存储Y（frameSize）
     * 然后交替存VU
     *
     * @param rgb    rgb 原始格式数据
     * @param yuv    存储yuv
     * @param w      相机宽
     * @param h      相机高
     * @param stride 行跨度（像素）
     */
    public void rgb2YUV420sp(byte[] rgb, byte[] yuv, final int w, final int h, final int stride) {
        int size = w * h;
        int Y;
        int U;
        int V;

        int yIndex = 0; // Y数据的下标
        int uvIndex = size; // UV数据的下标

        for (int j = 0; j < h; j++) {
            for (int i = 0; i < w; i++) {

                // The row offset uses the stride, not w, so padding at the end of each row is
                // skipped.
                int index = (j * stride + i) * 3;
                // Channels are unsigned, 0 to 255.
                int R = rgb[index] & 0xFF;
                int G = rgb[index + 1] & 0xFF;
                int B = rgb[index + 2] & 0xFF;

                // Adding 128 before >> 8 rounds to the nearest value instead of truncating.
                Y = (76 * R + 150 * G + 29 * B + 128) >> 8;
                if (Y < 0) {
                    Y = 0;
                } else if (Y > 255) {
                    Y = 255;
                }
                yuv[yIndex++] = (byte) Y;
                // 每四个像素，存储一次 UV
                if (j % 2 == 0 && i % 2 == 0) {
                    // V
                    V = ((128 * R - 107 * G - 20 * B + 128) >> 8) + 128;
                    if (V < 0) {
                        V = 0;
                    } else if (V > 255) {
                        V = 255;
                    }
                    // V is written before U, giving NV21 order. At 480x768, uvIndex ends at 368640
                    // + 184320 = 552960.
                    yuv[uvIndex++] = (byte) V;
                    // U
                    U = ((-43 * R - 84 * G + 128 * B + 128) >> 8) + 128;
                    if (U < 0) {
                        U = 0;
                    } else if (U > 255) {
                        U = 255;
                    }
                    yuv[uvIndex++] = (byte) U;
                }
            }
        }
    }

    public void stopEncode() {
        RecordManagerUtil.getInstance().stopRecord();
    }

    public void 编码() {
    }

    /**
     * Input dequeue waits without limit for a free buffer; output is polled with a zero timeout,
     * so each pass drains at most one encoded buffer. Once the input runs out, the end of the
     * stream is queued and the output drained up to it before the encoder and muxer close.
     */
    class MediaRecordThread extends Thread {

        @Override
        public void run() {
            super.run();

            // Timestamps are microseconds since the loop started: a frame queued 40 ms in gets
            // 40000.
            long presentTimeUs = System.nanoTime();
            boolean endOfStream = false;
            // Leaves when the end of the stream comes out or the buffer write fails; both paths
            // close the encoder and muxer first.
            while (true) {
                int inputBufferId = endOfStream ? -1 : mediaCodec.dequeueInputBuffer(-1);
                if (inputBufferId >= 0) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffer(inputBufferId);
                    byte[] inputBufferBytes = getInputBuffer();
                    if (null == inputBufferBytes) {
                        mediaCodec.queueInputBuffer(inputBufferId, 0, 0, (System.nanoTime() - presentTimeUs) / 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        endOfStream = true;
                        continue;
                    }
                    try {
                        inputBuffer.put(inputBufferBytes);// 向缓冲区写入数据 转换的
                    } catch (IllegalStateException e) {
                        Log.wtf(e, "缓存无法访问，" + inputBufferBytes.length);
                        close();
                        return;
                    }
                    frameIndex++;
                    /**
                     * 重要参数presentationTimeUs 帧时间，此时要给定好
                     */
                    long presentationTimeUs1 = (System.nanoTime() - presentTimeUs) / 1000;
                    // 将缓冲区拥有权还给编码器
                    mediaCodec.queueInputBuffer(inputBufferId, 0, inputBufferBytes.length, presentationTimeUs1, 0);
                }

                MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                // 发送给指定输出缓冲区
                int outputBufferId = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                // Data buffers are written through the track that INFO_OUTPUT_FORMAT_CHANGED adds;
                // that event also starts the muxer.
                if (outputBufferId >= 0) {
                    ByteBuffer outputBuffer = mediaCodec.getOutputBuffer(outputBufferId);
                    // 获取输出缓冲数据
                    byte[] outData = new byte[bufferInfo.size];
                    outputBuffer.get(outData);
                    // 设置从哪里开始读数据(读出来的数据就是Buffer里的数据)和能读取多长
                    outputBuffer.position(bufferInfo.offset);
                    outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                    if (bufferInfo.size > 0) {
                        mediaMuxer.writeSampleData(mTrackIndex, outputBuffer, bufferInfo); // 轨道（视频帧）
                    }
                    mediaCodec.releaseOutputBuffer(outputBufferId, false);// 不显示到设备上了
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        close();
                        return;
                    }
                } else if (outputBufferId == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // 存放mediacodec返回的目标媒体格式
                    final MediaFormat newFormat = mediaCodec.getOutputFormat();
                    mTrackIndex = mediaMuxer.addTrack(newFormat);//轨道
                    mediaMuxer.start();
                    mMuxerStarted = true;
                }
            }
        }
    }

    /**
     * The codec is stopped before the muxer; a muxer is stopped only if it was started, which
     * happens once the encoder reports its output format. Fields are nulled, so a second call only
     * clears instance again, and the next getInstance builds a new manager.
     */
    public void close() {
        if (mediaCodec != null) {
            mediaCodec.stop();
            mediaCodec.release();//释放编码器
            mediaCodec = null;
        }
        if (mediaMuxer != null) {
            if (mMuxerStarted) mediaMuxer.stop();
            mediaMuxer.release();//释放封装
            mediaMuxer = null;
        }
        instance = null;
    }
}
