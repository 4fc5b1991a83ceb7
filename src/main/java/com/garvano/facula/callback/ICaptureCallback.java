package com.garvano.facula.callback;

import com.garvano.facula.bean.FaceHint;
import com.garvano.facula.bean.FaculaFrame;

/**
 * 摄像头抓拍结果接口
 */
public interface ICaptureCallback {
    /**
     * 抓拍结果提示
     */
    void onCaptureFaceHint(FaceHint faceHint);

    /**
     * 抓拍结果回调
     *
     * @param frame
     */
    void onCaptureFrame(FaculaFrame frame);

}
