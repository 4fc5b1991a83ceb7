/*
 * Declares device system controls: reboot, wake and sleep, GPIO mode and state access with change
 * listening, watchdog setup and feeding, silent app install and removal, boot launch, and
 * navigation bar visibility.
 */
package wp.gates.jly.common.interfaces

/**
 *  主要方法：    1.唤醒(wakeUp)    2.休眠    3.监听gpio    4.喂狗
 */
interface SystemApi {

    fun rebootSys()

    /**
     * The default timeout is an absolute time in milliseconds, set 1500 ms after the call, not a
     * duration.
     */
    fun wakeUp(timeout: Long = System.currentTimeMillis() + 1500L)

    fun goToSleep(timeout: Long = System.currentTimeMillis() + 1500L)

    fun setGpioMode(index: Int, mode: Int): Boolean

    fun getGpioMode(index: Int): Int

    fun setGpioState(index: Int, state: Int): Boolean

    fun getGpioState(index: Int): Int

    fun listenGpio(index: Int, listener: GpioCallback)

    fun watchdog(time: Int)

    fun watchdog(enable: Boolean)

    fun feedWatchdog()

    val serialNo: String

    val apiVersion: Float

    //安装静默
    fun installApkSilently(apkPath: String?)

    //卸载静默
    fun uninstallApkSilently(packageName: String)

    //开机自启
    fun setBootLaunchApk(packageName: String, launch: Boolean)

    var navigationBarVisibility: Boolean

    companion object {
        const val GPIO_2 = 1
        const val GPIO_3 = 2
        const val GPIO_5 = 4
    }
}
