package wp.gates.jly.model.entity

import kelvin.yih.framework.mvp.model.BaseBean

/**
 * The intercom licence the server allocates.
 */
class RtcInfo : BaseBean() {
    var initString: String? = null
    var licence: String? = null
    var address: String? = null
}
