/*
 * Request body naming a user and a device, both defaulting to zero.
 */
package wp.gates.jly.model.entity.net

import kelvin.yih.framework.net.request.BaseRequestBody

class UserDelBody: BaseRequestBody() {

    //设备ID
    var deviceId: Long = 0

    //用户ID
    var userId: Long = 0

}
