package wp.gates.jly.model.iot

import kelvin.yih.framework.common.utils.endecode.RSAUtils
import standin.SerialDevices
import wp.gates.jly.common.constant.DataCentre
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

/** The cloud's side of a temporary password: the 80-character order, encrypted with the public key the device reported. */
object Cloud {
    private fun utc(millis: Long) = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'").apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(millis))

    /** [type] 1 adds, 2 deletes; [middle] is the 18 characters between the id and the password. */
    fun sendTempPassword(type: Int, id: Int, middle: String, password: String, counter: Int) {
        val now = System.currentTimeMillis()
        val text = utc(now) + type + id + middle + password.padEnd(10, '*') + "%02d".format(counter) + utc(now - 3_600_000) + utc(now + 3_600_000)
        SerialDevices.iotModule.putTempPassword(RSAUtils.encryptPublicKey(text, DataCentre.getInstance().publicKey))
    }

    /** Whether the module was told this answer to a temporary password. */
    fun answered(remoteResult: Int) = SerialDevices.iotModule.received.any { it.contains("\"remoteResult\":$remoteResult") }
}
