/*
 * Binds to CallService for the given context and, once the service's binder arrives, registers the
 * call listener with it and keeps a reference to the service. The session and push methods forward
 * to that reference and do nothing until bind() has completed or after the service disconnects.
 * unbind() releases the binding made through the same connection object.
 */
package wp.gates.jly.common.manage

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import kelvin.yih.framework.common.utils.Log
import wp.gates.jly.service.CallService

class PushVideoManage(private val context: Context, callListener: CallService.CallListener) {
    internal var callService: CallService? = null

    private val mConnection by lazy {
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                Log.v("连接服务：$name")

                (service as CallService.CallServiceBinder).service.let {
                    it.registerCallListener(callListener)
                    callService = it
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                Log.w("断开服务：$name")

                // Clearing the reference turns the forwarding methods below into no-ops until the
                // service connects again.
                callService = null
            }

        }
    }

    fun bind() {
        val intent = Intent(context, CallService::class.java)

        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    fun unbind() {
        // Android matches the binding by this connection object, which is the same lazily created
        // one bind() passed.
        context.unbindService(mConnection)
    }

    fun closeSession() {
        callService?.closeSession()
    }

    fun putYuvData(data: ByteArray) {
        callService?.putYuvData(data)
    }

    fun startPush() {
        callService?.startPush()
    }

    fun stopPush() {
        callService?.stopPush()
    }

}
