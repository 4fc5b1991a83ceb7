/*
 * Drives a face-camera device through an asynchronous open and close lifecycle, and lets the
 * face-database, capture and parameter calls through only while the camera is open. openCamera
 * queues a search task on a one-thread executor that polls checkCameraReady. On success the task
 * posts to a main-looper Handler, which calls openFaculaDevice, and that task runs initDevice then
 * openDevice and posts the results back. closeCamera queues a task that stops preview, then calls
 * closeDevice and destroyDevice, and the Handler finishes with closeUsbDeviceFd. State lives in
 * static volatile flags shared by every instance; opening does nothing and closing needs a pool
 * unless initThreadPool has run.
 */
package com.garvano.facula.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvano.facula.bean.FaculaCameraInfo;
import com.garvano.facula.bean.FaculaDevice;
import com.garvano.facula.bean.FaculaErrorCode;
import com.garvano.facula.callback.ICameraCallback;
import com.garvano.facula.callback.ICaptureCallback;
import com.garvano.facula.callback.IPreviewCallback;
import com.garvano.facula.manager.BaseDeviceManager;
import com.garvano.facula.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply the camera-ready test, the camera info, the USB descriptor close and the
 * release hook, while getFaculaApi and getDeviceManager come from IFaculaSdk.
 */
public abstract class BaseFaculaSdk implements IFaculaSdk, BaseDeviceManager.IDeviceStatusCallback {

    protected final String TAG = getClass().getName();

    /**
     * Static, so every instance of every subclass shares one set of lifecycle flags; volatile
     * because executor threads write them while caller and main threads read them.
     */
    protected static volatile boolean mSdkHasInitializedFlag = false;
    /**
     * Set only after openDevice returns 0; every face, capture and parameter call checks it
     * together with mSdkHasInitializedFlag.
     */
    protected static volatile boolean mCameraHasOpenedFlag = false;
    protected static volatile boolean mCameraAttachFlag = false;
    /**
     * True for the whole run of a close task; openCamera drops calls while it is set.
     */
    protected static volatile boolean mCameraClosingFlag = false;
    /**
     * Set inside an open task around initDevice and openDevice, not when the task is queued, so
     * openCamera only ignores calls during that window.
     */
    protected static volatile boolean mCameraIsNativeOpeningFlag = false;
    protected static volatile boolean isDeviceProcessing = false;
    protected static volatile boolean isSearchFail = false;
    /**
     * Read when close succeeds: if true, the Handler calls onCameraReleaseDone before reporting
     * close success.
     */
    protected static volatile boolean mReleaseFlag = false;
    /**
     * The close task clears this and then waits 200 ms before closing the device.
     */
    protected static volatile boolean mIsPreviewRunning = false;

    protected volatile FaculaDevice mAuroraDevice;

    protected byte[] mLock = new byte[0];

    protected ThreadPoolExecutor mDeviceProcessExecutor;
    protected ThreadPoolExecutor mRgbProcessExecutor;

    /**
     * Weak references, so the SDK does not keep a listener alive; a caller must hold its own
     * reference, or callbacks are skipped once the listener is collected.
     */
    protected WeakReference<ICameraCallback> mICameraCallback;
    protected WeakReference<IPreviewCallback> mIPreviewCallback;

    /**
     * Start as the constructor defaults and are replaced only by openCamera(String, String).
     */
    protected String mFaceModelPath;
    protected String mDatabasePath;

    private static final String DEFAULT_FACE_MODEL_PATH = "/sdcard/models";
    private static final String DEFAULT_DATA_BASE_PATH = "/sdcard/facula_face.db";
    /**
     * Handler message codes; the failure codes carry the API's error code boxed as an Integer in
     * msg.obj.
     */
    protected static final int MSG_DEVICE_INIT_SUCCESS = 1000;
    protected static final int MSG_DEVICE_INIT_FAIL = 1001;
    protected static final int MSG_DEVICE_SEARCH_SUCCESS = 1002;
    protected static final int MSG_DEVICE_SEARCH_FAIL = 1003;
    protected static final int MSG_DEVICE_OPEN_SUCCESS = 1004;
    protected static final int MSG_DEVICE_OPEN_FAIL = 1005;
    protected static final int MSG_DEVICE_CLOSE_SUCCESS = 1006;
    protected static final int MSG_DEVICE_CLOSE_FAIL = 1007;


    public BaseFaculaSdk() {
        mFaceModelPath = DEFAULT_FACE_MODEL_PATH;
        mDatabasePath = DEFAULT_DATA_BASE_PATH;
    }

    /**
     * Bound to the main looper, so every event sent through it reaches ICameraCallback on the main
     * thread, whichever executor thread posted it.
     */
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_DEVICE_INIT_SUCCESS:
                    notifyCameraInitSuccessEvent();
                    break;

                case MSG_DEVICE_INIT_FAIL:
                    notifyCameraInitFailEvent((Integer) msg.obj);
                    break;

                case MSG_DEVICE_SEARCH_SUCCESS:
                    // Search success does not notify the caller; it starts the open step, building
                    // the camera info on the main thread.
                    openFaculaDevice(createFaculaCameraInfo());
                    break;

                case MSG_DEVICE_SEARCH_FAIL:
                    notifyCameraOpenFailEvent(FaculaErrorCode.DEVICE_NOT_EXISTS);
                    break;

                case MSG_DEVICE_OPEN_SUCCESS:
                    notifyCameraOpenSuccessEvent();
                    break;

                case MSG_DEVICE_OPEN_FAIL:
                    notifyCameraOpenFailEvent((Integer) msg.obj);
                    break;

                case MSG_DEVICE_CLOSE_SUCCESS:
                    // The USB descriptor is closed first, ahead of the release hook and the
                    // close-success callback.
                    closeUsbDeviceFd();
                    if (mReleaseFlag) {
                        onCameraReleaseDone();
                    }
                    notifyCameraCloseSuccessEvent();
                    break;

                case MSG_DEVICE_CLOSE_FAIL:
                    notifyCameraCloseFailEvent((Integer) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    public abstract void closeUsbDeviceFd();

    protected abstract boolean checkCameraReady();

    protected abstract FaculaCameraInfo createFaculaCameraInfo();

    protected abstract void onCameraReleaseDone();

    /**
     * Creates the executor once, and a second call keeps the existing pool. One core thread, one
     * maximum thread and an unbounded queue mean device tasks run one at a time in submission
     * order, so a close submitted during a search waits until the search ends.
     */
    protected void initThreadPool() {
        LogUtil.i(TAG, "initThreadPool");
        if (mDeviceProcessExecutor == null) {
            mDeviceProcessExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            isDeviceProcessing = false;
        }
    }

    /**
     * A null callback is ignored and the previous listener stays registered.
     */
    public void setCameraCallback(ICameraCallback cb) {
        if (cb != null) {
            mICameraCallback = new WeakReference<>(cb);
        }
    }

    /**
     * Returns -1 without touching the API unless the SDK is initialised and the camera open;
     * otherwise it returns the API's code, with 0 logged as success.
     */
    public int insertOrUpdateFaceId(String faceId, byte[] feature) {
        LogUtil.i(TAG, "insertOrUpdateFaceId faceId = " + faceId);
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            int ret = getFaculaApi().insertOrUpdateFace(faceId, feature);
            if (ret == 0) {
                LogUtil.i(TAG, "insert or update face id success");
            } else {
                LogUtil.e(TAG, "insert or update face id fail ret = " + ret);
            }
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * Each notify helper calls the listener on the thread that calls the helper. Executor tasks go
     * through mHandler first, but openCamera and closeCamera call some helpers directly on the
     * caller's thread.
     */
    protected void notifySdkNotInitEvent() {
        LogUtil.i(TAG, "notifySdkNotInitEvent");
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onSdkNotInit();
        }
    }

    private void notifyCameraInitSuccessEvent() {
        LogUtil.i(TAG, "notifyCameraInitSuccessEvent");
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraInitSuccess();
        }
    }

    private void notifyCameraInitFailEvent(int errorCode) {
        LogUtil.i(TAG, "notifyCameraInitFailEvent errorCode = " + errorCode);
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraInitFail(errorCode);
        }
    }

    private void notifyCameraCloseSuccessEvent() {
        LogUtil.i(TAG, "notifyCameraCloseSuccessEvent");
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraCloseSuccess();
        }
    }

    private void notifyCameraOpenSuccessEvent() {
        LogUtil.i(TAG, "notifyCameraOpenSuccessEvent");
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraOpenSuccess();
        }
    }

    private void notifyCameraOpenFailEvent(int errorCode) {
        LogUtil.i(TAG, "notifyCameraOpenFailEvent errorCode = " + errorCode);
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraOpenFail(errorCode);
        }
    }

    private void notifyCameraCloseFailEvent(int errorCode) {
        LogUtil.i(TAG, "notifyCameraCloseFailEvent  errorCode = " + errorCode);
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraCloseFail(errorCode);
        }
    }

    protected void notifyCameraAttachedEvent() {
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraAttach();
        }
    }

    protected void notifyCameraDetachedEvent() {
        if (mICameraCallback != null && mICameraCallback.get() != null) {
            mICameraCallback.get().onCameraDetached();
        }
    }

    /**
     * Both paths are validated before any state changes: a null or empty path throws
     * IllegalArgumentException and leaves the stored paths untouched. Valid paths replace the
     * stored ones even when the camera is already open.
     */
    public void openCamera(String faceModelPath, String databasePath) {
        LogUtil.i(TAG, "openCamera faceModelPath = " + faceModelPath + " , databasePath = " + databasePath);
        if (faceModelPath == null || faceModelPath.length() == 0) {
            throw new IllegalArgumentException("invalid face model path");
        }
        if (databasePath == null || databasePath.length() == 0) {
            throw new IllegalArgumentException("invalid database path");
        }
        mFaceModelPath = faceModelPath;
        mDatabasePath = databasePath;
        openCamera();
    }

    @Override
    public synchronized void openCamera() {
        LogUtil.i(TAG, "openCamera");
        if (!mSdkHasInitializedFlag) {
            notifySdkNotInitEvent();
            return;
        }

        if (mCameraClosingFlag) {
            // 正在关闭
            return;
        }

        if (mCameraIsNativeOpeningFlag) {
            // 正在打开
            return;
        }

        if (mCameraHasOpenedFlag) {
            // 已打开
            notifyCameraOpenSuccessEvent();
        } else {
            // 执行搜索设备及打开设备
            searchCamera();
        }
    }

    @Override
    public synchronized void closeCamera() {
        LogUtil.i(TAG, "closeCamera");
        if (!mSdkHasInitializedFlag) {
            notifySdkNotInitEvent();
            return;
        }
        if (!mCameraHasOpenedFlag) {
            // 已关闭
            notifyCameraCloseSuccessEvent();
        } else {
            closeFaculaDevice();
        }
    }

    /**
     * Runs on the device executor, so it starts only after any queued search or open task has
     * finished; it uses the executor without a null check, so initThreadPool must have run.
     */
    private synchronized void closeFaculaDevice() {
        LogUtil.i(TAG, "closeFaculaDevice");

        mDeviceProcessExecutor.execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.i(TAG, "closeFaculaDevice execute ing");
                mCameraClosingFlag = true;
                if (mCameraHasOpenedFlag) {

                    // The 200 ms pause falls between clearing the flag and closeDevice, so
                    // anything reading mIsPreviewRunning has that long to see it false.
                    if (mIsPreviewRunning) {
                        mIsPreviewRunning = false;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // destroyDevice is tried only after closeDevice returns 0; a non-zero code
                    // from either step is posted as MSG_DEVICE_CLOSE_FAIL carrying that code.
                    int ret = getFaculaApi().closeDevice();
                    if (ret == 0) {
                        LogUtil.i(TAG, "close aurora device success");
                        ret = getFaculaApi().destroyDevice();
                        if (ret == 0) {
                            LogUtil.i(TAG, "destroy aurora MSG_DEVICE_CLOSE_SUCCESS");
                            mHandler.sendEmptyMessage(MSG_DEVICE_CLOSE_SUCCESS);
                        } else {
                            LogUtil.e(TAG, "destroy aurora device fail");
                            mHandler.sendMessage(obtainMessage(MSG_DEVICE_CLOSE_FAIL, ret));
                        }
                    } else {
                        LogUtil.e(TAG, "close aurora device fail");
                        mHandler.sendMessage(obtainMessage(MSG_DEVICE_CLOSE_FAIL, ret));
                    }
                    mCameraHasOpenedFlag = false;
                }
                mCameraClosingFlag = false;
                LogUtil.i(TAG, "closeFaculaDevice execute end");
            }
        });
    }

    /**
     * Does nothing when the executor is null, so calling openCamera before initThreadPool produces
     * no callback at all.
     */
    private void searchCamera() {
        LogUtil.i(TAG, "searchCamera");
        if (mDeviceProcessExecutor != null) {
            mDeviceProcessExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // Retries every 100 ms until the subclass reports the camera ready. The loop
                    // ends early when isSearchFail is set, which this method never clears, or when
                    // the pool is shut down.
                    while (!checkCameraReady()) {
                        if (getDeviceManager() != null) {
                            getDeviceManager().searchDevice();
                            try {
                                // 100ms搜索间隔
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // releaseThreadPool interrupts the search, which then ends.
                                e.printStackTrace();
                                return;
                            }
                        }
                        // This check follows each unready poll, so an isSearchFail already set
                        // still costs one searchDevice call and one 100 ms sleep before the
                        // failure is posted.
                        if (isSearchFail) {
                            // 搜索失败则打开失败消息
                            mHandler.sendEmptyMessage(MSG_DEVICE_SEARCH_FAIL);
                            return;
                        }
                    }
                    LogUtil.i(TAG, "search aurora device success");
                    // 搜索成功则打开设备
                    mHandler.sendEmptyMessage(MSG_DEVICE_SEARCH_SUCCESS);
                }
            });
        }
    }

    public boolean isCameraAttach() {
        return mCameraAttachFlag;
    }

    @Override
    public String getSerialNumber() {
        return getFaculaApi().getSerialNumber();
    }

    /**
     * Called from the Handler on the main thread while the init and open work runs on the
     * executor; a repeated search success does no harm because the task returns at once when the
     * camera is already open.
     */
    private synchronized void openFaculaDevice(final FaculaCameraInfo faculaCameraInfo) {
        if (mDeviceProcessExecutor != null) {
            LogUtil.e(TAG, "execute before");
            mDeviceProcessExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    LogUtil.e(TAG, "execute ing");
                    if (mCameraHasOpenedFlag) {
                        LogUtil.e(TAG, "mCameraHasOpenedFlag = " + mCameraHasOpenedFlag);
                        return;
                    }

                    mCameraIsNativeOpeningFlag = true;
                    int ret = getFaculaApi().initDevice(faculaCameraInfo);

                    if (ret == 0) {
                        LogUtil.i(TAG, "create facula device success");
                        // Init success is posted before openDevice runs, so a caller can receive
                        // onCameraInitSuccess followed by onCameraOpenFail.
                        mHandler.sendEmptyMessage(MSG_DEVICE_INIT_SUCCESS);

                        ret = getFaculaApi().openDevice();

                        if (ret == 0) {
                            LogUtil.i(TAG, "open facula device success");
                            mCameraHasOpenedFlag = true;
                            mHandler.sendEmptyMessage(MSG_DEVICE_OPEN_SUCCESS);
                        } else {
                            LogUtil.e(TAG, "open facula device fail");
                            // The device made by initDevice is destroyed, as close would.
                            getFaculaApi().destroyDevice();
                            mHandler.sendMessage(obtainMessage(MSG_DEVICE_OPEN_FAIL, ret));
                        }
                    } else {
                        LogUtil.e(TAG, "create facula device fail");
                        mHandler.sendMessage(obtainMessage(MSG_DEVICE_INIT_FAIL, ret));
                    }
                    LogUtil.e(TAG, "execute end");
                    // Cleared after either outcome, so later openCamera calls are accepted again.
                    mCameraIsNativeOpeningFlag = false;
                }
            });
        } else {
            LogUtil.i(TAG, "mDeviceProcessExecutor == null");
        }
    }

    /**
     * shutdownNow interrupts the running task and discards queued ones, so a pending open or close
     * never runs; nulling the fields lets initThreadPool build a fresh pool.
     */
    protected void releaseThreadPool() {
        LogUtil.i(TAG, "releaseThreadPool");
        if (mDeviceProcessExecutor != null && !mDeviceProcessExecutor.isShutdown()) {
            mDeviceProcessExecutor.shutdownNow();
            mDeviceProcessExecutor = null;
        }
        if (mRgbProcessExecutor != null && !mRgbProcessExecutor.isShutdown()) {
            mRgbProcessExecutor.shutdownNow();
            mRgbProcessExecutor = null;
        }
    }

    public int queryFeatureNum() {
        LogUtil.i(TAG, "queryFeatureNum");
        if (!mSdkHasInitializedFlag || !mCameraHasOpenedFlag) {
            // Returns SDK_DEVICE_NOT_OPEN when the SDK is not initialised or the camera is not open;
            // other methods return -1 for the same state.
            return FaculaErrorCode.SDK_DEVICE_NOT_OPEN;
        } else {
            return getFaculaApi().queryFeatureNum();
        }
    }

    public int clearFaceDb() {
        LogUtil.i(TAG, "clearFaceDb");
        if (!mSdkHasInitializedFlag || !mCameraHasOpenedFlag) {
            return FaculaErrorCode.SDK_DEVICE_NOT_OPEN;
        } else {
            return getFaculaApi().clearFaceDb();
        }
    }

    /**
     * Same readiness rule as insertOrUpdateFaceId: -1 when not ready, otherwise the API's code
     * passed straight back; captureFace and stopFaceCapture follow it too.
     */
    public int captureFaceOnce(ICaptureCallback iCaptureCallback, int captureCount) {
        LogUtil.i(TAG, "captureFaceOnce");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            int ret = getFaculaApi().captureFaceOnce(iCaptureCallback, captureCount);
            if (ret == 0) {
                LogUtil.i(TAG, "captureFaceOnce success");
            } else {
                LogUtil.e(TAG, "captureFaceOnce fail ret = " + ret);
            }
            return ret;
        } else {
            return -1;
        }
    }

    public int captureFace(ICaptureCallback iCaptureCallback, int captureCount) {
        LogUtil.i(TAG, "captureFace");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            int ret = getFaculaApi().captureFace(iCaptureCallback, captureCount);
            if (ret == 0) {
                LogUtil.i(TAG, "captureFace success");
            } else {
                LogUtil.e(TAG, "captureFace fail ret = " + ret);
            }
            return ret;
        } else {
            return -1;
        }
    }

    public int stopFaceCapture() {
        LogUtil.i(TAG, "stopFaceCapture");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            int ret = getFaculaApi().stopFaceCapture();
            if (ret == 0) {
                LogUtil.i(TAG, "stopCaptureFace success");
            } else {
                LogUtil.e(TAG, "stopCaptureFace fail ret = " + ret);
            }
            return ret;
        } else {
            return -1;
        }
    }

    /**
     * Like queryFeatureNum and clearFaceDb, reports SDK_DEVICE_NOT_OPEN rather than -1 when not
     * ready.
     */
    public int deleteFace(String faceId) {
        LogUtil.i(TAG, "deleteFace");
        if (!mSdkHasInitializedFlag || !mCameraHasOpenedFlag) {
            return FaculaErrorCode.SDK_DEVICE_NOT_OPEN;
        } else {
            return getFaculaApi().deleteFace(faceId);
        }
    }

    public int setParam(String key, String value) {
        LogUtil.i(TAG, "setParam key = " + key + ", value = " + value);
        // Not initialised gives -1; initialised but camera closed gives SDK_DEVICE_NOT_OPEN.
        if (!mSdkHasInitializedFlag) {
            return -1;
        }

        if (!mCameraHasOpenedFlag) {
            return FaculaErrorCode.SDK_DEVICE_NOT_OPEN;
        }

        int ret = getFaculaApi().setParam(key, value);
        LogUtil.i(TAG, "setParam ret = " + ret);
        return ret;
    }

    /**
     * Returns null both when the SDK is not initialised and when the camera is closed, so a null
     * result does not say which check failed.
     */
    public String getParam(String key) {
        LogUtil.i(TAG, "getParam key = " + key);
        if (!mSdkHasInitializedFlag) {
            return null;
        }

        if (!mCameraHasOpenedFlag) {
            return null;
        }

        String value = getFaculaApi().getParam(key);
        LogUtil.i(TAG, "getParam value = " + value);
        return value;
    }

    /**
     * Takes a pooled Message from Message.obtain. An int passed as the object autoboxes to
     * Integer, which the Handler casts back: obtainMessage(MSG_DEVICE_OPEN_FAIL, -3) gives what
     * 1005 and obj Integer -3, delivered as notifyCameraOpenFailEvent(-3).
     */
    public Message obtainMessage(int msg, Object object) {
        Message msgObj = Message.obtain();
        msgObj.what = msg;
        msgObj.obj = object;
        return msgObj;
    }
}
