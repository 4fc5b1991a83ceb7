/*
 * Runs the device-binding screen. getQRCode fetches a QR bitmap for the device serial number and
 * shows it. checkBind starts a repeating main-thread timer that calls login on each tick. The
 * first login with a non-null response configures MQTT if it is not already connecting, reports
 * binding success to the view and stops the timer. onDestroy stops the timer if it is still
 * running.
 */
package wp.gates.jly.presenter

import android.graphics.Bitmap

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.MainTimerTask
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.presenter.BasePresenter

import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.manage.MqttManage
import wp.gates.jly.model.DeviceModel
import wp.gates.jly.model.entity.DeviceInfo
import wp.gates.jly.presenter.contract.DeviceBindContract

class DeviceBindImpl(view: DeviceBindContract.DeviceBindView) :
    BasePresenter<DeviceBindContract.DeviceBindView>(view),
    DeviceBindContract.DeviceBindPresenter {

    private val model by lazy { DeviceModel() }

    /**
     * Each tick runs login; the timer stops only after a successful login or in onDestroy.
     */
    private val timer by lazy {
        object : MainTimerTask() {
            override fun mainRun() {
                login()
            }
        }
    }

    /**
     * Any non-null response counts as bound, even one without an mqtt block. A null body or a
     * failure leaves the timer running, so the next tick retries.
     */
    private fun login() {
        model.deviceLogin(object : CallModelBack<DeviceInfo> {
            override fun requestSuccess(responseBean: DeviceInfo?) {
                if (responseBean != null) {
                    val manage = MqttManage.instance
                    // When a connection is already in progress, the MQTT settings are left alone,
                    // but binding success is still reported.
                    if (!manage.isConnecting) {
                        val mqtt = responseBean.mqtt
                        if (mqtt != null) {
                            manage.serverUrl = "tcp://" + mqtt.ip + ":" + mqtt.port
                            manage.username = mqtt.username
                            manage.password = mqtt.password

                            manage.connect()
                        }
                    }

                    view.bindingSuccess()
                    timer.stop()
                }
            }

            override fun requestFail(status: Int, message: String?) {
                Log.w("$status,$message")
            }
        })
    }

    override fun getQRCode(sideLength: Int) {
        val dataCentre = DataCentre.getInstance()
        // serialNo is read again inside the callback, so the view shows the value current when the
        // response arrives.
        model.getQRCodeBySerialNo(dataCentre.serialNo, sideLength,
            object : CallModelBack<Bitmap> {
                override fun requestSuccess(responseBean: Bitmap?) {
                    if (responseBean != null) {
                        view.showQRCode(dataCentre.serialNo, responseBean)
                    }
                }

                override fun requestFail(status: Int, message: String?) {
                    Log.w("$status,$message")
                }
            })
    }

    override fun checkBind(delay: Long) {
        // The guard keeps a repeated call from restarting a running timer with a new delay.
        if (!timer.isRun()) {
            timer.start(delay, 9 * 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (timer.isRun()) {
            timer.stop()
        }
    }
}
