/*
 * Singleton entry point that ties a USB device manager and a device API object together behind the
 * base SDK class. init() builds the executors, device manager and API object under mLock, and USB
 * callbacks then move a target device from attached through permission request to granted, storing
 * it in mAuroraDevice. Most device calls only forward to the API object while both the initialized
 * and camera-opened flags are set, and otherwise return -1 or null. Preview runs a polling loop on
 * the RGB executor until mIsPreviewRunning is cleared, and release() tears state down either
 * directly or after closing the camera.
 */
package com.garvano.facula;

import android.content.Context;

import com.garvano.facula.api.IFaculaApi;
import com.garvano.facula.bean.FaculaCameraInfo;
import com.garvano.facula.bean.FaculaDevice;
import com.garvano.facula.bean.FaculaErrorCode;
import com.garvano.facula.bean.PreviewFrame;
import com.garvano.facula.callback.IPreviewCallback;
import com.garvano.facula.manager.BaseDeviceManager;
import com.garvano.facula.sdk.BaseFaculaSdk;
import com.garvano.facula.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FaculaSdk extends BaseFaculaSdk {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static FaculaSdk mInstance;
    private Aurora910DeviceManager mDeviceManager;
    private Aurora910FaculaApiImpl mFaculaApiImpl;

    public static FaculaSdk getInstance() {
        // The outer check skips locking once the instance exists, and the inner check stops two
        // racing threads from each constructing one.
        if (mInstance == null) {
            synchronized (FaculaSdk.class) {
                if (mInstance == null) {
                    mInstance = new FaculaSdk();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(Context context) {
        synchronized (mLock) {
            LogUtil.i(TAG, "init begin");
            // Repeat calls return here, so a second init neither recreates the pools nor registers
            // a second receiver.
            if (mSdkHasInitializedFlag) {
                return;
            }

            // With core size 1 and an unbounded LinkedBlockingQueue, the queue never rejects, so
            // the pool never grows past one thread and RGB tasks run one at a time.
            mRgbProcessExecutor = new ThreadPoolExecutor(1, 2,
                    0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            initThreadPool();
            mDeviceManager = new Aurora910DeviceManager(context, this);
            mDeviceManager.registerReceiver();
            mFaculaApiImpl = new Aurora910FaculaApiImpl();

            mSdkHasInitializedFlag = true;
            mReleaseFlag = false;
            LogUtil.i(TAG, "init end");
        }
    }

    @Override
    public synchronized void release() {
        synchronized (mLock) {
            LogUtil.i(TAG, "release begin ");

            // mReleaseFlag stays true only while release is in progress; the not-initialized path
            // resets it before returning.
            mReleaseFlag = true;
            if (!mSdkHasInitializedFlag) {
                notifySdkNotInitEvent();
                mReleaseFlag = false;
                return;
            }

            if (getDeviceManager() != null) {
                getDeviceManager().unregisterReceiver();
            }

            // With the camera open, teardown stops after closeCamera(), and the remaining reset is
            // the same set of steps found in onCameraReleaseDone.
            if (mCameraHasOpenedFlag) {
                closeCamera();
                return;
            }

            // The initialized flag is cleared only after the pools and references are gone, so
            // guarded calls return -1 from then on.
            releaseThreadPool();
            mDeviceManager = null;
            mFaculaApiImpl = null;
            mAuroraDevice = null;

            mSdkHasInitializedFlag = false;

            mReleaseFlag = false;

            LogUtil.i(TAG, "release ends ");
        }
    }

    /**
     * A return of -1 can come either from this guard (SDK not initialized or camera not open) or
     * from the device itself.
     */
    public int setGain(int feature, float value) {
        LogUtil.i(TAG, "setGain type = " + feature + " gain = " + value);
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.setGain(feature, value);
        }
        return -1;
    }

    public float getGain(int feature) {
        LogUtil.i(TAG, "getGain type = " + feature);
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.getGain(feature);
        }
        return -1;
    }

    public int setExposure(int feature, int value) {
        LogUtil.i(TAG, "setExposure type = " + feature + " exposure = " + value);
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.setExposure(feature, value);
        }
        return -1;
    }

    public int getExposure(int feature) {
        LogUtil.i(TAG, "getExposure type = " + feature);
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.getExposure(feature);
        }
        return -1;
    }

    /**
     * mode.getIndex() runs only inside the guard, so a null mode fails only when both flags are
     * set.
     */
    public int setRecognitionMode(EnumFaceRecogMode mode) {
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.setRecognitionMode(mode.getIndex());
        }
        return -1;
    }

    public int enableFeatureCompare(boolean enable) {
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.enableFeatureCompare(enable);
        }
        return -1;
    }

    public void enableUVC(boolean enable) {

    }



    private FaculaSdk() {

    }

    /**
     * The camera counts as ready once onDevicePermissionGranted has stored a target device;
     * permission denial and closeUsbDeviceFd clear it again.
     */
    @Override
    protected boolean checkCameraReady() {
        return mAuroraDevice != null;
    }

    @Override
    public BaseDeviceManager getDeviceManager() {
        return mDeviceManager;
    }

    @Override
    public IFaculaApi getFaculaApi() {
        return mFaculaApiImpl;
    }

    /**
     * Resets the same fields and flags as the tail of release(), leaving the SDK uninitialized so
     * init() can run again.
     */
    @Override
    protected void onCameraReleaseDone() {



        releaseThreadPool();
        mDeviceManager = null;
        mFaculaApiImpl = null;
        mAuroraDevice = null;

        mSdkHasInitializedFlag = false;

        mReleaseFlag = false;
    }

    private void notifyPreviewFrameEvent(PreviewFrame frame) {
        // The listener is held weakly, so once it has been collected, frames are dropped without
        // notice.
        if (mIPreviewCallback != null && mIPreviewCallback.get() != null) {
            mIPreviewCallback.get().onPreviewFrame(frame);
        }
    }


    @Override
    protected FaculaCameraInfo createFaculaCameraInfo() {
        // Depends on mAuroraDevice being set, and combines its USB device with the model and
        // database paths from the base class.
        return mDeviceManager.buildCameraInfo(mAuroraDevice.getUsbDevice(), mFaceModelPath, mDatabasePath);
    }

    public void startPreview(final IPreviewCallback callback) {
        LogUtil.i(TAG, "startPreview ");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            // The callback is replaced on every call, so calling startPreview while a preview runs
            // only redirects frames to the new listener without starting a second loop.
            mIPreviewCallback = new WeakReference<>(callback);

            if (!mIsPreviewRunning) {
                mIsPreviewRunning = true;
                LogUtil.i(TAG, "startPreview mIsPreviewRunning = " + mIsPreviewRunning);

                // The buffer is allocated before the loop and released after it, so it lives
                // exactly as long as polling does.
                mRgbProcessExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "startPreview start");

                        mFaculaApiImpl.allocateRgbFrame();

                        PreviewFrame rgbFrame;
                        while (mIsPreviewRunning) {
                            rgbFrame = mFaculaApiImpl.getRgbFrame();
                            // A null frame is skipped and polling resumes at once.
                            if (rgbFrame == null) {
                                continue;
                            }
                            notifyPreviewFrameEvent(rgbFrame);
                        }

                        mFaculaApiImpl.releaseRgbFrame();
                        mIsPreviewRunning = false;

                        LogUtil.i(TAG, "startPreview end");
                    }
                });
            }
        }
    }

    public void stopPreview() {
        LogUtil.i(TAG, "stopPreview");
        // Only clears the flag; the worker sees it at its next loop check and then releases the
        // buffer, so this returns before the loop has ended.
        mIsPreviewRunning = false;
    }

    @Override
    public int reboot() {
        LogUtil.i(TAG, "reboot ");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            // The preview loop is told to stop before the reboot request is sent.
            mIsPreviewRunning = false;
            return mFaculaApiImpl.reboot();
        }
        return -1;
    }

    @Override
    public String getDepthAlgorithmVersion() {
        LogUtil.i(TAG, "getDepthAlgorithmVersion ");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            // Algorithm type 0 selects the depth version here, and type 1 selects the face version
            // in getFaceAlgorithmVersion.
            return mFaculaApiImpl.getAlgorithmVersion(0);
        }
        return null;
    }

    @Override
    public String getFaceAlgorithmVersion() {
        LogUtil.i(TAG, "getFaceAlgorithmVersion ");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.getAlgorithmVersion(1);
        }
        return null;
    }

    @Override
    public String getDeviceVersion() {
        LogUtil.i(TAG, "getDeviceVersion");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.getDeviceVersion();
        }
        return null;
    }

    /**
     * Null or empty arguments return PARAM_ERROR without calling the device; before init() it
     * returns -1.
     */
    public int importFaceFromPicture(String faceId, String picture_path) {
        LogUtil.i(TAG, "importFaceFromPicture");

        if (faceId == null || faceId.length() == 0) {
            LogUtil.e(TAG, "faceId参数不能为空");

            return FaculaErrorCode.PARAM_ERROR;
        }

        if (picture_path == null || picture_path.length() == 0) {
            LogUtil.e(TAG, "路径参数不能为空");
            return FaculaErrorCode.PARAM_ERROR;
        }

        LogUtil.i(TAG, "faceId = " + faceId);
        LogUtil.i(TAG, "picture_path = " + picture_path);

        // Before init() or after release() there is no device to import into.
        if (!mSdkHasInitializedFlag) {
            return -1;
        }
        // Unlike the other device calls, this one needs only init(), not an opened camera.
        return mFaculaApiImpl.importFaceFromPic(faceId, picture_path);
    }

    public byte[] drawDepthMapInColor(int width, int height, byte[] depth_frame) {
        LogUtil.i(TAG, "drawDepthMapInColor");
        if (mSdkHasInitializedFlag && mCameraHasOpenedFlag) {
            return mFaculaApiImpl.drawDepthMapInColor(width, height, depth_frame);
        }
        return null;
    }


    @Override
    public void onDevicePermissionGranted(FaculaDevice device) {
        LogUtil.e(TAG, "onDevicePermissionGranted ");
        // Events for non-target USB devices are ignored; a granted target is stored, reported as
        // attached, and clears isSearchFail.
        if (mDeviceManager.checkTargetDevice(device.getUsbDevice())) {
            mAuroraDevice = device;
            notifyCameraAttachedEvent();
            isSearchFail = false;
        }
    }

    @Override
    public void onDevicePermissionDenied(FaculaDevice device) {
        LogUtil.e(TAG, "onDevicePermissionDenied ");
        if (mDeviceManager.checkTargetDevice(device.getUsbDevice())) {
            mAuroraDevice = null;
            isSearchFail = true;
        }
    }

    @Override
    public void onDeviceAttached(FaculaDevice device) {
        LogUtil.e(TAG, "onDeviceAttached " + device.getUsbDevice().getProductId());
        // A target attach leads to a permission request whose answer arrives in
        // onDevicePermissionGranted or onDevicePermissionDenied, while any other device marks the
        // search as failed.
        if (mDeviceManager.checkTargetDevice(device.getUsbDevice())) {
            mCameraAttachFlag = true;
            mDeviceManager.requestDevicePermission(device);
        } else {
            isSearchFail = true;
        }
    }

    @Override
    public void onDeviceDetached(FaculaDevice device) {
        // A null device counts as loss of the current one, without a target check and without
        // closing the camera.
        if (device == null) {
            mAuroraDevice = null;
            isSearchFail = true;
            return;
        }
        LogUtil.e(TAG, "onDeviceDetached " + device.getUsbDevice().getProductId());
        // Listeners are told first, then the preview loop is stopped, then the camera is closed.
        if (mDeviceManager.checkTargetDevice(device.getUsbDevice())) {
            mCameraAttachFlag = false;
            notifyCameraDetachedEvent();
            stopPreview();
            closeCamera();
        }
    }

    @Override
    public void closeUsbDeviceFd() {
        LogUtil.e(TAG, "closeUsbDeviceFd");
        // Clearing mAuroraDevice here makes checkCameraReady return false afterwards.
        if (mAuroraDevice != null) {
            mDeviceManager.closeUsbDevice(mAuroraDevice.getUsbDevice());
            mAuroraDevice = null;
        }
    }

    @Override
    public String getVersion() {
        // A fixed SDK version string; device firmware is read separately through getDeviceVersion.
        return "2.0.11";
    }

}
