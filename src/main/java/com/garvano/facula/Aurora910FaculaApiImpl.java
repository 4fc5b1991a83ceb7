/*
 * Java side of a JNI bridge to a native face-capture library. Most methods forward to a native
 * function with the handle stored by initDevice, log the integer status and return it, with 0
 * treated as success. initDevice must run first so that handle is set, and openDevice comes before
 * capture or database calls. captureFace and captureFaceOnce store an ICaptureCallback and set one
 * of two static flags. captureFrameCallback and onCaptureFaceHintCallback then use those flags to
 * route incoming frames and hint codes to that listener. The constructor loads the shared library
 * unless a flag shows an earlier instance already has.
 */
package com.garvano.facula;

import android.util.Log;

import com.garvano.facula.bean.FaceHint;
import com.garvano.facula.bean.FaculaCameraInfo;
import com.garvano.facula.bean.FaculaErrorCode;
import com.garvano.facula.bean.FaculaFrame;
import com.garvano.facula.bean.PreviewFrame;
import com.garvano.facula.callback.ICaptureCallback;
import com.garvano.facula.utils.LogUtil;

public class Aurora910FaculaApiImpl implements IAurora910FaculaApi {

    private static final String TAG = Aurora910FaculaApiImpl.class.getSimpleName();

    /**
     * Native device value returned by nativeCreateDevice. It is 0 until initDevice runs and -1 if
     * creation failed, and getHandle passes it as the first argument of each native call that
     * takes a handle.
     */
    private long mFaculaHandle;

    /**
     * Static so all instances share one load, and volatile so a load finished on one thread is
     * seen on others.
     */
    private static volatile boolean isLibraryLoaded;

    public Aurora910FaculaApiImpl() {
        if (!isLibraryLoaded) {
            loadLibrary();
        }
    }

    @Override
    public void loadLibrary() {
        // System.loadLibrary maps this base name to the platform file name, lib<name>.so on
        // Android.
        String libName = "garvano_facula_aurora910_"
                + "2.0.11";
        LogUtil.i(TAG, "loadLibrary " + libName);
        System.loadLibrary(libName);
        // Set only after loadLibrary returns; if it throws UnsatisfiedLinkError the flag stays
        // false and the next instance tries again.
        isLibraryLoaded = true;
    }

    /**
     * No device handle is passed, so this conversion does not depend on initDevice or openDevice
     * having run.
     */
    public byte[] drawDepthMapInColor(int frameWidth, int frameHeight, byte[] frameData) {
        LogUtil.i(TAG, "drawDepthMapInColor");
        return nativeDrawDepthMapInColor(frameWidth, frameHeight, frameData);
    }

    private native byte[] nativeDrawDepthMapInColor(int frameWidth, int frameHeight, byte[] depthBuff);

    @Override
    public int allocateRgbFrame() {
        LogUtil.i(TAG, "allocateRgbFrame");
        int result = nativeAllocateRgbFrame(getHandle());
        if (result == 0) {
            LogUtil.i(TAG, "nativeAllocateRgbFrame success");
        } else {
            LogUtil.e(TAG, "nativeAllocateRgbFrame fail ret = " + result);
        }
        return result;
    }

    @Override
    public PreviewFrame getRgbFrame() {
        return nativeGetRgbFrame(getHandle());
    }

    @Override
    public int releaseRgbFrame() {
        LogUtil.i(TAG, "releaseRgbFrame");
        int result = nativeReleaseRgbFrame(getHandle());
        if (result == 0) {
            LogUtil.i(TAG, "releaseRgbFrame success");
        } else {
            LogUtil.e(TAG, "releaseRgbFrame fail ret = " + result);
        }
        return result;
    }

    @Override
    public int captureFace(ICaptureCallback iCaptureCallback, int previewFrameRate) {
        LogUtil.i(TAG, "captureFace");
        // The callback and flag are set before native capture starts, so a frame arriving during
        // nativeCaptureFace already finds them; they stay set even if the native call fails.
        mICaptureCallback = iCaptureCallback;
        isCaptureFace = true;
        int result = nativeCaptureFace(getHandle(), previewFrameRate);
        if (result == 0) {
            LogUtil.i(TAG, "captureFace success");
        } else {
            LogUtil.e(TAG, "captureFace fail ret = " + result);
        }
        return result;
    }

    @Override
    public int stopFaceCapture() {
        LogUtil.i(TAG, "stopFaceCapture");
        // Cleared before the native stop, so frames that still arrive are not delivered to the old
        // listener.
        mICaptureCallback = null;
        isCaptureFace = false;
        int result = nativeStopFaceCapture(getHandle());
        if (result == 0) {
            LogUtil.i(TAG, "stopFaceCapture success");
        } else {
            LogUtil.e(TAG, "stopFaceCapture fail ret = " + result);
        }
        return result;
    }

    @Override
    public int insertOrUpdateFace(String faceId, byte[] faceFeature) {
        // faceFeature must be non-null, since reading its length throws NullPointerException; the
        // length is passed to native code separately.
        int result = nativeInsertOrUpdateFace(getHandle(), faceId, faceFeature, faceFeature.length);
        if (result == 0) {
            LogUtil.i(TAG, "insertOrUpdateFace success");
        } else {
            LogUtil.e(TAG, "insertOrUpdateFace fail ret = " + result);
        }
        return result;
    }

    @Override
    public int importFaceFromPic(String faceId, String facePicPath) {
        LogUtil.i(TAG, "importFaceFromPic");
        int result = nativeImportFaceFromPic(getHandle(), faceId, facePicPath);
        if (result == 0) {
            Log.i(TAG, "importFaceFromPic success");
        } else {
            Log.e(TAG, "importFaceFromPic fail ret = " + result);
        }
        return result;
    }

    @Override
    public int queryFeatureNum() {
        LogUtil.i(TAG, "queryFeatureNum");
        return nativeQueryFeatureNum(getHandle());
    }

    @Override
    public int clearFaceDb() {
        LogUtil.i(TAG, "clearFaceDb");
        int result = nativeClearFaceDb(getHandle());
        // Unlike the other wrappers, this one logs only a non-zero status and nothing on success.
        if (result != 0) {
            LogUtil.e(TAG, "clearFaceDb fail ret = " + result);
        }
        return result;
    }

    @Override
    public int deleteFace(String faceId) {
        LogUtil.i(TAG, "deleteFace");
        int result = nativeDeleteFaceId(getHandle(), faceId);
        if (result == 0) {
            Log.i(TAG, "deleteFace success");
        } else {
            Log.e(TAG, "deleteFace fail ret = " + result);
        }
        return result;
    }

    @Override
    public int setParam(String key, String value) {
        // The native status is returned as is, without logging.
        return nativeConfigSet(getHandle(), key, value);
    }

    @Override
    public String getParam(String key) {
        return nativeConfigGet(getHandle(), key);
    }

    @Override
    public int setFaceAlgorithmType(int recogMode) {
        return nativeSetFaceAlgorithmType(getHandle(), recogMode);
    }

    @Override
    public String getFaceAlgorithmType() {
        return nativeGetFaceAlgorithmType(getHandle());
    }

    @Override
    public String getAlgorithmVersion(int recogType) {
        return nativeAlgorithmVersion(getHandle(), recogType);
    }

    @Override
    public int reboot() {
        LogUtil.i(TAG, "reboot");
        return nativeReboot(getHandle());
    }

    @Override
    public String getDeviceVersion() {
        LogUtil.i(TAG, "getDeviceVersion");
        return nativeDeviceVersion(getHandle());
    }

    @Override
    public int setGain(int optMode, float gain) {
        LogUtil.i(TAG, "setGain type = " + optMode + " gain = " + gain);
        return nativeSetGain(getHandle(), optMode, gain);
    }

    @Override
    public float getGain(int optMode) {
        LogUtil.i(TAG, "getGain type = " + optMode);
        return nativeGetGain(getHandle(), optMode);
    }

    @Override
    public int setExposure(int optMode, int exposure) {
        LogUtil.i(TAG, "setExposure type = " + optMode + " exposure = " + exposure);
        return nativeSetExposure(getHandle(), optMode, exposure);
    }

    @Override
    public int getExposure(int optMode) {
        LogUtil.i(TAG, "getExposure type = " + optMode);
        return nativeGetExposure(getHandle(), optMode);
    }

    @Override
    public int setRecognitionMode(int recognitionMode) {
        LogUtil.i(TAG, "setRecognitionMode = " + recognitionMode);
        return nativeSetRecognitionMode(getHandle(), recognitionMode);
    }

    @Override
    public int enableFeatureCompare(boolean enable) {
        LogUtil.i(TAG, "enableFeatureCompare = " + enable);
        return nativeEnableFeatureCompare(getHandle(), enable);
    }

    @Override
    public String getSerialNumber() {
        return nativeGetSerialNumber(getHandle());
    }

    private native String nativeGetSerialNumber(long handle);

    private native int nativeReboot(long handle);

    private native String nativeDeviceVersion(long handle);

    private native int nativeAllocateRgbFrame(long handle);

    private native PreviewFrame nativeGetRgbFrame(long handle);

    private native int nativeReleaseRgbFrame(long handle);

    private native int nativeCaptureFace(long handle, int frameRate);

    private native String nativeAlgorithmVersion(long handle, int recogType);

    private native int nativeStopFaceCapture(long handle);

    private native int nativeInsertOrUpdateFace(long handle, String faceId, byte[] faceFeature, int length);

    private native int nativeQueryFeatureNum(long handle);

    private native int nativeImportFaceFromPic(long handle, String faceId, String picPath);

    private native int nativeClearFaceDb(long handle);

    private native int nativeDeleteFaceId(long handle, String faceId);

    private native int nativeConfigSet(long handle, String key, String value);

    private native String nativeConfigGet(long handle, String key);

    private native int nativeSetFaceAlgorithmType(long handle, int openDepth);

    private native String nativeGetFaceAlgorithmType(long handle);

    private native int nativeSetGain(long handle, int gainType, float gain);

    private native float nativeGetGain(long handle, int gainType);

    private native int nativeSetExposure(long handle, int exposureType, int exp);

    private native int nativeGetExposure(long handle, int exposureType);

    private native int nativeSetRecognitionMode(long handle, int mode);

    private native int nativeEnableFeatureCompare(long handle, boolean enable);


    /**
     * Returns PARAM_ERROR for a null info or when native creation yields -1, otherwise 0. The info must be
     * an Aurora910CameraInfo, or the cast throws ClassCastException. Calls made before this pass
     * handle 0.
     */
    @Override
    public int initDevice(FaculaCameraInfo faculaCameraInfo) {
        if (faculaCameraInfo == null) {
            return FaculaErrorCode.PARAM_ERROR;
        }
        mFaculaHandle = nativeCreateDevice((Aurora910CameraInfo) faculaCameraInfo);
        // -1 means the native device could not be created
        if (mFaculaHandle == -1L) {
            return FaculaErrorCode.PARAM_ERROR;
        }
        return 0;
    }

    /**
     * Listener shared by both capture modes. captureFace and captureFaceOnce set it, and
     * stopFaceCapture and closeDevice clear it. The callback methods copy it into a local, so a
     * clear between their null check and the call cannot cause a NullPointerException.
     */
    private ICaptureCallback mICaptureCallback;

    /**
     * Set by captureFaceOnce and cleared by the first delivered frame or a timeout hint, so each
     * captureFaceOnce call lets the once branch deliver one frame. It is static, so all instances
     * share it.
     */
    private static volatile boolean isCaptureFaceOnce;

    /**
     * Set by captureFace and cleared only by stopFaceCapture; while it is true, every frame goes
     * to the listener. It is static like the once flag.
     */
    private static volatile boolean isCaptureFace;

    @Override
    public int openDevice() {
        LogUtil.i(TAG, "openDevice");
        int result = nativeOpenDevice(getHandle());
        if (result == 0) {
            LogUtil.i(TAG, "openDevice success");
            return 0;
        }
        LogUtil.e(TAG, "openDevice fail result = " + result);
        return result;
    }

    @Override
    public int closeDevice() {
        LogUtil.i(TAG, "closeDevice");
        // Only the listener is cleared, not isCaptureFace, so frames that arrive after closing
        // find a null callback and are logged and dropped.
        mICaptureCallback = null;
        int result = nativeCloseDevice(getHandle());
        if (result == 0) {
            LogUtil.i(TAG, "closeDevice success");
            return 0;
        }
        LogUtil.e(TAG, "closeDevice fail result = " + result);
        return result;
    }

    @Override
    public int destroyDevice() {
        LogUtil.i(TAG, "destroyDevice");
        int result = nativeDestroyDevice(getHandle());
        if (result == 0) {
            LogUtil.i(TAG, "destroyDevice success");
            return 0;
        }
        LogUtil.e(TAG, "destroyDevice return fail result = " + result);
        return result;
    }

    @Override
    public int captureFaceOnce(ICaptureCallback captureCallback, int captureTimeout) {
        LogUtil.i(TAG, "captureFaceOnce");
        // As in captureFace, the listener and flag are set before the native start; captureTimeout
        // is passed to native code unchanged.
        mICaptureCallback = captureCallback;
        isCaptureFaceOnce = true;
        int result = nativeCaptureFaceOnce(getHandle(), captureTimeout);
        if (result == 0) {
            LogUtil.i(TAG, "captureFaceOnce success");
        } else {
            LogUtil.e(TAG, "captureFaceOnce fail ret = " + result);
        }
        return result;
    }

    /**
     * Once mode wins. If both flags are set, the first frame clears isCaptureFaceOnce and goes to
     * the listener, and later frames take the continuous branch. With neither flag set, the frame
     * is ignored.
     */
    public void captureFrameCallback(FaculaFrame frame) {
        LogUtil.e(TAG, "captureFrameCallback");
        if (isCaptureFaceOnce) {
            // Cleared before delivery, so a listener that calls captureFaceOnce again from inside
            // onCaptureFrame keeps its new request.
            isCaptureFaceOnce = false;
            ICaptureCallback captureCallback = mICaptureCallback;
            if (captureCallback != null) {
                captureCallback.onCaptureFrame(frame);
            } else {
                LogUtil.e(TAG, "captureFrameCallback mICaptureCallback == null");
            }
        } else if (isCaptureFace) {
            ICaptureCallback captureCallback = mICaptureCallback;
            if (captureCallback != null) {
                captureCallback.onCaptureFrame(frame);
            } else {
                LogUtil.e(TAG, "captureFrameCallback mICaptureCallback == null");
            }
        }
    }

    public void onCaptureFaceHintCallback(int hint) {
        LogUtil.i(TAG, "onCaptureFaceHintCallback code = " + hint);
        // The switch matches exact values only, so unlisted codes and combinations such as 0x30
        // (0x10 plus 0x20) fall through to NONE.
        FaceHint faceHint = FaceHint.NONE;
        switch (hint) {
            case 0x00:
                faceHint = FaceHint.NONE;
                break;
            case 0x10:
                faceHint = FaceHint.ANGLED;
                break;
            case 0x20:
                faceHint = FaceHint.COVERED;
                break;
            case 0x80:
                faceHint = FaceHint.IR_LIVENESS;
                break;
            case 0x100:
                faceHint = FaceHint.THREE_D_LIVENESS;
                break;
            case 0x8000:
                faceHint = FaceHint.TIMEOUT;
                // A timeout ends single capture, so a frame that arrives afterwards is not
                // delivered in once mode.
                isCaptureFaceOnce = false;
                break;
        }

        // The hint reaches any stored listener whether or not a capture flag is set.
        ICaptureCallback captureCallback = mICaptureCallback;
        if (captureCallback != null) {
            captureCallback.onCaptureFaceHint(faceHint);
        }
    }

    private long getHandle() {
        return mFaculaHandle;
    }

    private native long nativeCreateDevice(Aurora910CameraInfo faculaCameraInfo);

    private native int nativeOpenDevice(long handle);

    private native int nativeCloseDevice(long handle);

    private native int nativeDestroyDevice(long handle);

    private native int nativeCapture(long handle);

    private native int nativeCaptureFaceOnce(long handle, int timeout);
}
