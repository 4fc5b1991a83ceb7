package com.garvano.facula.bean;

/**
 * <p>
 * 参数的key值
 */
public final class FaculaParamKey {
    /**
     * Parameters are identified by these string values.
     */
    public static final String KEY_ENABLE_DEPTH_ROI = "enable_depth_roi";
    public static final String KEY_ENABLE_DEPTH_GEN = "enable_depth_gen";
    public static final String KEY_FACE_RETRIEVAL_TH = "face_retrieval_th";
}
