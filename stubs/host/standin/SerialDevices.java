/*
 * Stand-in for the terminal's serial devices: a Robolectric shadow of wp.serialport.SerialPort,
 * the one class that opens a tty, that connects the port to a device kept here instead of this
 * machine's /dev: the lock board on /dev/ttyS7 and the IoT module on /dev/ttyS0 (old text
 * protocol) or /dev/ttyS9 (AT protocol). Any other path has no device.
 */
package standin;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import wp.serialport.ByteUtil;
import wp.serialport.SerialPort;

@Implements(SerialPort.class)
public class SerialDevices {
    public static final LockBoard lockBoard = new LockBoard();
    public static final IotModule iotModule = new IotModule();

    @RealObject
    private SerialPort port;

    @Implementation
    protected void open(String path, int baudRate) throws IOException {
        Device device;
        if (path.equals("/dev/ttyS7") && baudRate == 9600) device = lockBoard;
        else if (path.equals("/dev/ttyS0") || path.equals("/dev/ttyS9")) device = iotModule.attach(path.equals("/dev/ttyS9"));
        else throw new IOException("no device on " + path + " at " + baudRate);
        ReflectionHelpers.setField(port, "input", device.toApp);
        ReflectionHelpers.setField(port, "output", device.fromApp);
    }

    /**
     * A device on a port: what the app writes reaches receive; send answers one frame. Frames
     * come down the line with a gap between them, as a device sends them.
     */
    public abstract static class Device {
        private static final long GAP_NANOS = 20_000_000L;
        private final ConcurrentLinkedQueue<byte[]> frames = new ConcurrentLinkedQueue<>();
        private volatile long lastFrame;
        /** Everything the app has written, one entry per write. */
        public final List<String> received = new CopyOnWriteArrayList<>();

        final InputStream toApp = new InputStream() {
            @Override
            public int available() {
                byte[] frame = frames.peek();
                return frame == null || System.nanoTime() - lastFrame < GAP_NANOS ? 0 : frame.length;
            }

            @Override
            public int read() {
                throw new UnsupportedOperationException();
            }

            @Override
            public int read(byte[] buffer, int offset, int length) {
                byte[] frame = frames.poll();
                if (frame == null) return 0;
                lastFrame = System.nanoTime();
                System.arraycopy(frame, 0, buffer, offset, frame.length);
                return frame.length;
            }
        };

        final OutputStream fromApp = new OutputStream() {
            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] data, int offset, int length) {
                byte[] bytes = java.util.Arrays.copyOfRange(data, offset, offset + length);
                String text = decode(bytes);
                received.add(text);
                receive(text);
            }
        };

        protected void send(String text) {
            frames.add(encode(text));
        }

        protected abstract String decode(byte[] bytes);

        protected abstract byte[] encode(String text);

        protected abstract void receive(String text);
    }

    /** The lock board: hex frames; it answers the unlock and lock commands. */
    public static class LockBoard extends Device {
        @Override
        protected String decode(byte[] bytes) {
            return ByteUtil.bytes2HexStr(bytes, 0, bytes.length);
        }

        @Override
        protected byte[] encode(String text) {
            return ByteUtil.hexStr2Bytes(text);
        }

        @Override
        protected void receive(String frame) {
            if (frame.equals("0FFF5A05210021")) send("F0F0FF5A05A100A1");
            else if (frame.equals("0FFF5A05220022")) send("0FFF5A05A200A2");
        }
    }

    /**
     * The IoT module, speaking the old text protocol ("event,length,value") or the AT protocol.
     * It says it is online when asked its state and once back from a reboot, and acknowledges
     * reports and commands; the old module asks for the device's public key when it comes up.
     */
    public static class IotModule extends Device {
        private volatile boolean at;

        IotModule attach(boolean at) {
            this.at = at;
            if (!at) {
                send("heartbeat,0\n");
                send("getChar,9,publicKey\n");
            }
            return this;
        }

        @Override
        protected String decode(byte[] bytes) {
            return new String(bytes, StandardCharsets.UTF_8);
        }

        @Override
        protected byte[] encode(String text) {
            return text.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected void receive(String text) {
            String line = text.trim();
            if (at) {
                if (line.equals("AT+STATE")) send("+STATE=SERVER_CONNECT\r\n");
                else if (line.equals("AT+Z")) send("+ok=Z\r\n+STATE=SERVER_CONNECT\r\n");
                else if (line.equals("AT+RESET")) send("+STATE=START_SMARTLINK\r\n");
                else if (line.startsWith("AT+")) send("+ok=" + line.substring(3).split("[=,]")[0] + "\r\n");
            } else {
                if (line.startsWith("getWifiStatus")) send("getWifiStatus,1,1\n");
                else if (line.startsWith("resetNet")) send("getWifiStatus,1,7\n");
                else if (line.startsWith("reportChar") || line.startsWith("getChar") || line.startsWith("reportService")) send("reportService,2,ok\n");
            }
        }

        /** The cloud sends a temporary password: {"encryptedText": Base64 RSA text}. */
        public void putTempPassword(String encryptedText) {
            String value = "{\"encryptedText\":\"" + encryptedText + "\"}";
            if (at) {
                send("+PUTCHAR=encryptedText," + value + "\r\n");
            } else {
                String json = "{\"tempPasswd2\":" + value + "}";
                send("putChar," + json.length() + "," + json + "\n");
            }
        }
    }
}
