/*
 * Reports a temporary password's validity window and use count as JSON from toString.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.mvp.model.BaseBean
import kelvin.yih.framework.net.JsonUtils

class TempPasswordReport : BaseBean() {
    /**
     * Set to the creation time in milliseconds, as text.
     */
    var timestamp = System.currentTimeMillis().toString()
    var startTime: String? = null
    var endTime: String? = null
    var validTimes: Int? = null
    var remoteResult: Int? = null

    override fun toString(): String {
        return JsonUtils.getInstance().toJson(this)
    }
}
