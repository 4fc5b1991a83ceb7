/*
 * Carries the IR USB device, the file descriptor of its open connection and two directory paths
 * for the face model and face database. The Builder collects these values. The constructor passes
 * the device and descriptor up to FaculaCameraInfo through that class's own builder and keeps the
 * two paths as public fields.
 */
package com.garvano.facula;

import android.hardware.usb.UsbDevice;

import com.garvano.facula.bean.FaculaCameraInfo;

public class Aurora910CameraInfo extends FaculaCameraInfo {

    public String faceModelPath;
    public String databasePath;

    public Aurora910CameraInfo(Builder builder) {
        // Only the device and descriptor reach the parent; the paths are stored here, so code that
        // reads them needs this subclass.
        super(new FaculaCameraInfo.Builder(builder.irDevice).setFd(builder.ir_fd));
        faceModelPath = builder.faceModelPath;
        databasePath = builder.databasePath;
    }

    public static class Builder {

        private UsbDevice irDevice;

        /**
         * Stays -1 unless setIrFd is called, which marks a missing connection descriptor.
         */
        private int ir_fd = -1;

        private String faceModelPath;
        private String databasePath;

        public Builder(UsbDevice irDevice) {
            this.irDevice = irDevice;
        }

        public Aurora910CameraInfo build() {
            return new Aurora910CameraInfo(this);
        }

        public Aurora910CameraInfo.Builder setIrFd(int ir_fd) {
            this.ir_fd = ir_fd;
            return this;
        }

        public Aurora910CameraInfo.Builder setFaceModelPath(String faceModelPath) {
            this.faceModelPath = faceModelPath;
            return this;
        }

        public Aurora910CameraInfo.Builder setDatabasePath(String databasePath) {
            this.databasePath = databasePath;
            return this;
        }
    }
}
