/*
 * Carries one preview image as RGB bytes together with a region-of-interest rectangle given by x,
 * y, width and height. Each value is private and reached only through its matching getter and
 * setter, which store what they are given without validation or copying the array.
 */
package com.garvano.facula.bean;

/**
 * 预览帧
 */
public class PreviewFrame {
    private int roiX;
    private int roiY;
    private int roiW;
    private int roiH;
    private byte[] rgbPreviewData;

    public byte[] getRgbPreviewData() {
        return rgbPreviewData;
    }

    public void setRgbPreviewData(byte[] rgbPreviewData) {
        this.rgbPreviewData = rgbPreviewData;
    }

    public int getRoiX() {
        return roiX;
    }

    public void setRoiX(int roiX) {
        this.roiX = roiX;
    }

    public int getRoiY() {
        return roiY;
    }

    public void setRoiY(int roiY) {
        this.roiY = roiY;
    }

    public int getRoiW() {
        return roiW;
    }

    public void setRoiW(int roiW) {
        this.roiW = roiW;
    }

    public int getRoiH() {
        return roiH;
    }

    public void setRoiH(int roiH) {
        this.roiH = roiH;
    }
}
