package com.garvano.facula.callback;

import com.garvano.facula.bean.PreviewFrame;

/**
 * 预览回调
 */
public interface IPreviewCallback {
    /**
     * 预览回调
     *
     * @param frame
     */
    void onPreviewFrame(PreviewFrame frame);
}
