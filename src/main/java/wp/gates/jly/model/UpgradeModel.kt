/*
 * Asks the server for an upgrade for this device and hands the parsed result to the caller through
 * CallModelBack. The stored login token goes in a request header, and the device id goes in the
 * query string.
 */
package wp.gates.jly.model

import com.google.gson.reflect.TypeToken
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.net.NetRequestHeaderListener
import kelvin.yih.framework.net.response.ResponseResult
import wp.gates.jly.common.constant.Constant
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.net.NetResult
import wp.gates.jly.model.entity.UpgradeInfo

class UpgradeModel : BaseModel() {

    /**
     * The newest version the server offers this device; -2 without a login token.
     */
    fun queryUpgrade(modelBack: CallModelBack<UpgradeInfo>) {
        // Without a token it returns at once through fail, and no request is sent.
        val sdToken = DataCentre.getInstance().sdToken ?: return fail(-2, "请先登录", modelBack)
        getForm("${Constant.ApiUrl.queryUpgrade()}?deviceId=${DataCentre.getInstance().deviceId}", object : NetRequestHeaderListener<UpgradeInfo> {
            // The token captured above is sent as the "token" header.
            override fun header() = hashMapOf("token" to sdToken)

            // A TypeToken keeps the generic type NetResult<UpgradeInfo> for Gson, which erasure
            // would otherwise lose.
            override fun request(result: String?): NetResult<UpgradeInfo>? =
                fromJson(result, object : TypeToken<NetResult<UpgradeInfo>>() {}.type)

            // A null response or missing data is passed on as success(null), not as a failure.
            override fun requestSuccess(result: ResponseResult<UpgradeInfo>?) = success(result?.data, modelBack)

            override fun requestFail(status: Int, message: String?, result: ResponseResult<UpgradeInfo>?) =
                fail(status, message, modelBack)
        })
    }
}
