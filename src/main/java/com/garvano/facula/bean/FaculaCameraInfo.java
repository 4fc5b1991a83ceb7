/*
 * Builds a snapshot of a USB camera's identity from an Android UsbDevice through the nested
 * Builder, which can also carry an already opened file descriptor. The constructor reads vendor
 * id, product id, serial number and name from the device, and derives the bus number and device
 * address from the device path.
 */
package com.garvano.facula.bean;

import android.hardware.usb.UsbDevice;
import android.text.TextUtils;

public class FaculaCameraInfo {
    public int vid;
    public int pid;
    public int device_addr;
    public String node_id;
    public String name;
    /**
     * Stays -1 unless Builder.setFd supplied a descriptor before build.
     */
    public int fd = -1;
    public int devaddr;
    public int busnum;
    public String usbfs;

    public FaculaCameraInfo(Builder builder) {
        this.vid = builder.device.getVendorId();
        this.pid = builder.device.getProductId();
        this.node_id = builder.device.getSerialNumber();
        this.name = builder.device.getDeviceName();
        this.fd = builder.fd;

        int busnum = 0;
        int devaddr = 0;
        String deviceName = builder.device.getDeviceName();
        String usbfs = builder.device.getDeviceName();
        String[] values = null;

        // The path must end in two numeric segments: "/dev/bus/usb/001/005" splits into ...,
        // "001", "005", which gives busnum 1 and devaddr 5. A non-numeric tail makes parseInt
        // throw, while an empty name leaves both at 0.
        if (!TextUtils.isEmpty(deviceName))
            values = deviceName.split("/");
        if (values != null) {
            busnum = Integer.parseInt(values[values.length - 2]);
            devaddr = Integer.parseInt(values[values.length - 1]);
        }
        this.busnum = busnum;
        this.devaddr = devaddr;
        this.usbfs = usbfs;
    }

    @Override
    public String toString() {
        return "FaculaCameraInfo{" +
                "vid=" + vid +
                ", pid=" + pid +
                ", device_addr=" + device_addr +
                ", node_id='" + node_id + '\'' +
                ", name='" + name + '\'' +
                ", fd=" + fd +
                ", devaddr=" + devaddr +
                ", busnum=" + busnum +
                ", usbfs='" + usbfs + '\'' +
                '}';
    }

    public static class Builder {
        private UsbDevice device;
        private int fd = -1;

        public Builder(UsbDevice device) {
            this.device = device;
        }

        public FaculaCameraInfo build() {
            return new FaculaCameraInfo(this);
        }

        public Builder setFd(int fd) {
            this.fd = fd;
            return this;
        }
    }
}
