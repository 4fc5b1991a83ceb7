/*
 * Holds one face record in the LiteOrm table "FaceInfo": the image file path and raw face data,
 * with the id assigned on insert.
 */
package wp.gates.jly.model.entity

import com.litesuits.orm.db.annotation.PrimaryKey
import com.litesuits.orm.db.annotation.Table
import com.litesuits.orm.db.enums.AssignType

import kelvin.yih.framework.mvp.model.BaseBean

@Table("FaceInfo")
class FaceDB(val type: Int = 1) : BaseBean() {
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    var id: Int? = null
    var file: String? = null
    var faceData: ByteArray? = null

    constructor(userId: Int, type: Int = 1) : this(type)
}
