package com.garvano.facula.manager;

/**
 * 设备管理接口
 */
public interface IDeviceManager {
    /**
     * 搜索设备
     */
    void searchDevice();

    /**
     * 注册插入和申请usb权限广播
     */
    void registerReceiver();

    /**
     * 关闭插入和申请usb权限广播
     */
    void unregisterReceiver();

}
