/*
 * Singleton that asks the server for an upgrade and keeps the returned UpgradeInfo only while its
 * version number is above the installed app's. It reports that info, with a load status, to the
 * single registered UpgradeEvent. The local APK file is derived from the info's URL under the
 * download directory, and whether that file exists decides between DONE and UNKNOWN. Downloads run
 * through a bound DownloadService whose progress callbacks are forwarded to the event. A download
 * requested before the service is bound is remembered and started once the connection arrives.
 */
package wp.gates.jly.common.upgrade

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.text.TextUtils
import android.widget.Toast

import java.io.File

import kelvin.yih.framework.common.utils.AppUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.file.DiskManager
import kelvin.yih.framework.mvp.model.CallModelBack

import wp.gates.jly.Application
import wp.gates.jly.common.upgrade.UpgradeEvent.LoadStatus
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.model.UpgradeModel
import wp.gates.jly.model.entity.UpgradeInfo
import wp.gates.jly.service.DownloadService
import wp.gates.jly.service.DownloadService.DownLoadBinder
import wp.gates.jly.service.DownloadService.DownLoadProgressListener

class UpgradeHelper private constructor() {
    /**
     * Set to FAIL when cached info goes stale or a request fails with -2, and to DONE or UNKNOWN
     * when info is reported; while LOADING, new server info is ignored.
     */
    private var status = LoadStatus.UNKNOWN
    private val model: UpgradeModel by lazy { UpgradeModel() }
    private var downloadService: DownloadService? = null
    private var upgradeInfo: UpgradeInfo? = null
    private var event: UpgradeEvent? = null
    private var apkFilePath: File? = null
    /**
     * Each callback goes to whatever event is registered at that moment and is dropped if none is.
     */
    private val mProgressListener: DownLoadProgressListener by lazy {
        object : DownLoadProgressListener {
            override fun onProgress(progress: Int) {
                event?.onProgress(progress)
            }

            override fun done(file: File) {
                event?.done(file)
            }

            override fun onFail(message: String) {
                event?.onFail(message)
            }

        }
    }
    private val mConnection:ServiceConnection by lazy {  object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            Log.v("连接服务：$name")
            // Registering the listener here is what routes service progress to the event.
            downloadService = (service as DownLoadBinder).service.apply {
                registerProgressListener(mProgressListener)
            }
            // A download asked for while the bind was under way starts now.
            if (pendingDownload) {
                // Cleared before retrying, so a retry that still finds no service can set it
                // again.
                pendingDownload = false
                startDownload()
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {
            Log.w("断开服务：$name")
            // With the field null, the next getDownloadService call binds again.
            downloadService = null
        }
    }}
    /**
     * Decides whether check results are toasted; each public checkUpgrade call overwrites it.
     */
    var isSilence = true
    private var pendingDownload = false

    fun getUpgradeInfo(): UpgradeInfo? {
        // Stale info is dropped. For example, info with version 12 and an installed version of 12
        // gives FAIL and null, so later calls see no upgrade.
        upgradeInfo?.let {
            if (it.versionNumber <= AppUtils.getAppVersionCode(Application.getAppContext())) {
                status = LoadStatus.FAIL
                upgradeInfo = null
            }
            return upgradeInfo
        }
        return upgradeInfo
    }

    fun getStatus(): Int {
        return status
    }

    fun setStatus(status: Int) {
        this.status = status
    }

    private fun getDownloadService(): DownloadService? {
        // Binding is asynchronous, so the first call returns null and the service arrives later in
        // onServiceConnected.
        downloadService ?: bindService()
        return downloadService
    }

    private fun bindService() {
        val intent = Intent(Application.getAppContext(), DownloadService::class.java)
        Application.getAppContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE)
    }

    private fun upgradeListener() {
        if (null != getUpgradeInfo()) {
            event?.let {
                // DONE means the APK for this info is already on disk.
                status = if (TextUtils.isEmpty(apkPath())) LoadStatus.UNKNOWN else LoadStatus.DONE
                it.onUpgrade(getUpgradeInfo(), status)
            }
        } else {
            Log.w("没有更新！")
        }
    }

    fun apkPath(): String? {
        return getApkFilePath()?.let {
            // Yields null both when there is no upgrade info and when the file is missing or is
            // not a regular file.
            return@let if (it.exists() && it.isFile) {
                Log.v("更新文件已存在");
                it.path
            } else {
                Log.w("$it，更新文件未下载")
                null
            }
        }
    }

    fun getApkFilePath(): File? {
        getUpgradeInfo()?.let {
            val url = it.url
            val context: Context = Application.getAppContext()
            val download = DiskManager.getDownload()
            // A URL ending in /files/app.apk gives the name /app.apk, leading slash included,
            // which is then placed under the download directory.
            val name = if (url != null && url.endsWith(".apk")) {
                url.lastIndexOf("/").let { i ->
                    if (i != -1) {
                        url.substring(i)
                    } else {
                        context.packageName + ".apk"
                    }
                }
            } else {
                // Any URL that is null or does not end in .apk falls back to the package name plus
                // .apk.
                context.packageName + ".apk"
            }
            Log.i("$download$name")
            // Recomputed on every call from the current info, so the cached field always follows
            // getUpgradeInfo.
            apkFilePath = File(download, name)
        } ?: let {
            Log.w("无升级信息")
            apkFilePath = null
        }
        return apkFilePath
    }

    fun cancelDownload() {
    }

    fun startDownload() {
        getUpgradeInfo()?.let { info ->
            info.url?.let {
                // If the service is not bound yet, this call starts the bind and sets
                // pendingDownload; onServiceConnected then starts the download.
                getDownloadService()?.startDownLoad(it, DiskManager.getDownload()) ?: run { pendingDownload = true }
            }
        }
    }

    fun registerDownloadListener() {
    }

    fun unregisterDownloadListener() {
    }

    /**
     * Replaces any earlier event and reports cached info to it straight away.
     */
    fun registerUpgradeEvent(event: UpgradeEvent) {
        this.event = event
        upgradeListener()
    }

    fun checkUpgrade(isManual: Boolean = false, isSilence: Boolean = true) {
        this.isSilence = isSilence
        // A manual check always queries the server; otherwise cached info is reported again
        // without a request.
        if (isManual || getUpgradeInfo() == null) {
            checkUpgrade()
        } else {
            event?.onUpgrade(getUpgradeInfo(), status)
        }
    }

    private fun checkUpgrade() {
        model.queryUpgrade(object : CallModelBack<UpgradeInfo> {
            override fun requestSuccess(info: UpgradeInfo?) {
                info?.let {
                    // Accepts only a newer version for the matching channel, and never while a
                    // download is LOADING.
                    if (status != LoadStatus.LOADING && info.versionNumber > AppUtils.getAppVersionCode(Application.getAppContext())
                        && checkChannel(info.isOldMb)
                    ) {
                        // Calling getDownloadService here also starts binding before any download
                        // is requested.
                        Log.v(getDownloadService().toString())
                        upgradeInfo = info
                        status = if (TextUtils.isEmpty(apkPath())) LoadStatus.UNKNOWN else LoadStatus.DONE
                        event?.onUpgrade(info, status)
                    } else if (!isSilence && status != LoadStatus.LOADING) {
                        Toast.makeText(Application.getAppContext(), "已是最新版", Toast.LENGTH_LONG).show()
                    }
                    if (Log.isDebug()) {
                        Log.v("$status,${info == getUpgradeInfo()}，版本信息：$info")
                    }
                }
            }

            override fun requestFail(status: Int, message: String?) {
                // Only status -2 marks FAIL; other failures leave the status unchanged.
                if (status == -2) {
                    this@UpgradeHelper.status = LoadStatus.FAIL
                }
                if (!this@UpgradeHelper.isSilence) {
                    Toast.makeText(Application.getAppContext(), message, Toast.LENGTH_LONG).show()
                }
                Log.w("$status，$message")
            }
        })
    }

    private fun checkChannel(isOldMb: Boolean): Boolean {
        // The oldMb channel accepts only info flagged isOldMb, and every other channel accepts
        // only info without that flag.
        return DataCentre.instance.channel.equals("oldMb") == isOldMb
    }

    companion object {
        @JvmStatic
        val instance: UpgradeHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UpgradeHelper() }
    }
}
