/*
 * Acts as one process-wide controller for the system SDK, the door lock and the IoT module.
 * Construction registers a GPIO_5 listener. Each rising edge is timed against the previous one
 * and, while DataCentre's snap flag is set, passed to the registered radar callbacks. The IoT
 * methods set GPIO_2 and GPIO_3 through the SDK before they open or reset the module. Every SDK
 * call goes through the nullable mAPI, so each one is skipped when the SDK class cannot be loaded.
 */
package wp.gates.jly.model

import java.util.LinkedList

import kelvin.yih.framework.common.utils.Log

import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.GpioCallback
import wp.gates.jly.common.interfaces.GpioState
import wp.gates.jly.common.interfaces.SystemApi
import wp.gates.jly.common.manage.SystemManage
import wp.gates.jly.model.iot.IotManage

class HardwareManage private constructor() {

    /** 电子门锁 */
    val lock: DoorLock by lazy { DoorLock() }

    /** SDK api */
    private val mAPI: SystemApi? by lazy {
        // When the SDK classes are missing at runtime, NoClassDefFoundError is caught and mAPI
        // becomes null. Every mAPI?. call below then does nothing or yields false.
        try {
            SystemManage.instance
        } catch (e: NoClassDefFoundError) {
            Log.wtf(e)
            null
        }
    }

    /** 新版本的主板 */
    private val isNewMb: Boolean by lazy { DataCentre.getInstance().mbType == 2 }

    /**
     * Radar listeners. addRadarCallback keeps them free of duplicates, and they are notified in
     * insertion order on each GPIO_5 rise.
     */
    private val listeners: LinkedList<RadarCallback> by lazy { LinkedList<RadarCallback>() }
    /** 物联网模块 */
    val iotModule:IotManage by lazy { IotManage() }

    /**
     * Time in milliseconds of the previous GPIO_5 rising edge. It stays 0 until the first edge, so
     * the first interval equals the current epoch time.
     */
    @Volatile
    private var lastTime = 0L

    /**
     * Gap between the last two rising edges. For example, rises at 10000 and 10750 give 750.
     */
    @Volatile
    private var intervalTime = 0L

    init {
        val gpioListener = object :GpioCallback{
            override fun onChanged(index: Int, oldVoltage: Int, newVoltage: Int) {
                val msg = when(index){
                    SystemApi.GPIO_5 ->{
                        // Only a rise to HIGH counts as a scan. Any other level is debug-logged
                        // and yields a null msg, so nothing is logged at verbose level.
                        if (newVoltage == GpioState.HIGH){
                            val scanTime = System.currentTimeMillis()
                            intervalTime = scanTime - lastTime
                            // lastTime is updated below even while snapping is off, so the next
                            // interval is always measured from this edge.
                            if (DataCentre.getInstance().isSnap) {
                                for(l in listeners){
                                    l.onScan(intervalTime, scanTime)
                                }
                            }
                            lastTime = scanTime
                            "GPIO${index + 1}：微波雷达↑拉起"
                        }else{
                            Log.d("GPIO${index + 1}：微波雷达↓$newVoltage")
                            null
                        }
                    }
                    else -> "GPIO${index + 1}：旧的电平状态：$oldVoltage，新的电平状态：$newVoltage"
                }
                if (null != msg) {
                    Log.v(msg)
                }
            }
        }
        // The listener is registered only here, once per instance. Without the SDK there is no
        // radar input at all.
        mAPI?.listenGpio(SystemApi.GPIO_5, gpioListener)
        mAPI?.apply {
            Log.d("api版本：$apiVersion，GPIO模式：${getGpioMode(SystemApi.GPIO_2)},${getGpioMode(SystemApi.GPIO_3)},${getGpioMode(SystemApi.GPIO_5)}")
        }
    }

    fun addRadarCallback(callback:RadarCallback){
        if (!listeners.contains(callback)) {
            listeners.add(callback)
        }
    }

    /**
     * A null argument clears every listener instead of removing a single one.
     */
    fun removeRadarCallback(callback:RadarCallback?){
        if(null!=callback){
            listeners.remove(callback)
        }else{
            listeners.clear()
        }
    }

    fun isOpenIot():Boolean{
        // The return inside apply exits isOpenIot directly, so the elvis false only covers a null
        // mAPI. The result is true only when GPIO_2 is high and the module opens.
        return mAPI?.run {
            return getGpioState(SystemApi.GPIO_2) == GpioState.HIGH && iotModule.open()
        }?: false
    }

    fun openIot():Boolean{
        return mAPI?.run {
            // On mainboard type 2 the GPIO setup is skipped. Otherwise GPIO_2 must go high and
            // GPIO_3 low first, and a failed set short-circuits so openDevice is never tried.
            val success = (isNewMb || (setGpioState(SystemApi.GPIO_2, GpioState.HIGH)
                    && setGpioState(SystemApi.GPIO_3, GpioState.LOW)))
                    && iotModule.openDevice()
            if(success){
                iotModule.showCmd()
                Log.d("开启iot成功")
            }else {
                Log.w("开启iot失败，${getGpioState(SystemApi.GPIO_2)}，${getGpioState(SystemApi.GPIO_3)}")
            }
            return success
        }?: false
    }

    /**
     * The module is opened first if isOpenIot reports it closed. The reset runs whether or not
     * that open succeeded, and even without the SDK.
     */
    fun resetNet(model:Int = 0){
        if (!isOpenIot()){
            openIot()
        }
        iotModule.reset(model)
    }

    fun rebootIot(){
        iotModule.reboot()
    }

    fun rewriteSid(command:String){
        iotModule.reWriteSid(command)
    }

    fun setGpioState(){
        mAPI?.apply {
            // Acts only while GPIO_2 is low. After raising it, an unopened module is opened, and an
            // already open one is reset with mode 3.
            if(getGpioState(SystemApi.GPIO_2) == GpioState.LOW){
                if(setGpioState(SystemApi.GPIO_2, GpioState.HIGH)){
                    setGpioState(SystemApi.GPIO_3, GpioState.LOW)
                    Log.d("成功设置高电平，GPIO模式：${getGpioMode(SystemApi.GPIO_2)},${getGpioMode(SystemApi.GPIO_3)},${getGpioMode(SystemApi.GPIO_5)}")
                    if(!iotModule.open()){
                        iotModule.openDevice()
                    } else {
                        iotModule.reset(3)
                    }
                }
            }
        }
    }


    fun openEvent(mode:Int = 1){
        iotModule.openEvent(mode)
    }

    interface RadarCallback{
        fun onScan(intervalTime:Long, scanTime:Long)
    }

    /**
     * The instance is built lazily under a lock on the first getInstance call, so the
     * constructor's GPIO registration happens once per process.
     */
    companion object {
        /**
         * Renaming the private getter keeps it from clashing on the JVM with the explicit
         * getInstance() below.
         */
        @get:JvmName("instanceLazy")
        private val instance: HardwareManage by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { HardwareManage() }
        @JvmStatic
        fun getInstance(): HardwareManage {
            return instance
        }
    }

}
