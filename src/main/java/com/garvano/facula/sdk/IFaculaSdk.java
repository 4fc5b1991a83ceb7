/*
 * Declares the camera SDK contract: setup from an Android Context, access to the API object and
 * device manager, camera open and close, reboot, release, and version and serial queries.
 */
package com.garvano.facula.sdk;

import android.content.Context;

import com.garvano.facula.api.IFaculaApi;
import com.garvano.facula.manager.BaseDeviceManager;

public interface IFaculaSdk {
    void init(Context context);

    IFaculaApi getFaculaApi();

    int reboot();

    void release();

    void openCamera();

    void closeCamera();

    BaseDeviceManager getDeviceManager();

    String getVersion();

    String getDeviceVersion();

    String getFaceAlgorithmVersion();

    String getDepthAlgorithmVersion();

    String getSerialNumber();
}
