/*
 * Holds two parallel arrays that pair IoT property ids with category names by index, and
 * serializes the object through the shared JSON helper.
 */
package wp.gates.jly.model.entity.iot

import kelvin.yih.framework.mvp.model.BaseBean
import kelvin.yih.framework.net.JsonUtils

class IotConfig : BaseBean() {

    private val sId  = arrayOf( "lockState","lockStatus" ,"battery" ,"faultCode" ,"publicKey" ,"encryptedText" ,"tempPasswd2")
    private val sType  = arrayOf( "status" , "status","battery" ,"fault" ,"publicKey" ,"encryptedText" ,"tempPasswd2")

    fun toJson(): String {
        return JsonUtils.getInstance().toJson(this)
    }
}
