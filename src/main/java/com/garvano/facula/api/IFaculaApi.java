package com.garvano.facula.api;

import com.garvano.facula.bean.FaculaCameraInfo;
import com.garvano.facula.callback.ICaptureCallback;

/**
 * Calls every facula device offers: its life cycle, face capture and the face library. Results
 * are 0 for success, else the device's error code.
 */
public interface IFaculaApi {

    void loadLibrary();

    int initDevice(FaculaCameraInfo faculaCameraInfo);

    int openDevice();

    int closeDevice();

    int destroyDevice();

    int captureFace(ICaptureCallback iCaptureCallback, int previewFrameRate);

    int captureFaceOnce(ICaptureCallback captureCallback, int captureTimeout);

    int stopFaceCapture();

    int insertOrUpdateFace(String faceId, byte[] faceFeature);

    int queryFeatureNum();

    int clearFaceDb();

    int deleteFace(String faceId);

    int setParam(String key, String value);

    String getParam(String key);

    String getSerialNumber();
}
