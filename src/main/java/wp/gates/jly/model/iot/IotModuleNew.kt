/*
 * Drives a Wi-Fi IoT module over a serial port with AT commands and turns its replies into
 * readable status text. openDevice picks the port, then either rewrites the module's service list
 * or asks for its state. Each received chunk is split into lines, each line into a key and value,
 * and iotEvent maps these to a description for iotState. iotEvent can also start reports, sends
 * Wi-Fi commands, or adds or removes a temporary password from a cloud message. Delays run on a
 * fresh thread per call, so nested delays add up and commands are sent from background threads.
 */
package wp.gates.jly.model.iot

import android.os.SystemClock
import kelvin.yih.framework.common.utils.DateUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.endecode.RSAUtils
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.net.JsonUtils
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.IotInterface
import wp.gates.jly.common.interfaces.SerialPortState
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.PasswordModel
import wp.gates.jly.model.SerialPortManager
import wp.gates.jly.model.entity.TempPassword
import wp.gates.jly.model.entity.TempPasswordReport
import wp.gates.jly.model.entity.iot.IotTempPasswdValue
import wp.serialport.ByteUtil

class IotModuleNew : SerialPortManager(), IotInterface {
    /**
     * Gets one text description for each received line that has a key before an '='.
     */
    override var iotState: CallModelBack<String>? = null
    private var lastTime = 0L
    private val intervalTime by lazy { 60 * 1000 }

    override var sleep = 200L

    /**
     * When the serial layer reports state 0, the device is reopened, which also checks the SID
     * list again.
     */
    override var listener: SerialPortState? = object : SerialPortState {
        override fun onState(state: Int) {
            if (state == 0) {
                openDevice()
            }
        }
    }

    /**
     * Only reports whether the port is already open; it never opens it.
     */
    override fun open(): Boolean {
        return isOpen()
    }

    /**
     * Uses /dev/ttyS0 when mbType is 1 and /dev/ttyS9 otherwise, both at 115200 baud. If the
     * stored SID list differs from atSid, it is rewritten, and the module reboots. Otherwise
     * AT+STATE is sent after the default 300 ms.
     */
    override fun openDevice(): Boolean {
        val opened = openDevice(if (DataCentre.instance.mbType == 1) "/dev/ttyS0" else "/dev/ttyS9", 115200)
        if (opened) {
            if (atSid != DataCentre.instance.atSid) {
                delayed {
                    reWriteSid(atSid)
                }
            } else
                delayed {
                    state()
                }
        }
        return opened
    }

    // Service definitions written to the module with AT+SID
    val atSid: String by lazy {
        "lockState@status\$status,lockStatus@status\$status,battery@battery\$level,openEvent@mode\$openEvent,faultCode@fault\$code,publicKey@publicKey\$publicKey#s,encryptedText@encryptedText\$encryptedText#s,tempPasswd2@tempPasswd2\$remoteResult\$startTime#s\$timestamp#s\$endTime#s\$validTimes"
    }

    override fun dataReceive(data: String, bytes: ByteArray) {
        // The superclass runs first, then the raw bytes are logged as hex.
        super.dataReceive(data, bytes)
        Log.v(ByteUtil.bytes2HexStr(bytes, 0, bytes.size))

        // Several replies can come in one chunk. For example "+STATE=WIFI_CONNECT\r\n" splits into
        // two parts, the second empty; dealData ignores the empty part because it has no '='.
        val dataArray = data.split("\r\n")
        if (dataArray.size > 1) {
            Log.v("${dataArray.size}条指令拼接")
            dataArray.forEach {
                dealData(it)
            }
        } else
            dealData(data)
    }

    private fun dealData(data: String) {
        var newData = data
        // Only one kind of line ending is removed: "\r\n" if present, else "\r", else "\n".
        newData = if (data.contains("\r\n")) {
            newData.replace("\r\n", "")
        } else if (data.contains("\r")) {
            newData.replace("\r", "")
        } else if (data.contains("\n")) {
            newData.replace("\n", "")
        } else
            data
        Log.d("newData：" + newData)
        // When filled it holds three entries: key, the value's length as text, and the value.
        val lineData = ArrayList<String>()
        // The line without its line endings is what is parsed.
        val index = newData.indexOf("=")
        // Requires at least one character before the first '='. For "+STATE=WIFI_CONNECT" the key
        // is "+STATE" and the value "WIFI_CONNECT", of length 12.
        if (index > 0) {
            val key = newData.substring(0, index)
            val value = newData.substring(index + 1)
            val valueLength = value.length
            lineData.add(key)
            lineData.add(valueLength.toString())
            lineData.add(value)
        }
        var log: String? = null
        if (lineData.isNotEmpty()) {
            val event = lineData[0]
            val length = if (lineData.size > 1) {
                try {
                    lineData[1].length
                } catch (e: NumberFormatException) {
                    Log.wtf(e, TAG)
                    0
                }
            } else 0
            // lineData holds either zero or three entries, so index 2 exists whenever the size is
            // above 1.
            val v = if (lineData.size > 1) lineData[2] else null
            // Receives the unstripped line, so events it does not recognise return the text with
            // its line ending.
            val eventString = iotEvent(event, length, v, data)
            if (eventString != null) {
                iotState?.requestSuccess(eventString)
                log = "$eventString\ntlv：[$event,$length,$v]"
            }
        }
        if (log != null)
            Log.v(TAG, "接收数据：" + data + "\n事件：" + log + "\t" + lineData.size)
    }

    /**
     * Always returns a string. A recognised "+ok" or "+STATE" gives a fixed description,
     * "+PUTCHAR" gives "控制报文下发", and any other key returns the raw line.
     */
    private fun iotEvent(event: String, l: Int, v: String?, data: String): String {
        when (event) {
            "+ok" -> {
                return when (v) {
                    "START_SMARTLINK" -> {
                        "设备处于配网模式"
                    }

                    "SERVER_CONNECT" -> {
                        // Reaching the cloud starts the timed chain of reports in reportAll.
                        reportAll()
                        "设备连接云端，处于正常工作态"
                    }

                    else -> {
                        // The value appears in the text only in debug builds.
                        if (Log.isDebug()) "成功：$v" else "成功"
                    }
                }
            }

            "+STATE" -> {
                return when (v) {
                    "SERVER_CONNECT" -> {
                        reportAll()
                        "设备连接云端成功，处于正常工作态"
                    }

                    "START_SMARTLINK" -> ("设备处于配网模式")

                    "SMARTLINK_TIMEOUT" -> {
                        "设备配网处于 10 分钟超时状态"
                    }

                    "WIFI_CONNECTTING" -> {
                        "设备正在连接路由器"
                    }

                    "WIFI_CONNECT" -> {
                        // On joining the router, the module is asked for its MAC with AT+WSMAC.
                        wsmac()
                        "设备已经连上路由器"
                    }

                    "WIFI_DISCONNECT" -> {
                        "设备与路由器的连接断开"
                    }

                    "SERVER_CONNECTTING" -> {
                        "设备正在连接云端"
                    }

                    "SERVER_DISCONNECT" -> {
                        "设备与云端连接断开"
                    }

                    "SERVER_DISCONNECT_TIMEOUT" -> {
                        "设备与云端连接长时间断开"
                    }

                    "SERVER_DISCONNECT_REBOOT" -> {
                        "设备与云端连接长时间断开后进行重启"
                    }

                    "APP_REMOVE" -> {
                        "设备被 APP 解绑"
                    }

                    else -> {
                        "设备状态变化：$v"
                    }
                }
            }

            "+PUTCHAR" -> {
                if (v != null) {
                    // The limit of 2 keeps commas inside the JSON value. "encryptedText,{...}"
                    // gives the key "encryptedText" and the whole JSON.
                    val split = v.split(",", limit = 2)
                    if (split.size > 1) {
                        val key = split[0]
                        val v = split[1]
                        val length = v.length
                        when (key) {
                            "encryptedText" -> {
                                val nowTimestamp = System.currentTimeMillis()
                                // If the JSON cannot be parsed, tempPasswd2 reports remoteResult 7
                                // with the current time as both start and end, and handling stops.
                                val tempPasswdValue =
                                    JsonUtils.getInstance()?.fromJson(v, IotTempPasswdValue::class.java)
                                        ?: run {
                                            reportServiceState(
                                                "tempPasswd2",
                                                "{\"remoteResult\":7,\"startTime\":\"" + DateUtils.longToString(
                                                    nowTimestamp,
                                                    "yyyyMMdd'T'HHmmss'Z'", 0
                                                ) + "\",\"timestamp\":\"$nowTimestamp\",\"endTime\":\"" + DateUtils.longToString(
                                                    nowTimestamp,
                                                    "yyyyMMdd'T'HHmmss'Z'", 0
                                                ) + "\"}"
                                            )
                                            return "控制报文下发"
                                        }
                                // A missing encryptedText field gets the same remoteResult 7
                                // report.
                                val encryptedText = tempPasswdValue.encryptedText
                                    ?: kotlin.run {
                                        reportServiceState(
                                            "tempPasswd2",
                                            "{\"remoteResult\":7,\"startTime\":\"" + DateUtils.longToString(
                                                nowTimestamp,
                                                "yyyyMMdd'T'HHmmss'Z'", 0
                                            ) + "\",\"timestamp\":\"$nowTimestamp\",\"endTime\":\"" + DateUtils.longToString(
                                                nowTimestamp,
                                                "yyyyMMdd'T'HHmmss'Z'", 0
                                            ) + "\"}"
                                        )
                                        return "控制报文下发"
                                    }
                                // The output of RSAUtils.encryptPrivateKey with the stored private
                                // key is read as a fixed 80-character record. Any other length
                                // reports remoteResult 8.
                                val utf8RsaText =
                                    RSAUtils.encryptPrivateKey(encryptedText, DataCentre.instance.privateKey)
                                if (utf8RsaText != null && utf8RsaText.length == 80) {
                                    val tempPassword = TempPassword()
                                    // Record layout by position: 0–16 creation time
                                    // ("yyyyMMdd'T'HHmmss'Z'" is 16 characters), 16 type, 17 id,
                                    // 18–30 pub, 30–36 admin password, 36–46 password, 46–48
                                    // counter, 48–64 start, 64–80 end.
                                    tempPassword.creationTime = DateUtils.stringToLong(utf8RsaText.substring(0, 16), "yyyyMMdd'T'HHmmss'Z'", 0)
                                    val type = utf8RsaText.substring(16, 17).toIntOrNull()
                                    tempPassword.id = utf8RsaText.substring(17, 18).toIntOrNull()
                                    val pub = utf8RsaText.substring(18, 30)
                                    val pwd = utf8RsaText.substring(30, 36)
                                    // If the six-character admin password fails, nothing is saved
                                    // or deleted. remoteResult is 5 for type 1 and 6 for any other
                                    // type.
                                    if (!PasswordModel().verifyAdmin(pwd)) {
                                        reportServiceState(
                                            "tempPasswd2",
                                            "{\"remoteResult\":" + (if (type == 1) 5 else 6) + ",\"timestamp\":\"" + nowTimestamp + "\"}"
                                        )
                                    } else if (type == 1) {
                                        // The ten-character field is padded with '*', so
                                        // "123456****" becomes "123456".
                                        tempPassword.password = utf8RsaText.substring(36, 46).replace("*", "")
                                        tempPassword.counter = utf8RsaText.substring(46, 48).toIntOrNull()
                                        tempPassword.startTime = DateUtils.stringToLong(utf8RsaText.substring(48, 64), "yyyyMMdd'T'HHmmss'Z'", 0)
                                        tempPassword.endTime = DateUtils.stringToLong(utf8RsaText.substring(64, 80), "yyyyMMdd'T'HHmmss'Z'", 0)
                                        // A null start or end time is reported as 0.
                                        val startTime = tempPassword.startTime ?: 0L
                                        val endTime = tempPassword.endTime ?: 0L
                                        // Type 1 is reported as remoteResult 1 with its window and
                                        // counter, then stored.
                                        reportServiceState(
                                            "tempPasswd2",
                                            "{\"remoteResult\":1,\"startTime\":\"" + DateUtils.longToString(
                                                startTime,
                                                "yyyyMMdd'T'HHmmss'Z'", 0
                                            ) + "\",\"timestamp\":\"$nowTimestamp\",\"endTime\":\"" + DateUtils.longToString(
                                                endTime,
                                                "yyyyMMdd'T'HHmmss'Z'", 0
                                            ) + "\",\"validTimes\":${tempPassword.counter}}"
                                        )
                                        PasswordModel().saveTempPasswd(tempPassword)
                                    } else if (type == 2) {
                                        // Type 2 reports remoteResult 3 with no remaining uses and
                                        // deletes the entry built from the record. Here only
                                        // creationTime and id are set.
                                        reportServiceState(
                                            "tempPasswd2",
                                            "{\"remoteResult\":3,\"timestamp\":\"$nowTimestamp\",\"validTimes\":0}"
                                        )
                                        PasswordModel().delTempPasswd(tempPassword)
                                    }
                                } else
                                    reportServiceState(
                                        "tempPasswd2",
                                        "{\"remoteResult\":8,\"startTime\":\"" + DateUtils.longToString(
                                            nowTimestamp,
                                            "yyyyMMdd'T'HHmmss'Z'", 0
                                        ) + "\",\"timestamp\":\"$nowTimestamp\",\"endTime\":\"" + DateUtils.longToString(
                                            nowTimestamp,
                                            "yyyyMMdd'T'HHmmss'Z'", 0
                                        ) + "\"}"
                                    )
                                // Logged after any report, whatever the outcome.
                                Log.i("base64密文：" + encryptedText)
                            }

                            "tempPasswd2" -> {

                            }
                        }
                    }
                }
                // Every "+PUTCHAR" line returns this text, including unknown keys and values
                // without a comma.
                return "控制报文下发"
            }

            else -> {
                return data
            }
        }
    }

    override fun reportPublicKey() {
        reportServiceState("publicKey", "{\"publicKey\":\"" + DataCentre.instance.publicKey + "\"}")
    }

    /**
     * Times from the call: public key at 0, temp password at about 3000 ms, lockStatus(0) at about
     * 4000, battery 88 at about 4500, lockState at about 5000, fault code at about 6000.
     */
    private fun reportAll() {
        reportPublicKey()
        delayed(3000L) {
            reportTempPassword()
            delayed(1000L) {
                lockStatus(0)
                delayed(1000L) {
                    lockState()
                    delayed(1000L) {
                        faultCode()
                    }
                }
            }
        }
    }

    /**
     * Each call starts its own thread, which sleeps and then runs the block there. Exceptions from
     * the sleep are only logged, and the block still runs.
     */
    private fun delayed(ms: Long = 300, runnable: () -> Unit) {
        Thread(Runnable {
            try {
                SystemClock.sleep(ms)
            } catch (e: Exception) {
                Log.w(e)
            }
            runnable()
        }).start()
    }

    private fun reportServiceState(sid: String, value: String) {
        // Every report uses one frame. A battery level of 88 is sent as
        // AT+REPORT=battery,{"level":88} followed by \r\n.
        sendCommand("AT+REPORT=$sid,$value\r\n")
    }

    override fun batteryLevel(value: Int) {
        reportServiceState("battery", "{\"level\":$value}")
    }

    override fun faultCode(code: Int) {
        reportServiceState("faultCode", "{\"code\":$code}")
        // Fault code 2 is cleared by reporting code 0 twelve seconds later.
        if (code == 2)
            delayed(12000L) {
                faultCode(0)
            }
    }

    override fun openEvent(mode: Int) {
        // The open event goes out after the default 300 ms delay.
        delayed {
            reportServiceState("openEvent", "{\"openEvent\":$mode}")
        }
    }

    override fun lockState(status: Int) {
        reportServiceState("lockState", "{\"status\":$status}")
    }

    override fun lockStatus(status: Int) {
        reportServiceState("lockStatus", "{\"status\":$status}")
        // Half a second later, battery is reported as status + 88, so status 0 gives level 88.
        delayed(500) {
            batteryLevel(status + 88)
        }
    }

    override fun state() {
        // The reply comes back as a "+STATE=..." line, which iotEvent handles.
        sendCommand("AT+STATE\n")
    }

    override fun showCmd(isOn: Boolean) {
        sendCommand("AT+E=${if (isOn) "=on" else "off"}\n")
    }

    fun wsmac() {
        sendCommand("AT+WSMAC\n")
    }

    override fun reboot() {
        sendCommand("AT+Z\n")
    }

    override fun reset(model: Int) {
        sendCommand("AT+RESET\n")
    }

    /**
     * All services are cleared, the new list is written 300 ms later, and the module reboots 300
     * ms after that. Only if isSave is true does the stored copy change at that last step, so
     * openDevice then sees a match.
     */
    override fun reWriteSid(atSid: String, isSave: Boolean) {
        sendCommand("AT+DESID=ALL\r\n")
        delayed {
            sendCommand("AT+SID=$atSid\r\n")
            delayed {
                reboot()
                if (isSave) {
                    DataCentre.instance.atSid = atSid
                }
            }
        }
    }

    /**
     * With no password, or if the report's toString gives null, a fallback sends remoteResult 1
     * with zero uses and the current time.
     */
    override fun updateTempPassword(temp: TempPassword?) {
        val timeMillis = System.currentTimeMillis()
        if (temp != null) {
            val report = TempPasswordReport()
            // A null start or end is formatted from 0.
            report.startTime = DateUtils.longToString(temp.startTime ?: 0L, "yyyyMMdd'T'HHmmss'Z'", 0)
            report.endTime = DateUtils.longToString(temp.endTime ?: 0L, "yyyyMMdd'T'HHmmss'Z'", 0)
            report.validTimes = temp.counter
            report.remoteResult = 1
            val toString = report.toString()
            if (toString != null) {
                reportServiceState("tempPasswd2", toString)
                return
            }
        }
        reportServiceState("tempPasswd2", "{\"remoteResult\":1,\"validTimes\":0,\"timestamp\":\"${System.currentTimeMillis()}\"}")
    }

    /**
     * Picks the first stored password with uses left and the current time strictly between its
     * start and end. If none matches, or the table is empty, updateTempPassword gets null.
     */
    fun reportTempPassword() {
        val passwordAll = DatabaseModel.instance.findAll(TempPassword::class.java)
        var last: TempPassword? = null
        if (passwordAll.size > 0) {
            val nowTimestamp = System.currentTimeMillis()
            last = passwordAll.firstOrNull { s ->
                s.counter ?: 0 > 0
                        && nowTimestamp > s.startTime ?: 0L
                        && nowTimestamp < s.endTime ?: 0L
            }
        }
        updateTempPassword(last)
    }
}
