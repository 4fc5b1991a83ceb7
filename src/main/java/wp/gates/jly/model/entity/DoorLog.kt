/*
 * Stores one door-opening event in the LiteOrm table "DoorLog", with display labels derived from
 * its codes.
 */
package wp.gates.jly.model.entity

import com.litesuits.orm.db.annotation.Ignore
import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

import kelvin.yih.framework.mvp.model.BaseBean

@Table("DoorLog")
class DoorLog(var openEvent: Int = 1, var userId: Int? = null) :
    BaseBean() {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int? = null
    var push = 0
    /**
     * Fixed when the object is constructed, so it marks creation time rather than insert time.
     */
    val time: Long = System.currentTimeMillis()

    /**
     * Not stored; recomputed on every read, with codes 1 to 3 mapping to fixed labels and any
     * other code giving the unknown label.
     */
    @Ignore
    var eventName: String = ""
        get() {
            field = when (openEvent) {
                0x01 -> "密码开锁"
                0x02 -> "人脸识别"
                0x03 -> "临时密码开锁"
                else -> "未知"
            }
            return field
        }
        private set

    /**
     * A push value other than 0 or 1 leaves the label last read, which is empty at first.
     */
    @Ignore
    var pushMsg: String = ""
        get() {
            when (push) {
                0 -> field = "未上报"
                1 -> field = "已上报"
            }
            return field
        }
        private set
}
