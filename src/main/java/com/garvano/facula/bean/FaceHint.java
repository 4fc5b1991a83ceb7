/*
 * Maps integer hint codes to fixed Chinese descriptions; getValue scans every constant and returns
 * the text of the first whose key equals the argument exactly, or null when none matches.
 */
package com.garvano.facula.bean;

public enum FaceHint {
    NONE(0, "没有人脸"),
    ANGLED(0x10, "角度过大"),
    COVERED(0x20, "人脸质量不合格"),
    IR_LIVENESS(0x80, "活体不过"),
    THREE_D_LIVENESS(0x100, "3D活体不过"),
    MANUALSTOP(0x4000, "手动停止"),
    TIMEOUT(0x8000, "抓拍超时"),
    INITIALIZING(0x8888, "初始化中");

    public int key;
    public String value;

    FaceHint(int key, String value) {
        this.key = key;
        this.value = value;
    }

    public static String getValue(int value) {
        FaceHint[] faceHints = FaceHint.values();
        for (FaceHint faceHint : faceHints) {
            if (faceHint.key == value) {
                return faceHint.value;
            }
        }
        return null;
    }
}
