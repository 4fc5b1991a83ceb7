package wp.gates.jly.model

import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.common.interfaces.SerialPortState
import wp.serialport.ByteUtil
import wp.serialport.SerialPort
import wp.serialport.SerialReadThread

/**
 * A device on a serial port: commands go out as text, or as hex when isHex is set; what the
 * device sends comes back to dataReceive, as a hex string when isHex is set.
 */
open class SerialPortManager {
    protected val TAG: String = javaClass.simpleName

    var isHex = false

    /** Pause of the read loop, in ms, when nothing is waiting. */
    open var sleep = 1L

    /** Told of the port: 1 reading, 0 closed, -1 read error. */
    open var listener: SerialPortState? = null

    private var serialPort: SerialPort? = null

    private val callback = object : SerialReadThread.DataReceiveCallback {
        override fun onDataReceive(value: String, data: ByteArray) = dataReceive(value, data)

        override fun onState(state: Int, msg: String?, e: Throwable?) {
            Log.v(TAG, "$state，$msg")
            listener?.onState(if (state == 2) 0 else state)
        }

        override fun isHex() = this@SerialPortManager.isHex

        override fun sleep() = this@SerialPortManager.sleep
    }

    fun isOpen() = serialPort != null

    fun openDevice(path: String, baudRate: Int): Boolean {
        serialPort = try {
            SerialPort(path, baudRate, callback)
        } catch (e: Exception) {
            Log.w(e, TAG, "打开串口失败：$path")
            null
        }
        return isOpen()
    }

    fun sendCommand(command: String) {
        try {
            serialPort?.write(if (isHex) ByteUtil.hexStr2Bytes(command) else command.toByteArray())
            Log.v(TAG, "发送：$command")
        } catch (e: Exception) {
            Log.w(e, TAG, "发送失败：$command")
        }
    }

    open fun dataReceive(data: String, bytes: ByteArray) {
    }
}
