/*
 * Theme picture given by a resource id, -1 when unset, or by a remote path.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.mvp.model.BaseBean

class ThemesPicture(var resId: Int = -1) : BaseBean() {
    var path: String =
        "https://gd-hbimg.huaban.com/4bb0b834733c153e5adceff33f3dd5e5694425746ad3c-zbo53c_fw1200"
}
