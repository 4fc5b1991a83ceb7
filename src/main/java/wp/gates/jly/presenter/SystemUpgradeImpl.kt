/*
 * Presenter for the system-upgrade screen that ties together UpgradeHelper, the IoT module of
 * HardwareManage, device login and silent APK installation. Construction attaches a network-state
 * callback to the IoT module. onCreate logs in when no sdToken is stored and then asks the module
 * for its state, and onDestroy detaches the callback. checkUpgrade either reports an already
 * downloaded upgrade or subscribes to upgrade events, and a finished download is shown to the view
 * and then installed. A successful login connects MQTT with the returned broker settings, while a
 * 400 failure opens the device-binding screen.
 */
package wp.gates.jly.presenter

import android.content.Intent
import android.os.Bundle

import java.io.File

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.CallModelBack
import kelvin.yih.framework.mvp.presenter.BasePresenter

import wp.gates.jly.Application
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.manage.MqttManage
import wp.gates.jly.common.manage.SystemManage
import wp.gates.jly.common.upgrade.UpgradeEvent
import wp.gates.jly.common.upgrade.UpgradeEvent.LoadStatus
import wp.gates.jly.common.upgrade.UpgradeHelper
import wp.gates.jly.model.DeviceModel
import wp.gates.jly.model.HardwareManage
import wp.gates.jly.model.entity.DeviceInfo
import wp.gates.jly.model.entity.UpgradeInfo
import wp.gates.jly.presenter.contract.SystemUpgradeContract
import wp.gates.jly.ui.act.DeviceBindActivity

/**
 * 系统升级接口实现
 */
class SystemUpgradeImpl(view: SystemUpgradeContract.SystemUpgradeView) : BasePresenter<SystemUpgradeContract.SystemUpgradeView>(view), SystemUpgradeContract.SystemUpgradePresenter {
    private val deviceModel: DeviceModel by lazy { DeviceModel() }
    /**
     * Forwards upgrade events to the view and drops null info or a null file. A non-null
     * downloaded file is installed right after the view is told about it.
     */
    private val upgradeEvent: UpgradeEvent by lazy {
        object : UpgradeEvent {
            override fun onUpgrade(info: UpgradeInfo?, status: Int) {
                if (info != null) view.onUpgrade(info)
            }

            override fun onProgress(progress: Int) {
                view.onProgress(progress)
            }

            override fun done(file: File?) {
                if (file != null) {
                    view.done(file)
                    upgrade(file.absolutePath)
                }
            }

            override fun onFail(message: String?) {
                view.onFail(message)
            }
        }
    }
    /**
     * Receives the IoT module's state string. Null results and failures are ignored.
     */
    private val iotState: CallModelBack<String> by lazy {
        object : CallModelBack<String> {
            override fun requestSuccess(responseBean: String?) {
                if (responseBean != null) {
                    view.resetNet(responseBean)
                }
            }

            override fun requestFail(status: Int, message: String?) {
            }
        }
    }

    init {
        // Attached in init rather than onCreate, so the callback is already in place when onCreate
        // calls state().
        HardwareManage.getInstance().iotModule.iotState = iotState
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sdToken = DataCentre.getInstance().sdToken
        // A missing token and an empty token both trigger a login.
        if (sdToken.isNullOrEmpty()) login()
        HardwareManage.getInstance().iotModule.state()
    }

    private fun login() {
        deviceModel.deviceLogin(object : CallModelBack<DeviceInfo> {
            override fun requestSuccess(responseBean: DeviceInfo?) {
                if (responseBean != null) {
                    val mqtt = responseBean.mqtt
                    if (mqtt != null) {
                        val instance = MqttManage.instance
                        if (!instance.isConnecting) {
                            instance.serverUrl = "tcp://${mqtt.ip}:${mqtt.port}"
                            instance.username = mqtt.username
                            instance.password = mqtt.password
                            instance.connect()
                        }
                    }
                }
            }

            override fun requestFail(status: Int, message: String?) {
                // Only status 400 opens the binding screen, but every failure is logged.
                if (status == 400) goBindActivity()
                Log.w("$status,$message")
            }
        })
    }

    private fun goBindActivity() {
        val appContext = Application.getAppContext()
        val intent = Intent(appContext, DeviceBindActivity::class.java)
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        appContext.startActivity(intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        HardwareManage.getInstance().iotModule.iotState = null
    }

    override fun checkUpgrade(isManual: Boolean, isSilence: Boolean) {
        val instance = UpgradeHelper.instance
        // When a download has already finished, the stored upgrade info goes straight to the view
        // and upgradeEvent is not registered. checkUpgrade runs in both branches.
        if (instance.getStatus() == LoadStatus.DONE){
            val upgradeInfo = instance.getUpgradeInfo()
            if (upgradeInfo != null) view.onUpgrade(upgradeInfo)
        } else {
            instance.registerUpgradeEvent(upgradeEvent)
        }
        instance.checkUpgrade(isManual, isSilence)
    }

    override fun upgrade(apkPath: String?) {
        SystemManage.instance.installApkSilently(apkPath)
        Log.d("安装文件：$apkPath")
    }
}
