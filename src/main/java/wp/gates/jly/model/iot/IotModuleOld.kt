/*
 * Drives a serial-port IoT module through a text protocol in which every frame is
 * "event,length,value" followed by a newline. Incoming lines reach dataReceive, which splits them
 * and hands event, length and value to iotEvent. iotEvent answers property queries, completes the
 * device-info handshake, applies remote temporary-password commands and reacts to network status,
 * and any non-null text it returns is forwarded to iotState. Outgoing JSON goes out as getChar
 * frames (answers) or reportChar frames (pushes), each prefixed with its UTF-8 byte count.
 * Heartbeats are throttled through lastTime, and cloud status 1 triggers reportAll.
 */
package wp.gates.jly.model.iot

import android.text.TextUtils
import kelvin.yih.framework.common.utils.DateUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.endecode.RSAUtils
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.net.JsonUtils
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.IotInterface
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.PasswordModel
import wp.gates.jly.model.SerialPortManager
import wp.gates.jly.model.entity.TempPassword
import wp.gates.jly.model.entity.iot.IotConfig
import wp.gates.jly.model.entity.iot.IotPutChar
import wp.gates.jly.model.entity.iot.IotTempPasswdValue
import wp.gates.jly.model.entity.iot.IotUserListValue

class IotModuleOld : SerialPortManager(), IotInterface {

    /**
     * Time in milliseconds of the last heartbeat sent; starting at 0 lets the first heartbeat
     * through, because the current time minus 0 exceeds the interval.
     */
    private var lastTime: Long = 0
    /**
     * Heartbeat throttle window of 60 000 ms, one minute.
     */
    private val intervalTime: Int by lazy { 60 * 1000 }
    /**
     * Receives the description string for each incoming line that iotEvent turns into a non-null
     * result.
     */
    override var iotState: CallModelBack<String>? = null

    override fun open(): Boolean = isOpen()

    /**
     * mbType 1 selects /dev/ttyS0 and any other value /dev/ttyS9, both at 115200 baud.
     */
    override fun openDevice(): Boolean = openDevice(if (DataCentre.getInstance().mbType == 1) "/dev/ttyS0" else "/dev/ttyS9", 115200)

    override fun dataReceive(data: String, bytes: ByteArray) {
        super.dataReceive(data, bytes)

        var str: String? = null
        // Splitting on every comma yields the event and length, but the value is cut from the raw
        // data further down, so commas inside a JSON payload survive.
        val tlvArray = data.split(",")
        if (tlvArray.isNotEmpty()) {
            val event = tlvArray[0]
            var length = 0
            if (tlvArray.size > 1) {
                try {
                    // A non-numeric length is logged and left at 0, which keeps value empty.
                    length = tlvArray[1].toInt()
                } catch (e: NumberFormatException) {
                    Log.w(e, TAG)
                }
            }
            var value = ""
            if (tlvArray.size > 2 && length > 0) {
                // The value starts after the event, the length field and two commas; for
                // "getChar,7,battery" that is 7 + 1 + 2 = 10, giving "battery". Anything past the
                // declared length is dropped.
                value = data.substring(event.length + tlvArray[1].length + 2)
                if (value.length > length) {
                    value = value.substring(0, length)
                }
            }
            // A null result, such as a throttled heartbeat, produces neither a log line nor an
            // iotState callback.
            iotEvent(event, length, value, data)?.also {
                str = """$it
tlv：[$event,$length,$value]"""
                iotState?.requestSuccess(it)
            }
        }
        str?.also {
            Log.v(TAG, "接收数据：$data\n事件：$it")
        }
    }

    /**
     * Returns a readable description of the event, or null when nothing should be reported; an
     * event with no branch falls through and returns the raw line.
     */
    private fun iotEvent(event: String, length: Int, value: String, data: String): String? {
        when (event) {
            "heartbeat" -> return heartbeat() // 模组发送心跳
            "getChar" -> { // 单个服务属性查询
                if (value != null) {
                    when (value) {
                        "battery" -> { // 电池
                            getServiceState("{\"battery\":{\"level\":100}}")
                            return "电池"
                        }
                        "lockStatus" -> { // 锁状态
                            // Locked maps to 0 and unlocked to 1, while lockState below maps an
                            // open lock to 1.
                            val status = if (HardwareManage.getInstance().lock.isLocked) 0 else 1
                            lockStatus(status)
                            return "锁状态$status"
                        }
                        "lockState" -> { // 门锁状态
                            val status = if (HardwareManage.getInstance().lock.isOpen()) 1 else 0
                            lockState(status)
                            return "门锁状态$status"
                        }
                        "openEvent" -> { // 开锁事件
                            getServiceState("{\"openEvent\":{\"openEvent\":1}}")
                            // An empty string is still non-null, so iotState is notified with it.
                            return ""
                        }
                        "UserList" -> { // 用户列表
                            getServiceState("{\"UserList\":{\"UserList\":1}}")
                            return "用户列表"
                        }
                        "alarm" -> { // 警报
                            getServiceState("{\"alarm\":{\"alarmEvent\":1}}")
                            return "警报"
                        }
                        "tempPasswd2", // 临时密码
                        "faultCode", // 故障代码
                        "encryptedText" // 临时密码加密
                        -> return null
                        "publicKey" -> { // 公钥获取
                            // The answer to the query, not the empty no-argument override.
                            reportPublicKey(true)
                            return null
                        }
                    }
                }
                return "查询单个服务状态：$data"
            }
            "getDevInfo" -> { // 查询设备配置
                // Handshake: an empty request (length 0) is answered with the device description.
                // Once the module replies "ok" (length 2), the service configuration is sent,
                // followed by the public key under tempPasswd2.
                if (length == 0) {
                    val devInfoData = "{\"v\":\"1.0.0\",\"dv\":\"1.0.0\",\"prodId\":\"YOUR_PROD_ID\",\"deviceTypeId\":\"04B\",\"manufacturerId\":\"gnc\",\"deviceModel\":\"JL-Y001\",\"deviceTypeNameEn\":\"Smart Lock\",\"manufacturerNameEn\":\"Acme\",\"networkType\":\"BLE\",\"acKey\":\"YOUR_AC_KEY\",\"productSeries\":\"Acme  CM\",\"productKey\":\"YOUR_PRODUCT_KEY\",\"marketName\":\"艾克美智能门\",\"brand\":\"Acme\"}"
                    // The length field counts UTF-8 bytes rather than characters, so the Chinese
                    // marketName adds three bytes per character.
                    sendCommand("getDevInfo,${devInfoData.toByteArray().size},${devInfoData}\n")
                } else if (length == 2 && TextUtils.equals("ok", value)) {
                    // 服务配置
                    val serviceProperty = IotConfig().toJson()
                    sendCommand("reportService,${serviceProperty.toByteArray().size},${serviceProperty}\n")
                    // 公钥
                    val serviceProperty2 = "{\"tempPasswd2\":{\"publicKey\":\"" + DataCentre.getInstance().publicKey + "\"}}"
                    sendCommand("reportService,${serviceProperty2.toByteArray().size},${serviceProperty2}\n")
                }
                return "查询设备配置$value"
            }
            "getMac" -> return "获取MAC"
            "putChar" -> { // 命令下发
                // If the value does not parse into IotPutChar, the also block is skipped and the
                // generic result below is returned.
                JsonUtils.getInstance()?.fromJson(value, IotPutChar::class.java)?.also { iotPutCharData ->
                    "命令下发".also {
                        // Type 0 treats the value as a user-list command; types 1 and 2 treat it
                        // as a temporary-password command.
                        when (iotPutCharData.type) {
                            0 -> {
                                (iotPutCharData.value as IotUserListValue).also { iotUserListValueData ->
                                    when (iotUserListValueData.type) {
                                        0 -> "开锁方式" // 开锁方式
                                        1 -> { // 人脸识别
                                            reportServiceState("{\"lockStatus\":{\"status\":${iotUserListValueData.value}}}")
                                            reportServiceState("{\"battery\":{\"level\":${iotUserListValueData.value}}}")
                                            batteryLevel(77)
                                            "人脸识别"
                                        }
                                        2 -> { // 数字密码
                                            reportServiceState("{\"battery\":{\"level\":${iotUserListValueData.value as Int + 99}}}")
                                            "数字密码"
                                        }
                                        3 -> "编辑名称"
                                        4 -> {
                                            reportServiceState("{\"UserList\":{\"FaceRecognition\":1}}")
                                            reportServiceState("{\"UserList\":{\"DigitalPassword\":1}}")
                                            "用户列表"
                                        }
                                        else -> return "命令下发"
                                    }.also { s ->
                                        return "$s${iotUserListValueData.value}"
                                    }
                                }
                            }
                            1, 2 -> {
                                (iotPutCharData.value as IotTempPasswdValue).also { iotTempPasswdValue ->
                                    iotTempPasswdValue.encryptedText?.also { encryptedText ->
                                        val currentTime = System.currentTimeMillis()
                                        // A usable result is exactly 80 characters of fixed-width
                                        // fields: creation time 0–16, type 16, id 17, isSync
                                        // 18–30, serverIp 30–36, password 36–46, counter 46–48,
                                        // start 48–64, end 64–80.
                                        RSAUtils.encryptPrivateKey(encryptedText, DataCentre.getInstance().privateKey).also {
                                            if (it != null && it.length == 80) {
                                                TempPassword().also { tempPassword ->
                                                    val creationTime = it.substring(0, 16) // 创建时间
                                                    // Each 16-character timestamp has the form
                                                    // yyyyMMdd'T'HHmmss'Z' (8 + 1 + 6 + 1 characters).
                                                    tempPassword.creationTime = DateUtils.stringToLong(creationTime, "yyyyMMdd'T'HHmmss'Z'", 0)
                                                    val type = it.substring(16, 17).toIntOrNull() // 类型
                                                    tempPassword.id = it.substring(17, 18).toIntOrNull()
                                                    val isSync = it.substring(18, 30)
                                                    val serverIp = it.substring(30, 36)

                                                    // Type 1 saves the password and answers remoteResult
                                                    // 1 with its window and count. Type 2 deletes it and
                                                    // answers remoteResult 3. Any other type sends
                                                    // nothing.
                                                    if (type != null && type == 1) {
                                                        val password = it.substring(36, 46) // 密码
                                                        // The 10-character field is padded with '*', so
                                                        // "1234******" is stored as "1234".
                                                        tempPassword.password = password.replace("*", "")
                                                        tempPassword.counter = it.substring(46, 48).toIntOrNull()
                                                        tempPassword.startTime = DateUtils.stringToLong(it.substring(48, 64), "yyyyMMdd'T'HHmmss'Z'", 0)
                                                        tempPassword.endTime = DateUtils.stringToLong(it.substring(64, 80), "yyyyMMdd'T'HHmmss'Z'", 0)
                                                        getServiceState("{\"tempPasswd2\":{\"remoteResult\":1,\"startTime\":\"" + DateUtils.longToString(tempPassword.startTime
                                                                ?: 0, "yyyyMMdd'T'HHmmss'Z'", 0) + "\",\"timestamp\":\"" + currentTime + "\",\"endTime\":\"" + DateUtils.longToString(tempPassword.endTime
                                                                ?: 0, "yyyyMMdd'T'HHmmss'Z'", 0) + "\",\"validTimes\":" + tempPassword.counter + "}}")
                                                        // 保存数据
                                                        PasswordModel().saveTempPasswd(tempPassword)
                                                    } else if (type != null && type == 2) {
                                                        getServiceState("{\"tempPasswd2\":{\"remoteResult\":3,\"validTimes\":0}}")
                                                        PasswordModel().delTempPasswd(tempPassword)
                                                    }
                                                }
                                            } else {
                                                // A null result or any length other than 80 is
                                                // answered with remoteResult 8, with both start and
                                                // end set to the current time.
                                                getServiceState("{\"tempPasswd2\":{\"remoteResult\":8,\"startTime\":\"" + DateUtils.longToString(currentTime, "yyyyMMdd'T'HHmmss'Z'", 0) + "\",\"timestamp\":\"" + currentTime + "\",\"endTime\":\"" + DateUtils.longToString(currentTime, "yyyyMMdd'T'HHmmss'Z'", 0) + "\",\"validTimes\":0}}")
                                            }
                                            Log.i("base64密文：$encryptedText")
                                        }
                                    }
                                }
                                return "下发你是密码"
                            }
                            else -> return ""
                        }
                    }
                }
                return "命令下发"
            }
            "getWifiStatus" -> {
                // An empty value is only a request; a numeric value is the module's connection
                // state.
                if (value.isNullOrEmpty()) {
                    return "获取/下发设备网络状态"
                } else {
                    try {
                        // A non-numeric value makes toInt throw, and the catch below reports the
                        // raw value.
                        return when (value.toInt()) {
                            0 -> "设备与云端连接断开"
                            1 -> {
                                // Reaching the cloud (state 1) pushes the full device state once.
                                reportAll()
                                "设备连接云端成功, 处于正常工作状态" // 在线
                            }
                            6 -> "设备处于 10 分钟超时状态"
                            7 -> "设备正在连接路由器"
                            8 -> "设备已经连上路由器"
                            9 -> "设备正在连接云端"
                            10 -> "设备与路由器的连接断开"
                            else -> "获取/下发设备网络状态：$value"
                        }
                    } catch (e: Exception) {
                        Log.w(e)
                        return "获取/下发设备网络状态 e$value"
                    }
                }
            }
            "reportService" -> { // 上报设备服务属性
                // The module's acknowledgement of a reportService frame; the returned text is the
                // same whether or not it says "ok".
                if (length == 2) {
                    TextUtils.equals("ok", value)
                }
                return "上报设备服务属性"
            }
            "reboot" -> return "让模组重启"
            "putSync" -> {
                // Sync requests are answered with an empty putSync frame.
                sendCommand("putSync,0\n")
                return "设备状态同步"
            }
        }
        return data
    }

    override fun showCmd(isOn: Boolean) {
    }

    /**
     * Sends at most one heartbeat per interval and returns null within the window. Each heartbeat
     * also requests the network status and the MAC, whose replies come back through dataReceive.
     */
    private fun heartbeat(): String? {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime > intervalTime) {
            sendCommand("heartbeat,0\n")
            state()
            sendCommand("getMac,0\n")
            // Updated only after sending, so skipped heartbeats do not push the window forward.
            lastTime = currentTime
            return "发送心跳"
        }
        return null
    }

    private fun getServiceState(property: String) {
        // For {"battery":{"level":100}} (25 bytes) this sends "getChar,25,{...}" followed by a
        // newline.
        sendCommand("getChar,${property.toByteArray().size},${property}\n")
    }

    override fun reportPublicKey() {
    }

    /**
     * With get true the key goes out as a getChar answer; with false it is pushed as a reportChar
     * report.
     */
    private fun reportPublicKey(get: Boolean = true) {
        if (!get) { // 主动上报，其它应该获取
            reportServiceState("{\"publicKey\":{\"publicKey\":\"" + DataCentre.getInstance().publicKey + "\"}}")
        } else {
            getServiceState("{\"publicKey\":{\"publicKey\":\"" + DataCentre.getInstance().publicKey + "\"}}")
        }
    }

    /**
     * Pushes the public key, fault code, lock status, lock state and the current temporary
     * password, in that order.
     */
    private fun reportAll() {
        reportPublicKey(false)
        faultCode()
        // As the getChar answer: a locked lock is 0, an unlocked one 1.
        lockStatus(if (HardwareManage.getInstance().lock.isLocked) 0 else 1)
        lockState()
        reportTempPassword()
    }

    private fun reportServiceState(property: String) {
        // Same frame layout as getServiceState but with the reportChar event, used for unsolicited
        // pushes.
        sendCommand("reportChar,${property.toByteArray().size},${property}\n")
    }

    override fun batteryLevel(level: Int) {
        reportServiceState("{\"battery\":{\"level\":${level}}}")
    }

    override fun faultCode(code: Int) {
        getServiceState("{\"faultCode\":{\"code\":${code}}}")
    }

    override fun openEvent(mode: Int) {
        reportServiceState("{\"openEvent\":{\"openEvent\":${mode}}}")
    }

    override fun lockState(sleep: Int) {
        getServiceState("{\"lockState\":{\"status\":${sleep}}}")
    }

    /**
     * The same lockStatus JSON is sent twice, first as a getChar answer and then as a reportChar
     * report.
     */
    override fun lockStatus(status: Int) {
        "{\"lockStatus\":{\"status\":${status}}}".also {
            getServiceState(it)
            reportServiceState(it)
        }
    }

    override fun state() {
        sendCommand("getWifiStatus,0\n")
    }

    override fun reboot() {
        sendCommand("reboot,0\n")
    }

    override fun reset(model: Int) {
        // Each length field matches its value: "BLE" and "DFT" are 3 characters, "AP" is 2.
        val str = when (model) {
            1 -> "resetNet,3,BLE" // 蓝牙配网
            2 -> "resetNet,2,AP" // AP配网
            else -> "resetNet,3,DFT" // 恢复出厂设置
        }
        sendCommand("$str\n")
    }

    override fun reWriteSid(command: String, isSave: Boolean) {

    }

    /**
     * A null password is reported as validTimes 0 with only a timestamp. Otherwise the start and
     * end times are formatted in the protocol's timestamp pattern, and a null counter is sent as
     * 0.
     */
    override fun updateTempPassword(temp: TempPassword?) {
        val currentTime = System.currentTimeMillis()
        if (temp != null) {
            getServiceState("{\"tempPasswd2\":{\"startTime\":\"" + DateUtils.longToString(temp.startTime ?: 0, "yyyyMMdd'T'HHmmss'Z'", 0) + "\",\"timestamp\":\"" + currentTime + "\",\"endTime\":\"" + DateUtils.longToString(temp.endTime
                    ?: 0, "yyyyMMdd'T'HHmmss'Z'", 0) + "\",\"validTimes\":${temp.counter ?: 0}}}")
        } else {
            getServiceState("{\"tempPasswd2\":{\"validTimes\":0,\"timestamp\":\"" + System.currentTimeMillis() + "\"}}")
        }
    }

    /**
     * Picks the first stored password, in findAll order, that has uses left and a window strictly
     * containing the current time. A null start or end counts as 0, so a password without an end
     * time never qualifies.
     */
    fun reportTempPassword() {
        var maxTemp: TempPassword? = null
        val temps = DatabaseModel.getInstance().findAll(TempPassword::class.java)
        if (temps.size > 0) {
            val currentTime = System.currentTimeMillis()
            for (temp in temps) {
                if ((temp.counter ?: 0) > 0 && currentTime > (temp.startTime
                                ?: 0) && currentTime < (temp.endTime ?: 0)) {
                    maxTemp = temp
                    break
                }
            }
        }
        // When no password qualifies, maxTemp stays null and validTimes 0 is reported.
        updateTempPassword(maxTemp)
    }
}
