/*
 * Stand-in for the board vendor's system API (com.innohi.YNHAPI), which ships only on the
 * terminal's own system image. It keeps the GPIO pins in memory (a pin set to a new level tells
 * the listener of that pin, as an edge would), the navigation-bar flag and the serial number, and
 * records silent installs and uninstalls, boot launches, sleep, wake-up and reboot so that a run
 * can see them. It does not touch this machine.
 */
package com.innohi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YNHAPI {
    private static final YNHAPI INSTANCE = new YNHAPI();

    public enum NavigationBarVisibility {VISIBLE, INVISIBLE}

    public enum GpioState {
        LOW(0), HIGH(1);
        public final int mValue;

        GpioState(int value) {
            mValue = value;
        }
    }

    public enum GpioMode {
        INPUT(0), OUTPUT(1);
        public final int mValue;

        GpioMode(int value) {
            mValue = value;
        }
    }

    public interface GpioListenerCallback {
        void onChanged(int index, int oldValue, int newValue);
    }

    private final Map<Integer, GpioState> states = new HashMap<>();
    private final Map<Integer, GpioMode> modes = new HashMap<>();
    private final Map<Integer, GpioListenerCallback> listeners = new HashMap<>();
    private NavigationBarVisibility navigationBarVisibility = NavigationBarVisibility.VISIBLE;
    /** What the system was asked to do, in order: "install <path>", "uninstall <pkg>", "boot <pkg> <launch>", "sleep", "wakeUp", "reboot". */
    public final List<String> events = new ArrayList<>();

    public static YNHAPI getInstance() {
        return INSTANCE;
    }

    public String getSerialNo() {
        return System.getProperty("ynhapi.serial", "JLY20240001");
    }

    public float getApiVersion() {
        return 1.0f;
    }

    public NavigationBarVisibility getNavigationBarVisibility() {
        return navigationBarVisibility;
    }

    public void setNavigationBarVisibility(NavigationBarVisibility visibility) {
        navigationBarVisibility = visibility;
    }

    public synchronized void listenGpio(int index, GpioListenerCallback callback) {
        listeners.put(index, callback);
    }

    public synchronized GpioState getGpioState(int index) {
        GpioState state = states.get(index);
        return state == null ? GpioState.LOW : state;
    }

    /**
     * Sets the pin's level; a change reaches the pin's listener as an edge.
     */
    public boolean setGpioState(int index, GpioState state) {
        GpioState old;
        GpioListenerCallback listener;
        synchronized (this) {
            old = getGpioState(index);
            states.put(index, state);
            listener = listeners.get(index);
        }
        if (listener != null && old != state)
            listener.onChanged(index, old.mValue, state.mValue);
        return true;
    }

    public synchronized GpioMode getGpioMode(int index) {
        GpioMode mode = modes.get(index);
        return mode == null ? GpioMode.INPUT : mode;
    }

    public synchronized boolean setGpioMode(int index, GpioMode mode) {
        modes.put(index, mode);
        return true;
    }

    public synchronized void setBootLaunchApk(String packageName, boolean launch) {
        events.add("boot " + packageName + " " + launch);
    }

    public synchronized void installApkSilently(String apkPath) {
        events.add("install " + apkPath);
    }

    public synchronized void uninstallApkSilently(String packageName) {
        events.add("uninstall " + packageName);
    }

    public synchronized void sleep() {
        events.add("sleep");
    }

    public synchronized void wakeUp() {
        events.add("wakeUp");
    }

    public synchronized void reboot() {
        events.add("reboot");
    }
}
