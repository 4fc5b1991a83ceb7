/*
 * Wraps one UsbDevice so manager callbacks can pass it around; the device is fixed at
 * construction.
 */
package com.garvano.facula.bean;

import android.hardware.usb.UsbDevice;

public class FaculaDevice {

    private UsbDevice usbDevice;

    public FaculaDevice(UsbDevice usbDevice) {
        this.usbDevice = usbDevice;
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }
}
