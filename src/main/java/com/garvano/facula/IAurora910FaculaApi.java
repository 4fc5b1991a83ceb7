/*
 * Extends IFaculaApi with exposure, gain, recognition mode, algorithm and device versions, face
 * import, reboot and an RGB frame cycle; FaculaSdk's preview calls same-named methods in the order
 * allocate, repeated get, then release.
 */
package com.garvano.facula;

import com.garvano.facula.api.IFaculaApi;
import com.garvano.facula.bean.PreviewFrame;

public interface IAurora910FaculaApi extends IFaculaApi {

    int setRecognitionMode(int which);

    int enableFeatureCompare(boolean bUsed);

    String getAlgorithmVersion(int algo_type);

    int setExposure(int feature, int value);

    int getExposure(int feature);

    int setGain(int feature, float value);

    float getGain(int feature);

    int reboot();

    String getDeviceVersion();

    int importFaceFromPic(String faceId, String pic_path);

    String getFaceAlgorithmType();

    int setFaceAlgorithmType(int index);

    int allocateRgbFrame();

    PreviewFrame getRgbFrame();

    int releaseRgbFrame();
}
