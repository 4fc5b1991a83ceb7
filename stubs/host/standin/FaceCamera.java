/*
 * Stand-in for the Aurora 910 face camera (a USB device with its native library): a Robolectric
 * shadow of the native methods of com.garvano.facula.Aurora910FaculaApiImpl. plugIn() attaches
 * the USB device (product 0x1910) to Robolectric's UsbManager, with permission. The camera opens
 * once the model directory holds a model file (else it reports the "model missing" code 524305),
 * keeps a face library (insert, delete, clear, count), delivers 480 x 768 RGB preview frames, and
 * on a capture reports through the SDK's own callbacks the face a run presents: its id when the
 * face is in the library, no id (a stranger) when not, and after the capture's timeout the
 * timeout hint when nobody is presented.
 */
package standin;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.garvano.facula.Aurora910CameraInfo;
import com.garvano.facula.Aurora910FaculaApiImpl;
import com.garvano.facula.bean.FaculaFrame;
import com.garvano.facula.bean.PreviewFrame;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbManager;

import java.io.File;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

@Implements(Aurora910FaculaApiImpl.class)
public class FaceCamera {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 768;
    /** The face library: face id to features. */
    public static final Map<String, byte[]> library = new ConcurrentHashMap<>();
    private static volatile byte[] presented;
    public static volatile int recognitionMode;
    private static volatile Thread capture;

    @RealObject
    private Aurora910FaculaApiImpl api;
    private String modelPath;

    /** Attaches the camera to the USB bus, with permission for this app. */
    public static void plugIn() {
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2BDF, 0x1910, 0xEF, 2, 1, "Garvano", "Aurora 910",
                "1.0", new UsbConfiguration[0], "AURORA910-0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "AURORA910-0001";
                    }
                });
        ShadowUsbManager usb = shadowOf((UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE));
        usb.addOrUpdateUsbDevice(device, true);
    }

    /** The face in front of the camera from now on; null for nobody. */
    public static void present(byte[] features) {
        presented = features;
    }

    @Implementation
    protected void loadLibrary() {
    }

    @Implementation
    protected long nativeCreateDevice(Aurora910CameraInfo info) {
        modelPath = info.faceModelPath;
        return 1;
    }

    @Implementation
    protected int nativeOpenDevice(long handle) {
        File[] models = modelPath == null ? null : new File(modelPath).listFiles();
        return models == null || models.length == 0 ? 524305 : 0;
    }

    @Implementation
    protected int nativeSetRecognitionMode(long handle, int mode) {
        recognitionMode = mode;
        return 0;
    }

    @Implementation
    protected String nativeDeviceVersion(long handle) {
        return "910-standin";
    }

    @Implementation
    protected int nativeInsertOrUpdateFace(long handle, String faceId, byte[] feature, int length) {
        library.put(faceId, Arrays.copyOf(feature, length));
        return 0;
    }

    @Implementation
    protected int nativeDeleteFaceId(long handle, String faceId) {
        return library.remove(faceId) == null ? -1 : 0;
    }

    @Implementation
    protected int nativeClearFaceDb(long handle) {
        library.clear();
        return 0;
    }

    @Implementation
    protected int nativeQueryFeatureNum(long handle) {
        return library.size();
    }

    /** One preview frame every 100 ms, with the presented face's rectangle. */
    @Implementation
    protected PreviewFrame nativeGetRgbFrame(long handle) {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            return null;
        }
        PreviewFrame frame = new PreviewFrame();
        frame.setRgbPreviewData(rgb());
        if (presented != null) {
            frame.setRoiX(140);
            frame.setRoiY(200);
            frame.setRoiW(200);
            frame.setRoiH(240);
        }
        return frame;
    }

    @Implementation
    protected int nativeCaptureFaceOnce(long handle, int timeout) {
        return startCapture(timeout, true);
    }

    @Implementation
    protected int nativeCaptureFace(long handle, int rate) {
        return startCapture(15000, false);
    }

    @Implementation
    protected int nativeStopFaceCapture(long handle) {
        Thread thread = capture;
        capture = null;
        if (thread != null) thread.interrupt();
        return 0;
    }

    /**
     * Once: the presented face, or the timeout hint when nobody comes in time. Continuous: every
     * second the presented face, every half second "no face" while nobody is there, until stopped
     * or timed out.
     */
    private int startCapture(int timeout, boolean once) {
        nativeStopFaceCapture(0);
        Thread thread = new Thread(() -> {
            long end = System.currentTimeMillis() + timeout;
            try {
                while (capture == Thread.currentThread() && System.currentTimeMillis() < end) {
                    byte[] face = presented;
                    if (face != null) {
                        api.captureFrameCallback(frame(face));
                        if (once) return;
                        Thread.sleep(1000);
                    } else {
                        if (!once) api.onCaptureFaceHintCallback(0);
                        Thread.sleep(once ? 50 : 500);
                    }
                }
                if (capture == Thread.currentThread()) api.onCaptureFaceHintCallback(0x8000);
            } catch (InterruptedException e) {
                // stopped
            }
        }, "FaceCamera capture");
        capture = thread;
        thread.start();
        return 0;
    }

    private static FaculaFrame frame(byte[] face) {
        FaculaFrame frame = new FaculaFrame();
        frame.rgb_data = rgb();
        frame.rgb_cols = WIDTH;
        frame.rgb_rows = HEIGHT;
        frame.faceData = face.clone();
        for (Map.Entry<String, byte[]> entry : library.entrySet()) {
            if (Arrays.equals(entry.getValue(), face)) frame.faceId = entry.getKey();
        }
        return frame;
    }

    private static byte[] rgb() {
        byte[] rgb = new byte[WIDTH * HEIGHT * 3];
        for (int i = 0; i < rgb.length; i += 3) {
            rgb[i] = 0x30;
            rgb[i + 1] = (byte) (presented == null ? 0x60 : 0xC0);
            rgb[i + 2] = (byte) 0x90;
        }
        return rgb;
    }
}
