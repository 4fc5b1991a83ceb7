/*
 * Maps a user row for the local database and the JSON user payload, and ties it to two one-to-one
 * face records, type 1 and type 2. The global recognition mode picks the record: mode 1 uses type
 * 1 (faceIR), any other mode uses type 2 (faceRGB). Reading either face property first queries the
 * database by id and type. If nothing is stored, it creates a new record instead, so both getters
 * return a non-null value. The file and faceData setters write through to the record for the
 * current mode. isInsertFace, faceInfo and isEdit are recomputed from faceData and state on every
 * read.
 */
package wp.gates.jly.model.entity

import com.google.gson.annotations.SerializedName
import com.litesuits.orm.db.annotation.Ignore
import com.litesuits.orm.db.annotation.Mapping
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType
import com.litesuits.orm.db.enums.Relation
import kelvin.yih.framework.mvp.model.BaseBean
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.model.DatabaseModel

@Table("UserInfo")
class UserInfo(
    state: Int = 1,
    remark: String? = null
) : BaseBean() {

    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int? = null
    var userId: Long? = null
    @SerializedName("userName")
    var name: String? = null
    @SerializedName("mobile")
    var phone: String? = null
    var password: String? = null
    var photo: String? = null
        get() {
            // 已是完整地址时不再拼接前缀
            if (!field.isNullOrEmpty() && field?.startsWith("http") == false) {
                // A relative photo path gets the download prefix once. The field is overwritten,
                // so later reads return the prefixed value and a path starting with http is left
                // as is.
                field = "https://media.example/download/image/${field}"
            }
            return field
        }
    /**
     * state defaults to 1, which is odd, so isEdit stays false until an even state is passed.
     */
    @Ignore var state = state
    @Ignore var remark = remark

    var file: String? = null
        /**
         * 保存人脸文件
        * */
        set(file) {
            // Calling faceIR or faceRGB here may run a database lookup before the file name is
            // copied into that record.
            field = file
            // 识别模式 1 为 IR，其余为 RGB
            if (DataCentre.instance.recMode == 1) {
                faceIR?.file = file
            } else {
                faceRGB?.file = file
            }

        }
        get() {
            // The first non-empty value is cached, checked in this order: own value, then photo
            // (already prefixed by its getter), then the type 2 record's file, then the type 1
            // record's file.
            if (field.isNullOrEmpty()) {
                field = photo
            }
            if (field.isNullOrEmpty()) {
                field = faceRGB?.file
            }
            if (field.isNullOrEmpty()) {
                field = faceIR?.file
            }
            return field
        }
    @Mapping(Relation.OneToOne)
    var faceIR: FaceDB? = null
        get() {
            if (field == null) {
                // The query matches the userId column against this entity's local auto-increment
                // id, and firstOrNull checks the type a second time.
                field = DatabaseModel
                    .getInstance()
                    .whereFind(
                        FaceDB::class.java,
                        "userId = ? and type = ?",
                        id,
                        1
                    )?.firstOrNull { it.type == 1 }
            }

            if (field == null) {
                // The new record is cached, so later writes through file or faceData reach the
                // same instance; it is bound to id only when id is known.
                field = id?.let { FaceDB(userId = it, type = 1) }
                    ?: FaceDB(type = 1)
            }
            return field
        }

    @Mapping(Relation.OneToOne)
    var faceRGB: FaceDB? = null
        get() {
            if (field == null) {
                field = DatabaseModel
                    .getInstance()
                    .whereFind(
                        FaceDB::class.java,
                        "userId = ? and type = ?",
                        id,
                        2
                    )?.firstOrNull { it.type == 2 }
            }
            if (field == null) {
                field = id?.let { FaceDB(userId = it, type = 2) }
                    ?: FaceDB(type = 2)
            }
            return field
        }
    @Ignore var faceData: ByteArray? = null
        set(faceData) {
            field = faceData
            // Only the record for the current mode is updated. After the getter has cached a
            // value, changing recMode does not make it reload from the other record.
            if (DataCentre.instance.recMode == 1) {
                faceIR?.faceData = field
            } else {
                faceRGB?.faceData = field
            }
        }
        /**
         * 数据库人脸数据
         */
        get() {
            // Only null triggers loading from the current mode's record; an empty array is kept as
            // it is.
            if (field == null) {
                field = if (DataCentre.instance.recMode == 1) {
                    faceIR?.faceData
                } else {
                    faceRGB?.faceData
                }
            }
            return field
        }
    // 是否插入人脸
    @Ignore var isInsertFace: Boolean = false
        get() = !(faceData == null || faceData?.isEmpty() == true)
        private set

    // 人脸Info
    @Ignore var faceInfo: String = ""
        /**
         * 人脸信息
         */
        get() = if (isInsertFace) {
            // With face data and an even state it shows the re-enter label, with face data and an
            // odd state the recorded label, and with no face data the prompt to record.
            if (isEdit) "重新录入" else "已录入"
        } else {
            "请录入人脸"
        }
        private set


    // 人脸ID
    @Ignore var faceId: Int? = null
        get() {
            if (field == null) {
                // Same mode choice as faceData. While the chosen record has no id, the field stays
                // null and the lookup repeats on each read.
                field = if (DataCentre.instance.recMode == 1) {
                    faceIR?.id
                } else {
                    faceRGB?.id
                }
            }
            return field
        }

    // state 为偶数时视为编辑状态
    @Ignore var isEdit: Boolean = false
        get() = state % 2 == 0
        private set


}
