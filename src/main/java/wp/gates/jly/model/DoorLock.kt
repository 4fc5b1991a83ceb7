/*
 * Drives a door lock over a serial port. Construction opens the port in hex mode, setLock writes
 * lock or unlock frames, and dataReceive maps reply frames to a callback state and an IoT lock
 * status report. Replies are matched by exact string equality, so a frame must arrive as exactly
 * one of the listed strings to trigger anything, while msgList only supplies log labels.
 */
package wp.gates.jly.model

import kelvin.yih.framework.common.utils.Log

class DoorLock : SerialPortManager() {

    /**
     * 开关锁回调
     */
    var callback: LockCallback? = null

    private var lastTime = 0L

    private val intervalTime: Int by lazy { 1_000 * 60 }

    /**
     * Set from setLock's argument rather than from device replies, so it reflects the last command
     * sent, not a confirmed state.
     */
    var isLocked = true

    /** 门禁开关消息提示 */
    private val msgList = listOf("F0F0FF5A052C002C" to "开锁流水灯控制发送",
            "F0F0FF5A052D002D" to "关锁流水灯控制发送",
            "F0F0FF5A05A100A1" to "开锁应答",
            "F0F0FF5A05AC00AC" to "开锁流水灯控制应答",
            "F0F0FF5A05AD00AD" to "关锁流水灯控制应答",
            "F0F0FF5A062F00C9F8" to "关锁成功应答",
            "F0F0FF5A091C000102020021" to "门磁开",
            "F0F0FF5A091C002002020141" to "门磁关",
            "0FFF5A05A200A2" to "关锁应答"/*上锁*/)

    init {
        initLock()
    }

    private fun initLock() {
        // The port is opened only when not already open, but isHex is set on every call.
        if (!isOpen()) openDevice("/dev/ttyS7", 9600)
        isHex = true
    }

    /**
     * With the default false this unlocks; each call writes two frames, and for unlock the same
     * frame is written twice.
     */
    fun setLock(isOff: Boolean = false) {
        isLocked = isOff
        sendCommand(if (isOff) "0FFF5A05220022" /*关锁*/ else "0FFF5A05210021" /*开锁*/)
        sendCommand(if (isOff) "0000000000000000000002000C00000E" else "0FFF5A05210021")
        Log.d(if (isLocked) "上锁" else "开锁")
    }

    fun getLockInfo() {
        sendCommand("0FFF5A050E002C0E")
    }


    override fun dataReceive(data: String, bytes: ByteArray) {
        // unknown messages are logged as received, empty ones are skipped
        val message = msgList.find {
            it.first == (data)
        }?.second ?: data.ifEmpty { null }
        // Both the lock reply and the lock-success reply report state 0 and call lockStatus with
        // no argument; only the unlock reply reports 1 and passes 1 to lockStatus.
        if (data == "0FFF5A05A200A2"/*上锁*/) {
            callback?.onState(0)
            HardwareManage.getInstance().iotModule.lockStatus()
        } else if (data == "F0F0FF5A05A100A1"/*开锁*/) {
            callback?.onState(1)
            HardwareManage.getInstance().iotModule.lockStatus(1)
        } else if (data == "F0F0FF5A062F00C9F8") {/*关锁*/
            callback?.onState(0)
            HardwareManage.getInstance().iotModule.lockStatus()
        }
        if (message != null) {
            Log.v(message)
        }
    }

    interface LockCallback {

        /**
         * 锁状态回调
         * @param state 0:上锁
         */
        fun onState(state: Int)
    }
}
