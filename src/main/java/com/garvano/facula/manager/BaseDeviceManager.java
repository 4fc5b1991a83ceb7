/*
 * Tracks camera USB devices and reports their arrival, removal and permission results through
 * IDeviceStatusCallback, while subclasses decide which devices qualify via checkTargetDevice.
 * Devices are kept in mAttachedMap, keyed by product id, which searchDevice, both broadcast
 * receivers and closeUsbDevice read or change. registerReceiver must run before
 * requestDevicePermission, because the system's permission answer arrives only as a broadcast
 * handled by mUsbReceiver; unregisterReceiver drops both receivers.
 */
package com.garvano.facula.manager;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.garvano.facula.bean.FaculaDevice;
import com.garvano.facula.utils.LogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * 设备管理操作类
 */
public abstract class BaseDeviceManager implements IDeviceManager {
    /**
     * usb权限申请广播
     */
    private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
    /**
     * Uses the runtime class, so log lines carry the concrete subclass name.
     */
    protected final String TAG = this.getClass().getName();
    protected UsbManager mUsbManager;
    protected Context mContext;
    protected UsbDeviceConnection mUsbDeviceConnection;
    /**
     * Two attached devices with the same product id share one slot, and the later one replaces the
     * earlier.
     */
    protected Map<Integer, FaculaDevice> mAttachedMap;
    /**
     * It is volatile so a change made on one thread is seen on others; it keeps register and
     * unregister from acting twice.
     */
    private volatile boolean isRegistered;

    private IDeviceStatusCallback mDeviceStateCallback;


    public BaseDeviceManager(Context context, IDeviceStatusCallback deviceStateCallback) {
        mContext = context.getApplicationContext();
        mUsbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
        mDeviceStateCallback = deviceStateCallback;
        mAttachedMap = new HashMap<>();
    }

    @Override
    public void searchDevice() {
        LogUtil.i(TAG, "searchDevice");
        // The list is already filtered by checkTargetDevice; each device is stored under its
        // product id and reported as attached.
        UsbDevice[] devices = getGarvanoDeviceList();
        for (UsbDevice usbDevice : devices) {
            int key = usbDevice.getProductId();
            if (checkTargetDevice(usbDevice)) {
                FaculaDevice faculaDevice = new FaculaDevice(usbDevice);
                mAttachedMap.put(key, faculaDevice);
                if (mDeviceStateCallback != null) {
                    mDeviceStateCallback.onDeviceAttached(faculaDevice);
                }
            }
        }
        // The map is not cleared first, so entries from earlier searches or attach broadcasts
        // count too; only an empty map triggers onDeviceDetached, with a null device the callback
        // must accept.
        if (mAttachedMap.size() <= 0 && mDeviceStateCallback != null)
            mDeviceStateCallback.onDeviceDetached(null);
    }

    /**
     * 关闭usb设备
     */
    public void closeUsbDevice(UsbDevice usbDevice) {
        // Does nothing unless a connection is held; otherwise it removes the device's entry, then
        // closes and clears the connection so a repeat call is a no-op.
        if (mUsbDeviceConnection != null) {
            LogUtil.e(TAG, " fd.close() usbDevice_Name:" + usbDevice.getDeviceName());
            mAttachedMap.remove(usbDevice.getProductId());
            mUsbDeviceConnection.close();
            mUsbDeviceConnection = null;
        }
    }

    /**
     * 获取Usb设备列表
     */
    private UsbDevice[] getGarvanoDeviceList() {
        // Keeps only the devices checkTargetDevice accepts; with none, the result is a zero-length
        // array and searchDevice's loop is skipped.
        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();
        Vector<UsbDevice> devices = new Vector<>();
        Iterator<UsbDevice> iterator = deviceList.values().iterator();
        while (iterator.hasNext()) {
            UsbDevice currentDevice = iterator.next();
            if (checkTargetDevice(currentDevice)) {
                devices.add(currentDevice);
            }
        }
        UsbDevice[] usbDeviceList = new UsbDevice[devices.size()];
        devices.toArray(usbDeviceList);
        return usbDeviceList;
    }

    /**
     * 检查权限
     *
     * @param faculaDevice
     */
    public void requestDevicePermission(FaculaDevice faculaDevice) {
        // With permission already held, the granted callback fires at once on the caller's thread,
        // and the constructor's callback must be non-null here; otherwise the answer comes later
        // through mUsbReceiver.
        if (mUsbManager.hasPermission(faculaDevice.getUsbDevice())) {
            mDeviceStateCallback.onDevicePermissionGranted(faculaDevice);
        } else {
            requestPermission(faculaDevice.getUsbDevice());
        }
    }

    /**
     * usb设备的权限申请
     */
    private void requestPermission(UsbDevice usbDevice) {
        // Request code 0 with flags 0 means repeated calls reuse the same PendingIntent; the
        // system answers with a broadcast carrying the device and a granted flag.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(mContext, 0,
                new Intent(ACTION_USB_PERMISSION), 0);
        mUsbManager.requestPermission(usbDevice, permissionIntent);
    }

    /**
     * 注册接收器
     */
    @Override
    public void registerReceiver() {
        LogUtil.i(TAG, "registerReceiver");

        // One filter catches permission results and the other catches system attach and detach
        // broadcasts.
        if (!isRegistered) {
            isRegistered = true;
            IntentFilter intentFilter = new IntentFilter(ACTION_USB_PERMISSION);
            mContext.registerReceiver(mUsbReceiver, intentFilter);

            IntentFilter usbDeviceStateFilter = new IntentFilter();
            usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
            usbDeviceStateFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            mContext.registerReceiver(mUsbStateReceiver, usbDeviceStateFilter);
        }

    }

    /**
     * 关闭接收器
     */
    @Override
    public void unregisterReceiver() {
        LogUtil.i(TAG, "unregisterReceiver");
        // Guarded because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (isRegistered) {
            isRegistered = false;
            mContext.unregisterReceiver(mUsbReceiver);
            mContext.unregisterReceiver(mUsbStateReceiver);
        }
    }

    /**
     * USB接收器
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        /**
         * 当接收到请求usb权限的广播时，接收广播，获取申请结果
         */
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_USB_PERMISSION:
                    synchronized (this) {
                        UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                        if (usbDevice == null || !checkTargetDevice(usbDevice)) {
                            return;
                        }
                        int key = usbDevice.getProductId();
                        if (mAttachedMap == null) {
                            mAttachedMap = new HashMap<>(2);
                        }
                        // This is null for a device never recorded by searchDevice or an attach
                        // broadcast, and the callback then receives null.
                        FaculaDevice faculaDevice = mAttachedMap.get(key);
                        if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                            if (mDeviceStateCallback != null) {
                                mDeviceStateCallback.onDevicePermissionGranted(faculaDevice);
                            }
                        } else {
                            if (mDeviceStateCallback != null) {
                                // A denied device leaves the map, so it must be found again before
                                // a retry; the removal happens only when a callback is set.
                                mAttachedMap.remove(key);
                                mDeviceStateCallback.onDevicePermissionDenied(faculaDevice);
                            }
                        }
                    }
                    break;
            }
        }
    };

    /**
     * usb设备的插拔广播接收器
     */
    private final BroadcastReceiver mUsbStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.e(TAG, "mUsbStateReceiver action = " + action);
            switch (action) {
                case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                    // Qualifying devices are stored and announced; the callback is invoked
                    // directly, so it must be non-null.
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDevice == null) {
                        return;
                    }
                    if (checkTargetDevice(usbDevice)) {
                        int key = usbDevice.getProductId();
                        if (checkTargetDevice(usbDevice)) {
                            FaculaDevice faculaDevice = new FaculaDevice(usbDevice);
                            mAttachedMap.put(key, faculaDevice);
                            mDeviceStateCallback.onDeviceAttached(faculaDevice);
                        }
                    }
                    break;
                case UsbManager.ACTION_USB_DEVICE_DETACHED:
                    usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (usbDevice == null) {
                        LogUtil.e(TAG, "UsbDevice is null");
                        return;
                    }
                    // Only recorded devices are reported; one never stored, or already removed
                    // after a denial or closeUsbDevice, is just logged.
                    int key = usbDevice.getProductId();
                    if (mAttachedMap.containsKey(key)) {
                        FaculaDevice faculaDevice = mAttachedMap.get(key);
                        mAttachedMap.remove(key);
                        mDeviceStateCallback.onDeviceDetached(faculaDevice);
                    } else {
                        LogUtil.e(TAG, "mAttachedMap is not containsKey usbDevice.getProductId!");
                    }
                    break;
            }
        }
    };

    /**
     * 检查设备id
     */
    public abstract boolean checkTargetDevice(UsbDevice usbDevice);

    /**
     * 设备类型状态监听
     */
    public interface IDeviceStatusCallback {
        /**
         * 设备插入
         */
        void onDeviceAttached(FaculaDevice faculaDevice);

        /**
         * 设备拔出
         */
        void onDeviceDetached(FaculaDevice faculaDevice);

        /**
         * 设备授权通过
         */
        void onDevicePermissionGranted(FaculaDevice faculaDevice);

        /**
         * 设备授权失败
         */
        void onDevicePermissionDenied(FaculaDevice faculaDevice);
    }
}
