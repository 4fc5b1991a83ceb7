/*
 * Wraps the device's backend calls and a local QR code render, reporting each outcome to a
 * CallModelBack. Each network method passes an anonymous NetRequestHeaderListener to postForm or
 * postJson. That listener supplies the token header, parses the JSON reply into NetResult and, on
 * success, copies fields into the DataCentre singleton before calling success. deviceLogin stores
 * sdToken, and call refuses to send without it, so login must succeed first. A 400 login failure
 * clears that token again.
 */
package wp.gates.jly.model

import android.graphics.Bitmap

import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

import kelvin.qr.zxing.common.CodeUtils
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.net.NetRequestHeaderListener
import kelvin.yih.framework.net.response.ResponseResult

import wp.gates.jly.common.constant.Constant
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.net.NetResult
import wp.gates.jly.model.entity.DeviceInfo
import wp.gates.jly.model.entity.RtcInfo
import wp.gates.jly.model.entity.net.UserCallBody

class DeviceModel : BaseModel() {

    /**
     * 设备登录
     */
    fun deviceLogin(modelBack: CallModelBack<DeviceInfo>) {
        // The serial number is sent as the deviceMac query parameter appended to the login URL.
        postForm(
            Constant.ApiUrl.deviceLogin() + "?deviceMac=" + DataCentre.getInstance().serialNo,
            object : NetRequestHeaderListener<DeviceInfo> {
                override fun header(): HashMap<String, String> {
                    val hashMap = HashMap<String, String>()
                    hashMap["token"] = "YOUR_DEVICE_TOKEN"
                    return hashMap
                }

                override fun request(result: String): NetResult<DeviceInfo> {
                    // The anonymous TypeToken subclass keeps the generic argument, so data is
                    // parsed as DeviceInfo rather than a plain map.
                    return fromJson(result, object : TypeToken<NetResult<DeviceInfo>>() {}.type)
                }

                override fun requestSuccess(result: ResponseResult<DeviceInfo>?) {
                    result?.data?.let {
                        DataCentre.getInstance().apply {
                            // Values are stored only when both data and its device are present. A
                            // reply without a device leaves the earlier deviceId and sdToken in
                            // place, yet still reports success.
                            it.device?.let { device ->
                                deviceId = device.deviceId
                                sdToken = device.token
                            }
                        }
                    }
                    success(result?.data, modelBack)
                }

                override fun requestFail(
                    status: Int,
                    message: String?,
                    result: ResponseResult<DeviceInfo>?
                ) {
                    // The listener hears of the failure before the session is cleared. On status
                    // 400, sdToken becomes null and operId -1, so a later call fails with -2 until
                    // deviceLogin succeeds again.
                    fail(status, message, modelBack)
                    if (status == 400) {
                        DataCentre.getInstance().apply {
                            sdToken = null
                            operId = -1
                        }
                    }
                }
            })
    }

    /**
     * 分配RTC的用户标识
     */
    fun rtcLicenceAllocate(modelBack: CallModelBack<RtcInfo>) {
        postForm(
            Constant.ApiUrl.getRtcLicenceAllocate(),
            object : NetRequestHeaderListener<RtcInfo> {
                override fun header(): HashMap<String, String> {
                    val header = HashMap<String, String>()
                    val sdToken =
                        "YOUR_RTC_TOKEN"
                    header["token"] = sdToken
                    return header
                }

                override fun formBody(): HashMap<String, String> {
                    val body = HashMap<String, String>()
                    body["customer"] = "2"
                    // The device is identified by its serial number under the mac key, the same
                    // value deviceLogin sends as deviceMac.
                    body["mac"] = DataCentre.getInstance().serialNo
                    return body
                }

                override fun request(result: String): NetResult<RtcInfo> {
                    return fromJson(result, object : TypeToken<NetResult<RtcInfo>>() {}.type)
                }

                override fun requestSuccess(result: ResponseResult<RtcInfo>?) {
                    result?.data?.let {
                        DataCentre.getInstance().apply {
                            // The three RTC values are kept in DataCentre for later reads. A reply
                            // with null data leaves them unchanged and passes null to success.
                            rtcInit = it.initString
                            rtcOwnId = it.licence
                            rtcAddress = it.address
                        }
                    }
                    success(result?.data, modelBack)
                }

                override fun requestFail(
                    status: Int,
                    message: String?,
                    result: ResponseResult<RtcInfo>?
                ) {
                    fail(status, message, modelBack)
                }
            })
    }

    /**
     * 根据一串序列号生成二维码
     *
     * @param data 序列号
     * @param sideLength 二维码边长
     * @param modelBack
     */
    fun getQRCodeBySerialNo(data: String, sideLength: Int, modelBack: CallModelBack<Bitmap>) {
        val observable = Observable
            .create(ObservableOnSubscribe<Bitmap> {
                // The image is square, sideLength by sideLength. When createImage returns null, no
                // item is emitted and the stream only completes.
                val bitmap = CodeUtils.createImage(data, sideLength, sideLength, null)
                if (bitmap != null) it.onNext(bitmap)
                it.onComplete()
            })
        subscribeMainThread(observable, modelBack)
    }

    /**
     * 呼叫
     *
     * @param body
     * @param modelBack
     */
    fun call(body: UserCallBody, modelBack: CallModelBack<Any>) {
        // The token is read once here and captured by header(), so a later change in DataCentre
        // does not affect this request.
        val sdToken = DataCentre.getInstance().sdToken
        if (sdToken != null) {
            // A null from fromJsonString ends in fail with -1 and no request. A missing token ends
            // in fail with -2.
            body.fromJsonString()?.let {
                postJson(
                    Constant.ApiUrl.callUser(),
                    it,
                    object : NetRequestHeaderListener<Any> {
                        override fun header(): HashMap<String, String> {
                            val hashMap = HashMap<String, String>()
                            hashMap["token"] = sdToken
                            return hashMap
                        }

                        override fun request(result: String): NetResult<Any> {
                            return fromJson(result, object : TypeToken<NetResult<Any>>() {}.type)
                        }

                        override fun requestSuccess(result: ResponseResult<Any>?) {
                            success(result?.data, modelBack)
                        }

                        override fun requestFail(
                            status: Int,
                            message: String?,
                            result: ResponseResult<Any>?
                        ) {
                            fail(status, message, modelBack)
                        }
                    })
            } ?: run {
                fail(-1, "请求参数异常", modelBack)
            }
        } else {
            fail(-2, "请先登录", modelBack)
        }
    }

}
