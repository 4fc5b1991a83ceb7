/*
 * The request body for saving a user against a device.
 */
package wp.gates.jly.model.entity.net

import kelvin.yih.framework.net.request.BaseRequestBody

class UserSaveBody : BaseRequestBody() {
    /**
     * Defaults to 0 rather than null, so it is always present.
     */
    var deviceId: Long = 0
    var userId: Long? = null
    var userName: String? = null
    var mobile: String? = null
    var password: String? = null
}
