/*
 * Forwards every IotInterface call to one module chosen on first use: IotModuleOld when
 * DataCentre's mbType is 1, otherwise IotModuleNew. The choice is made only once, so a later
 * change to mbType does not affect the module already in use.
 */
package wp.gates.jly.model.iot

import kelvin.yih.framework.mvp.model.CallModelBack

import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.IotInterface
import wp.gates.jly.model.entity.TempPassword

class IotManage : IotInterface {

    private val iot: IotInterface by lazy {
        if (DataCentre.getInstance().mbType == 1) IotModuleOld() else IotModuleNew()
    }

    override fun open(): Boolean = iot.open()

    override fun openDevice(): Boolean = iot.openDevice()

    override fun state() = iot.state()

    override fun reset(model: Int) = iot.reset(model)

    override fun reboot() = iot.reboot()

    override fun sendCommand(command: String) = iot.sendCommand(command)

    override fun openEvent(mode: Int) = iot.openEvent(mode)

    override fun showCmd(isOn: Boolean) = iot.showCmd(isOn)

    override fun reWriteSid(command: String, isSave: Boolean) = iot.reWriteSid(command, isSave)

    override fun lockStatus(status: Int) = iot.lockStatus(status)

    override fun updateTempPassword(temp: TempPassword?) = iot.updateTempPassword(temp)

    override fun lockState(sleep: Int) = iot.lockState(sleep)

    /**
     * Reads come from the chosen module, and writes are kept in the backing field and then passed
     * on, so touching this property also creates the module.
     */
    override var iotState: CallModelBack<String>? = null
        get() = iot.iotState
        set(value) {
            field = value
            iot.iotState = field
        }

    override fun faultCode(code: Int) = iot.faultCode(code)

    override fun batteryLevel(value: Int) = iot.batteryLevel(value)

    override fun reportPublicKey() {
        iot.reportPublicKey()
    }

}
