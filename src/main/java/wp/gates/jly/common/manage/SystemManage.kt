/*
 * Wraps a device vendor API behind SystemApi as one lazily built shared instance. The vendor
 * object is fetched lazily; if its class is absent, the error is logged and it stays null, so most
 * calls then return false, UNKNOWN, -1 or an empty value, or do nothing. GPIO values are mapped
 * between the app's integer constants and the vendor's enums in both directions, and vendor GPIO
 * change events are forwarded to the one stored listener. Property getters re-read the device
 * instead of trusting the cached field.
 */
package wp.gates.jly.common.manage

import android.content.Context
import android.os.Build
import android.os.PowerManager

import com.innohi.YNHAPI

import kelvin.yih.framework.common.utils.Log

import kotlin.LazyThreadSafetyMode

import wp.gates.jly.Application
import wp.gates.jly.common.interfaces.GpioCallback
import wp.gates.jly.common.interfaces.GpioMode
import wp.gates.jly.common.interfaces.GpioState
import wp.gates.jly.common.interfaces.SystemApi

class SystemManage private constructor() : SystemApi {

    companion object {

        /**
         * Built once, under a lock, on first access, so every caller shares the same SystemManage.
         */
        @JvmStatic
        val instance: SystemApi by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SystemManage()
        }
    }

    /**
     * Only one listener is held; each listenGpio call replaces it, so changes on every registered
     * index go to the latest listener.
     */
    private var listener: GpioCallback? = null

    /**
     * Lazy caches the null result too, so a missing vendor library is logged once and never
     * retried.
     */
    private val systemAPI: YNHAPI? by lazy {
        try {
            YNHAPI.getInstance()
        } catch (e: NoClassDefFoundError) {
            Log.wtf(e)
            null
        }
    }

    /**
     * One callback object is shared by all registrations and looks up the current listener when
     * each event arrives.
     */
    private val gpioListenerCallback: YNHAPI.GpioListenerCallback by lazy {
        YNHAPI.GpioListenerCallback { index, oldValue, newValue ->
            this.listener?.onChanged(index, oldValue, newValue)
        }
    }

    /**
     * Without the vendor API the getter always yields false, even after setting true, because null
     * never equals VISIBLE.
     */
    override var navigationBarVisibility: Boolean = systemAPI?.navigationBarVisibility == YNHAPI.NavigationBarVisibility.VISIBLE
        get() {
            field = systemAPI?.navigationBarVisibility == YNHAPI.NavigationBarVisibility.VISIBLE
            return field
        }
        set(value) {
            systemAPI?.let { it.navigationBarVisibility = if (value) YNHAPI.NavigationBarVisibility.VISIBLE else YNHAPI.NavigationBarVisibility.INVISIBLE }
            field = value
        }

    /**
     * Starts as "" when the API is missing; because the setter is private, only the getter's
     * re-read below can change it.
     */
    override var serialNo: String = systemAPI?.serialNo ?: ""
        get() {
            // Re-read the serial while it is still missing or reported as "unknown"
            if (field.isEmpty() || "unknown".equals(field, true)) {
                // When the vendor API is null, the Android build serial is used instead.
                field = systemAPI?.serialNo ?: Build.getSerial()
            }
            return field
        }
        private set

    override val apiVersion: Float
        get() = systemAPI?.apiVersion ?: -1F

    override fun listenGpio(index: Int, listener: GpioCallback) {
        // The listener is stored before registering, so an event raised during registration
        // already finds it.
        this.listener = listener
        systemAPI?.listenGpio(index, gpioListenerCallback)
    }

    override fun getGpioState(index: Int): Int {
        // Only LOW and HIGH pass through. Any other value, or no API, gives UNKNOWN.
        return when (systemAPI?.getGpioState(index)?.mValue) {
            GpioState.LOW -> GpioState.LOW
            GpioState.HIGH -> GpioState.HIGH
            else -> GpioState.UNKNOWN
        }
    }

    override fun setGpioState(index: Int, state: Int): Boolean {
        // Only LOW and HIGH reach the device. Any other state returns false without calling it.
        return when (state) {
            GpioState.LOW -> systemAPI?.setGpioState(index, YNHAPI.GpioState.LOW) ?: false
            GpioState.HIGH -> systemAPI?.setGpioState(index, YNHAPI.GpioState.HIGH) ?: false
            else -> false
        }
    }

    override fun getGpioMode(index: Int): Int {
        // Same mapping as getGpioState: only INPUT and OUTPUT pass through, anything else gives
        // UNKNOWN.
        return when (systemAPI?.getGpioMode(index)?.mValue) {
            GpioMode.INPUT -> GpioMode.INPUT
            GpioMode.OUTPUT -> GpioMode.OUTPUT
            else -> GpioMode.UNKNOWN
        }
    }

    override fun setGpioMode(index: Int, mode: Int): Boolean {
        // Only INPUT and OUTPUT reach the device. Any other mode returns false.
        return when (mode) {
            GpioMode.INPUT -> systemAPI?.setGpioMode(index, YNHAPI.GpioMode.INPUT) ?: false
            GpioMode.OUTPUT -> systemAPI?.setGpioMode(index, YNHAPI.GpioMode.OUTPUT) ?: false
            else -> false
        }
    }

    override fun setBootLaunchApk(packageName: String, launch: Boolean) {
        systemAPI?.setBootLaunchApk(packageName, launch)
    }

    override fun watchdog(enable: Boolean) {
    }

    override fun watchdog(time: Int) {
    }

    override fun feedWatchdog() {
    }

    override fun installApkSilently(apkPath: String?) {
        systemAPI?.installApkSilently(apkPath)
    }

    override fun uninstallApkSilently(packageName: String) {
        systemAPI?.uninstallApkSilently(packageName)
    }

    override fun goToSleep(timeout: Long) {

        systemAPI?.sleep()
    }

    override fun wakeUp(timeout: Long) {

        val powerManager = Application.getAppContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        // The device is woken only when it is not interactive, so calling this on an awake screen
        // does nothing.
        val isInteractive = powerManager.isInteractive

        // Logs interactive, screen-on and idle-mode flags, tab separated.
        Log.v("$isInteractive\t${powerManager.isScreenOn}\t${powerManager.isDeviceIdleMode}")

        if (!isInteractive) {
            systemAPI?.wakeUp()
        }
    }

    override fun rebootSys() {
        systemAPI?.reboot()
    }
}
