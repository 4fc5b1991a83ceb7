/*
 * Holds a user-list message whose named fields Gson fills. type and value pick the first non-null
 * field in the same fixed order, giving codes 0 to 4. Each caches its result, and -1 means not yet
 * resolved.
 */
package wp.gates.jly.model.entity.iot

import com.google.gson.annotations.SerializedName

class IotUserListValue {
    var value: Any = -1
        get() {
            // If all five fields are null, value stays -1 and is recomputed on the next read.
            if (field != -1) return field
            // The locals let each nullable property be smart-cast to non-null before it is
            // assigned to the Any field.
            val unlockingMode = unlockingMode
            val faceRecognition = faceRecognition
            val digitalPassword = digitalPassword
            val editName = editName
            val userList = userList
            when {
                unlockingMode != null -> field = unlockingMode
                faceRecognition != null -> field = faceRecognition
                digitalPassword != null -> field = digitalPassword
                editName != null -> field = editName
                userList != null -> field = userList
            }
            return field
        }

    var type: Int = -1
        get() {
            if (field != -1) return field
            // The order matches value's getter. For example, with both faceRecognition and
            // editName set, type is 1 and value holds the faceRecognition number.
            when {
                unlockingMode != null -> field = 0
                faceRecognition != null -> field = 1
                digitalPassword != null -> field = 2
                editName != null -> field = 3
                userList != null -> field = 4
            }
            return field
        }

    @SerializedName("DigitalPassword")
    var digitalPassword: Int? = null


    @SerializedName("EditName")
    var editName: String? = null

    @SerializedName("FaceRecognition")
    var faceRecognition: Int? = null

    @SerializedName("UnlockingMode")
    var unlockingMode: Int? = null

    @SerializedName("UserList")
    var userList: Int? = null
}
