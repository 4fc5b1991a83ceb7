/*
 * Carries a real-time session message whose event code is derived once, and which serializes
 * itself as JSON.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.mvp.model.BaseBean
import kelvin.yih.framework.net.JsonUtils

class RtcMsg<D>(var data: D? = null) : BaseBean() {
    var sessionId: String? = null
    var fileno: String? = null
    var event: Int? = null
        get() {
            // The computed code is cached, so later changes to fileno or payload do not change it.
            if (field == null) {
                // A non-empty fileno gives 1; otherwise the command "openDoor" gives 2, and
                // anything else gives 0.
                field = when {
                    fileno.isNullOrEmpty() -> {
                        if (payload?.cmd == "openDoor") 2
                        else 0
                    }
                    else -> 1
                }
            }
            return field
        }
    var payload: Payload? = null
    var userName: String? = null
    val msg: String
        get() {
            return when {
                // Assumes data is a String, because any other type throws on the cast.
                data != null -> data as String
                else -> other ?: ""
            }
        }
    var other: String? = null

    override fun toString(): String {
        return JsonUtils.getInstance().toJson(this)
    }
}
