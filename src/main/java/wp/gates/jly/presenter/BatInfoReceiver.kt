/*
 * Reacts to the screen on and off broadcasts registered by CallServiceImpl by calling lockState on
 * the IoT module, and logs every action it receives.
 */
package wp.gates.jly.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import kelvin.yih.framework.common.utils.Log

import wp.gates.jly.model.HardwareManage

/**
 * 开屏关屏广播接收器
 */
class BatInfoReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val action: String? = intent.action
        //监听开屏关屏
        val screen = when {
            Intent.ACTION_SCREEN_ON == action -> 0x01 //开屏
            Intent.ACTION_SCREEN_OFF == action -> 0x00 //关屏
            else -> null
        }
        // Other actions give null, so only screen changes reach the IoT module.
        screen?.let {
            HardwareManage.getInstance().iotModule.lockState()
        }
        Log.v("电源键监听：$action")
    }

}
