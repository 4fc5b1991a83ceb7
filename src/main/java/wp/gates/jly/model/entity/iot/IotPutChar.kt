package wp.gates.jly.model.entity.iot

import com.google.gson.annotations.SerializedName

class IotPutChar {
    var type: Int = -1
        get() {
            // -1 means not yet derived. The priority is userList, then tempPasswd, then
            // encryptedText. With none set, it stays -1 and is checked again.
            if (field != -1) return field
            when {
                userList != null -> field = 0
                tempPasswd != null -> field = 1
                encryptedText != null -> field = 2
            }
            return field
        }

    var value: Any? = -1
        get() {
            // With nothing set, null is returned and nothing is cached, so a later read finds
            // fields set after this one.
            if (field != -1) return field
            when {
                userList != null -> field = userList
                tempPasswd != null -> field = tempPasswd
                encryptedText != null -> field = encryptedText
                else -> return null
            }
            return field
        }

    @SerializedName("UserList")
    var userList: IotUserListValue? = null
    @SerializedName("tempPasswd2")
    var tempPasswd: IotTempPasswdValue? = null
    var encryptedText: IotTempPasswdValue? = null
}
