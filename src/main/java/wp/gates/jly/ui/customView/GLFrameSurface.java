/*
 * GLSurfaceView drawing through a GLFrameRenderer made for it, redrawing only when asked. init
 * runs from both constructors and again on each attach to a window; the mRenderer check makes it
 * create and install the renderer only once.
 */
package wp.gates.jly.ui.customView;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import kelvin.yih.framework.common.utils.Log;

import wp.gates.jly.common.faceCamera.GLFrameRenderer;

public class GLFrameSurface extends GLSurfaceView {
    private GLFrameRenderer mRenderer;

    public GLFrameSurface(Context context) {
        super(context);
        init();
    }

    public GLFrameSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private synchronized void init() {
        if (mRenderer == null) {
            // The OpenGL ES version must be set before setRenderer, which GLSurfaceView allows
            // just once per view.
            setEGLContextClientVersion(2);
            setRenderer(mRenderer = new GLFrameRenderer(this));
            // Frames are drawn only after requestRender, not continuously.
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        } else if (getCurrentRenderer() == null) {
            setRenderer(mRenderer);
            setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    public GLFrameRenderer getCurrentRenderer() {
        return mRenderer;
    }

    public void setDisplay(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Params are replaced only on a real size change, so setDisplay(640, 480) on a 640 by 480
        // view does nothing; the view needs a parent, or getLayoutParams is null.
        if (!(width == lp.width && height == lp.height)) {
            Log.d("width:" + width + ",height:" + height + " scale:" + getResources().getDisplayMetrics().density);
            lp.width = width;
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    @Override
    public void setRenderer(Renderer renderer) {
        super.setRenderer(renderer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }
}
