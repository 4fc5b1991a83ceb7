/*
 * Polls a serial input stream on its own thread and hands each chunk read to a callback, either as
 * hex text or as trimmed text, together with the raw bytes. The loop reads only when bytes are
 * already available and otherwise sleeps for the callback's interval. It reports its lifecycle
 * through onState: 1 at start, -1 on a read error, 2 on exit. close() stops it from another thread
 * by closing the stream and interrupting.
 */
package wp.serialport;

import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SerialReadThread extends Thread {

    private static final String TAG = "SerialReadThread";

    private final BufferedInputStream mInputStream;
    private final DataReceiveCallback callback;

    private long sleep = 1L;

    public SerialReadThread(InputStream inputStream, DataReceiveCallback callback) {
        this.mInputStream = new BufferedInputStream(inputStream);
        this.callback = callback;
        // The interval is taken once here, so a callback whose sleep() later returns another value
        // does not change the polling rate.
        this.sleep = callback.sleep();
    }

    @Override
    public void run() {
        // One read returns at most 1024 bytes, so a longer burst reaches the callback as several
        // chunks.
        byte[] buffer = new byte[1024];
        int size;
        this.onState(1, "开始读线程", null);
        while (!Thread.currentThread().isInterrupted()) {

            try {
                if (mInputStream.available() > 0) {
                    size = mInputStream.read(buffer);
                    if (size > 0) {
                        onDataReceive(buffer, size);
                    }
                } else {
                    SystemClock.sleep(sleep);
                }
            } catch (IOException e) {
                // A read error, such as a device gone, reports state -1 and ends the loop, which
                // then reports state 2.
                this.onState(-1, "读取数据失败", e);
                break;
            }
        }
        this.onState(2, "结束读进程", null);
    }

    private synchronized void onDataReceive(final byte[] buffer, final int size) {
        byte[] data = new byte[size];
        System.arraycopy(buffer, 0, data, 0, size);
        String value;
        if (callback.isHex()) {
            value = ByteUtil.bytes2HexStr(buffer, 0, size);
        } else {
            // Trimming strips leading and trailing bytes up to space, so a chunk made only of such
            // bytes gives empty text and is dropped below.
            value = new String(data).trim();
        }
        Log.v(TAG, "读取数据："+size+"，"+value.length()+"\t"+value);
        if (value.length()>0){
            callback.onDataReceive(value, data);
        }
    }

    private void onState(int state, String msg, Throwable e) {
        callback.onState(state,msg,e);
    }

    public void close() {
        try {
            // 关闭输入流并中断线程，使读循环退出
            this.mInputStream.close();
        } catch (IOException e) {
            this.onState(-1, "异常", e);
        } finally {
            super.interrupt();
        }
    }

    public interface DataReceiveCallback {
        void onDataReceive(String value, byte[] data);

        void onState(int state, String msg, Throwable e);

        boolean isHex();

        default long sleep() {
            return 1L;
        }
    }

}
