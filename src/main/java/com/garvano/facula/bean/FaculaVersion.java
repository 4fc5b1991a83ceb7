/*
 * Holds public int version triples (major, minor, revision) for five components: camera, firmware,
 * RGB firmware, calibration and depth. It offers two text forms: toString lists every field by
 * name, while formatString prints dotted triples for only the first three components.
 */
package com.garvano.facula.bean;

/**
 * 版本号信息
 */

public class FaculaVersion {
    /**
     * Every field defaults to 0 until set, so an unfilled instance renders as 0.0.0 for each
     * component.
     */
    public int cameraVersionMajor;
    public int cameraVersionMinor;
    public int cameraVersionRevision;
    public int firmwareVersionMajor;
    public int firmwareVersionMinor;
    public int firmwareVersionRevision;
    public int rgbFirmwareVersionMajor;
    public int rgbFirmwareVersionMinor;
    public int rgbFirmwareVersionRevision;
    public int calibVersionMajor;
    public int calibVersionMinor;
    public int calibVersionRevision;
    public int depthVersionMajor;
    public int depthVersionMinor;
    public int depthVersionRevision;

    @Override
    public String toString() {
        return "FaculaVersion{" +
                "cameraVersionMajor=" + cameraVersionMajor +
                ", cameraVersionMinor=" + cameraVersionMinor +
                ", cameraVersionRevision=" + cameraVersionRevision +
                ", firmwareVersionMajor=" + firmwareVersionMajor +
                ", firmwareVersionMinor=" + firmwareVersionMinor +
                ", firmwareVersionRevision=" + firmwareVersionRevision +
                ", rgbFirmwareVersionMajor=" + rgbFirmwareVersionMajor +
                ", rgbFirmwareVersionMinor=" + rgbFirmwareVersionMinor +
                ", rgbFirmwareVersionRevision=" + rgbFirmwareVersionRevision +
                ", calibVersionMajor=" + calibVersionMajor +
                ", calibVersionMinor=" + calibVersionMinor +
                ", calibVersionRevision=" + calibVersionRevision +
                ", depthVersionMajor=" + depthVersionMajor +
                ", depthVersionMinor=" + depthVersionMinor +
                ", depthVersionRevision=" + depthVersionRevision +
                '}';
    }

    /**
     * Each component is joined as major.minor.revision, so camera values 1, 2, 3 print as
     * "cameraVersion:1.2.3". Calibration and depth versions never appear here, and the trailing
     * ",\n\n" leaves a blank line before the closing brace.
     */
    public String formatString() {
        return "FaculaVersion" +
                "\n{" +
                "\ncameraVersion" + ":" + cameraVersionMajor + "." + cameraVersionMinor + "." + cameraVersionRevision +
                ",\nfirmwareVersion" + ":" + firmwareVersionMajor + "." + firmwareVersionMinor + "." + firmwareVersionRevision +
                ",\nrgbFirmwareVersion" + ":" + rgbFirmwareVersionMajor + "." + rgbFirmwareVersionMinor + "." + rgbFirmwareVersionRevision +
                ",\n\n" +
                "}\n";
    }
}
