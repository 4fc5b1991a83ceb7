/*
 * Stand-in for the display's GL surface: Robolectric has no EGL, so a GLSurfaceView's surface is
 * never created and its renderer never hears of it. Here, as on a device, the surface comes
 * shortly after the view is attached: the renderer's onSurfaceCreated and onSurfaceChanged run
 * then, on the main looper. GL calls themselves do nothing under Robolectric; drawing stays with
 * Robolectric's own GL thread, which waits for a surface that never comes.
 */
package standin;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowGLSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@Implements(GLSurfaceView.class)
public class GlSurface extends ShadowGLSurfaceView {
    @RealObject
    private GLSurfaceView view;

    @Implementation
    @Override
    protected void __constructor__(Context context) {
        super.__constructor__(context);
        view.addOnAttachStateChangeListener(surface);
    }

    @Implementation
    @Override
    protected void __constructor__(Context context, AttributeSet attrs) {
        super.__constructor__(context, attrs);
        view.addOnAttachStateChangeListener(surface);
    }

    private final View.OnAttachStateChangeListener surface = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            new Handler(Looper.getMainLooper()).post(() -> {
                GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(view, "mRenderer");
                if (renderer == null || !view.isAttachedToWindow()) return;
                renderer.onSurfaceCreated(null, null);
                renderer.onSurfaceChanged(null, view.getWidth(), view.getHeight());
            });
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
        }
    };
}
