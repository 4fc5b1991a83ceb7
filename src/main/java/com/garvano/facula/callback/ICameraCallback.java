package com.garvano.facula.callback;

/**
 * 相机回调
 */

public interface ICameraCallback {
    /**
     * sdk没有进行初始化
     */
    void onSdkNotInit();

    /**
     * 相机找到
     */
    void onCameraAttach();

    /**
     * 相机脱落
     */
    void onCameraDetached();

    /**
     * 相机初始化成功
     */
    void onCameraInitSuccess();

    /**
     * 相机初始化失败
     *
     * @param code 失败码
     */
    void onCameraInitFail(int code);

    /**
     * 相机打开成功
     */
    void onCameraOpenSuccess();

    /**
     * 相机打开失败
     *
     * @param code 失败码
     */
    void onCameraOpenFail(int code);

    /**
     * 相机关闭成功
     */
    void onCameraCloseSuccess();

    /**
     * 相机关闭失败
     *
     * @param code 失败码
     */
    void onCameraCloseFail(int code);

}
