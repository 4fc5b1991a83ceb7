package wp.gates.jly.model.entity

import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType
import kelvin.yih.framework.mvp.model.BaseBean

/**
 * A temporary password from the cloud: usable counter times between startTime and endTime.
 */
@Table("TempPassword")
class TempPassword : BaseBean() {
    @PrimaryKey(AssignType.BY_MYSELF)
    var id: Int? = null
    var password: String? = null
    var counter: Int? = null
    var startTime: Long? = null
    var endTime: Long? = null
    var creationTime: Long? = null
}
