/*
 * Opens a back-facing camera, turns its preview to match the display rotation, binds it to a
 * SurfaceView and hands every preview frame to an optional RecordEvent. initCamera() should run
 * before startCamera: with no open camera, the holder step only opens one, and startCamera then
 * just registers the frame callback. Once it is registered on the holder, surface creation re-runs
 * the setup, each surface change starts the preview, and destruction stops it unless the event
 * reports recording. The previewing flag is shared by these steps, stopPreview, stopCamera and the
 * JPEG callback.
 */
package wp.gates.jly.common.faceCamera.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;

import kelvin.yih.framework.common.utils.Log;

import wp.gates.jly.common.faceCamera.RecordEvent;

public class CameraManager implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private final Context context;
    private Camera mCamera;
    /**
     * Set true only by startPreview or when the JPEG callback restarts the preview; every stop
     * path clears it, even with no camera open.
     */
    private boolean previewing;
    private int camId = CameraInfo.CAMERA_FACING_BACK;
    /**
     * Optional; while null, frames are dropped and isStopPreview answers from previewing alone.
     */
    private RecordEvent event;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void addRecordEvent(RecordEvent event) {
        this.event = event;
    }

    public int getCamId() {
        return camId;
    }

    /**
     * True means a preview is running and no recording is in progress; surfaceDestroyed stops the
     * preview only in that case.
     */
    public boolean isStopPreview() {
        if (event != null && event.isRecord()) {
            return false;
        }
        return previewing;
    }

    /**
     * Opens the first back-facing camera that opens. If none opens, camId keeps
     * CAMERA_FACING_BACK and mCamera keeps its earlier value. Returns this so calls can be chained.
     */
    public CameraManager initCamera() {
        //判断系统支持摄像头数量
        CameraInfo cameraInfo = new CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        Log.d("相机数量: " + cameraCount);
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            //默认打开后置摄像头
            if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
                try {
                    mCamera = Camera.open(i);
                    setCameraDisplayOrientation(context, i, mCamera);
                    camId = i;
                    // The first back camera that opens is used; the others stay free.
                    break;
                } catch (RuntimeException e) {
                    // Camera.open throws RuntimeException when the camera is busy or missing; the
                    // loop then tries the next back-facing camera.
                    Log.wtf(e, "初始化相机失败！");
                }
            }
        }
        Log.i("初始化相机完成！\t" + camId);
        return this;
    }

    @SuppressWarnings("deprecation")
    private void initCamera(SurfaceHolder holder) {
        // With no camera yet, this only opens one. Parameters, display binding and the surface
        // callback are set up only when a camera was already open, so a later call such as
        // surfaceCreated is needed.
        if (mCamera == null) {
            initCamera();
        } else {
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setPreviewFormat(ImageFormat.NV21);
            // Fixed size, so an NV21 frame holds 720*480*3/2 = 518400 bytes; setParameters throws
            // RuntimeException if the device rejects it.
            parameters.setPreviewSize(720, 480);
            mCamera.setParameters(parameters);
            try {
                mCamera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Log.wtf(e);
            }
            // From here surfaceCreated, surfaceChanged and surfaceDestroyed drive the preview.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    public void startCamera(SurfaceView surfaceView) {
        initCamera(surfaceView.getHolder());
        // Every preview frame now reaches onPreviewFrame, which passes it to the event.
        mCamera.setPreviewCallback(this);
    }

    public void startPreview() {
        if (mCamera != null) {
            mCamera.startPreview();
            previewing = true;
            Log.i("开始预览");
        }
    }

    public void stopPreview() {
        if (mCamera != null) {
            mCamera.stopPreview();
            Log.i("停止预览");
        }
        // Cleared even without a camera, so isStopPreview reads false afterwards.
        previewing = false;
    }

    /**
     * The frame callback is cleared first so no frame reaches the event after release. A
     * RuntimeException is logged, and mCamera is still nulled so the next startCamera opens a
     * camera again.
     */
    public synchronized void stopCamera() {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                // 停止预览
                mCamera.stopPreview();
                // 回收相机
                mCamera.release();
            } catch (RuntimeException e) {
                Log.wtf(e);
            }
            mCamera = null;
            Log.v("停止、回收相机");
        }
        previewing = false;
    }

    /**
     * Maps the display rotation to degrees (any other value keeps 0) and combines it with the
     * sensor mounting angle. A back camera with orientation 90 on a display at ROTATION_90 gives
     * (90 - 90 + 360) % 360 = 0. A front camera with orientation 270 at ROTATION_0 gives 270,
     * mirrored to (360 - 270) % 360 = 90.
     */
    public static void setCameraDisplayOrientation(Context context, int cameraId, Camera camera) {
        CameraInfo info = new CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation;
        int degrees = 0;
        if (context instanceof Activity) {
            // An Activity asks its own window manager; other contexts use the WINDOW_SERVICE
            // system service.
            rotation = ((Activity) context).getWindowManager().getDefaultDisplay().getRotation();
        } else {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            rotation = manager.getDefaultDisplay().getRotation();
        }
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        int result;
        if (info.facing == CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            // compensate the mirror
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        Log.v("result：" + result);
    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        public void onShutter() {
        }
    };
    Camera.PictureCallback rawPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] arg0, Camera arg1) {
        }
    };
    /**
     * Decodes the JPEG, then blocks its thread for 2000 ms before restarting the preview;
     * previewing stays false during that wait.
     */
    Camera.PictureCallback jpegPictureCallback = new Camera.PictureCallback() {
        public void onPictureTaken(byte[] arg0, Camera arg1) {
            Bitmap b = BitmapFactory.decodeByteArray(arg0, 0, arg0.length);
            Log.i("已经获取了bitmap:" + b.toString());
            previewing = false;
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mCamera.startPreview();
            previewing = true;
        }
    };

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        if (event != null) {
            event.onPreviewFrame(bytes);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initCamera(holder);
        Log.v("预览\t" + isStopPreview());
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i("预览\t" + isStopPreview());
        // Runs on every size or format change; startPreview does nothing when no camera is open.
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("预览\t" + isStopPreview());
        if (isStopPreview()) {
            stopPreview();
        }
    }
}
