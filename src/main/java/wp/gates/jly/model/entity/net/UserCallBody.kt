/*
 * Request body carrying a user ID and the device ID read from DataCentre.
 */
package wp.gates.jly.model.entity.net

import kelvin.yih.framework.net.request.BaseRequestBody

import wp.gates.jly.common.constant.DataCentre

class UserCallBody(
    var userId: Long? = 0
) : BaseRequestBody() {
    var deviceId: Long = DataCentre.getInstance().deviceId
}
