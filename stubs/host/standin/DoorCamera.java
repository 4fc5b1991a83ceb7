/*
 * Stand-in for the door camera (android.hardware.Camera, camera 0): Robolectric's camera, which
 * while previewing hands its preview callback a 720 x 480 NV21 frame every 100 ms on the looper
 * it was opened on, as the device's camera does. Robolectric's own camera sends no frames.
 */
package standin;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class DoorCamera extends ShadowCamera {
    private static final int WIDTH = 720;
    private static final int HEIGHT = 480;
    private static final long FRAME_MILLIS = 100;
    private final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private int frameNumber;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isPreviewing() || isReleased()) return;
            byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
            java.util.Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) (frameNumber++ * 8));
            java.util.Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 0x80);
            invokePreviewCallback(nv21);
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    @Implementation
    @Override
    protected void startPreview() {
        super.startPreview();
        handler.removeCallbacks(frame);
        handler.postDelayed(frame, FRAME_MILLIS);
    }
}
