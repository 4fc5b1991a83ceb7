/*
 * Declares the gate device's control operations: opening, battery, fault and lock reports, public
 * key reporting, temporary password updates, commands, reset and reboot. It also exposes a
 * nullable iotState callback that carries string results.
 */
package wp.gates.jly.common.interfaces

import kelvin.yih.framework.mvp.model.CallModelBack
import wp.gates.jly.model.entity.TempPassword

/**
 *  闸机的一些控制方法 如开门、上报状态、上报公钥、更新临时密码、重启设备
 */
interface IotInterface {
    fun open(): Boolean

    fun openDevice():Boolean

    fun openEvent(mode: Int)

    fun batteryLevel(value: Int)

    fun faultCode(code: Int = 0)

    fun lockState(sleep: Int = 1)

    fun lockStatus(status: Int = 0)

    fun reportPublicKey()

    fun sendCommand(command: String)

    fun state()

    fun updateTempPassword(temp: TempPassword? = null)

    fun reset(model: Int = 0)

    fun reboot()

    fun showCmd(isOn: Boolean = false)

    fun reWriteSid(command:String,isSave: Boolean = true)

    var iotState: CallModelBack<String>?

}
