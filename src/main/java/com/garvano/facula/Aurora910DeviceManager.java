/*
 * Recognizes supported USB cameras by product ID and builds the camera info that
 * Aurora910FaculaApiImpl.initDevice takes. checkTargetDevice looks the device up in a table of two
 * product IDs, which the constructor fills. buildCameraInfo opens a connection through the
 * inherited USB manager and keeps it in the inherited connection field. It then packs the
 * connection's file descriptor with the model and database directories into an
 * Aurora910CameraInfo.
 */
package com.garvano.facula;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;

import com.garvano.facula.bean.FaculaCameraInfo;
import com.garvano.facula.manager.BaseDeviceManager;
import com.garvano.facula.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class Aurora910DeviceManager extends BaseDeviceManager {

    private Map<Integer, String> mAurora910Map;

    public Aurora910DeviceManager(Context context, IDeviceStatusCallback deviceStatusCallback) {
        super(context, deviceStatusCallback);
        initAurora910Map();
    }

    private void initAurora910Map() {
        // Keys are product IDs only; the vendor ID is never checked, so any device whose product
        // ID matches passes checkTargetDevice.
        mAurora910Map = new HashMap<>(2);
        mAurora910Map.put(0x1910, "Aurora 910");
        mAurora910Map.put(0x1900, "Aurora 900");
    }

    public FaculaCameraInfo buildCameraInfo(UsbDevice usbDevice, String faceModelDirPath, String faceDbDirPath) {
        LogUtil.i(TAG, "buildCameraInfo");
        if (usbDevice == null) {
            return null;
        }
        LogUtil.i(TAG, "ir_device" + usbDevice.toString());
        // Stays -1 when openDevice returns null, so the info is still built but carries no usable
        // descriptor.
        int ir_fd = -1;
        UsbDeviceConnection usbDeviceConnection = mUsbManager.openDevice(usbDevice);
        if (usbDeviceConnection != null) {
            // The connection object is kept in the manager so it outlives this method along with
            // the descriptor handed to native code.
            this.mUsbDeviceConnection = usbDeviceConnection;
            ir_fd = usbDeviceConnection.getFileDescriptor();
        }
        return new Aurora910CameraInfo.Builder(usbDevice)
                .setIrFd(ir_fd)
                .setFaceModelPath(faceModelDirPath)
                .setDatabasePath(faceDbDirPath)
                .build();
    }

    @Override
    public boolean checkTargetDevice(UsbDevice usbDevice) {
        return usbDevice != null && mAurora910Map.containsKey(usbDevice.getProductId());
    }
}
