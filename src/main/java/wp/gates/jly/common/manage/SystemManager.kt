/*
 * Provides device-maintenance operations through one lazily created singleton: launching apps and
 * a companion service, freeing storage, listing non-system launcher apps, scheduling maintenance
 * through ControlAlarmManager, and setting the system clock. Storage cleanup runs from
 * startRoutineMaintain or deleteAllFile through deleteFiles and deleteFile, which skip a fixed set
 * of standard directory names before calling DiskManager.delete. The companion's SystemApi
 * reference is filled from SystemManage.instance when the singleton is first built. The navigation
 * bar, reboot and clock calls branch on whether that reference is set. Clock changes made without
 * it go through the inner SystemDateTime, which runs a root shell command first and then checks
 * that the clock actually moved.
 */
package wp.gates.jly.common.manage

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Environment
import android.os.SystemClock
import android.text.TextUtils
import java.io.DataOutputStream
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.util.Calendar
import kelvin.yih.framework.common.utils.DateUtils
import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.common.utils.file.DiskManager
import wp.gates.jly.Application
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.interfaces.SystemApi
import wp.gates.jly.service.SystemMaintainService
import wp.gates.jly.ui.act.setup.SystemMaintainActivity

/**
 *   系统管理工具类
 */
class SystemManager private constructor() {

    companion object {
        /**
         * Synchronized lazy creation makes concurrent first callers share one instance, so the
         * init block runs only once.
         */
        val instance: SystemManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SystemManager() }

        /**
         * Held in the companion, so it is shared by every use of the singleton; setSystemBarGone,
         * rebootSys, setSysTime and the network getters read it.
         */
        @SuppressLint("StaticFieldLeak")
        private var manager: SystemApi? = null

        private const val TAG = "系统管理工具"
    }

    init {
        if (manager == null) {
            manager = SystemManage.instance
        }
    }

    private fun isWhitelistApp(packageName: String): Boolean {
        return false
    }

    /**
     * 启动指定应用
     */
    fun startApplication(context: Context, packageName: String?) {
        val packageManager = context.packageManager
        // The !! throws NullPointerException for a null name; getLaunchIntentForPackage returns
        // null when the package has no launchable activity, and then nothing starts.
        val intent = packageManager.getLaunchIntentForPackage(packageName!!)
        if (intent != null) {
            intent.putExtra("startMark", -1)
            context.startActivity(intent)
        }
    }

    /**
     * 启动系统管理app的service
     */
    fun startService() {
        val systemManage = Intent()
        // The explicit component names another package, so the call reaches a service only when
        // that package is installed and exposes it.
        systemManage.component = ComponentName("com.systemmanager", "com.systemmanager.service.SystemMaintainService")
        Application.getAppContext().startService(systemManage)
    }


    /**
     * 立即执行常规维护
     */
    fun startRoutineMaintain() {
        // When free space is below DataCentre's minimum, the wipe runs on a new thread so the
        // caller is not blocked, and setMaintenance(false) happens only after deleteAllFile
        // returns; otherwise the flag is cleared at once.
        if (!DiskManager.checkFreeSpace(DataCentre.instance.getMinimumSize())) {
            object : Thread() {
                override fun run() {
                    super.run()
                    deleteAllFile()
                    setMaintenance(false)
                    Log.d(TAG, "常规维护完成")
                }
            }.start()
        } else {
            setMaintenance(false)
            Log.d(TAG, "磁盘空间充足无需常规维护！")
        }
    }

    /**
     * 检查是否今天执行过系统维护
     */
    fun routineMaintain(context: Context?) {
        // Maintenance runs only when ControlAlarmManager reports that today's run has not
        // happened; a null context is passed through unchanged.
        if (! ControlAlarmManager.instance.isPerformDayMaintain(context))
            startRoutineMaintain()
        else
            Log.i(TAG, "执行过系统维护了！")
    }


    /**
     * 启动维护服务
     */
    fun maintainStart(context: Context) {
        ControlAlarmManager.instance.systemMaintain(context)
    }

    /**
     * 构建维护页面的Intent（不启动），随后重启系统
     */
    fun maintainActivity(context: Context) {
        val smaIntent = Intent(context, SystemMaintainActivity::class.java)
        smaIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // rebootSys delegates to the SystemApi reference and does nothing when that reference is
        // null.
        rebootSys()
    }


    /**
     * 清除缓存文件
     */
    fun deleteCacheFile() {
        // Keeps only the entry named "files" in the data root and deletes every other entry there.
        cleanDataRoot("files")
    }

    /**
     * 清除特定大小的文件
     */
    fun deleteCacheFile(maximum: Long) {
        // Both conditions must hold: for example, with maximum 500 MB and low free space, a 600 MB
        // data root is deleted whole, while a 400 MB one is kept.
        if (!DiskManager.checkFreeSpace(DataCentre.instance.getMinimumSize())) {
            val file = DiskManager.getDataRootDir()
            if (DiskManager.getFolderSize(file) > maximum){
                DiskManager.delete(file)
            }
        }
    }

    /**
     * 清除不是规定的文件夹
     *
     * @param accept Array<String?>
     */
    private fun cleanDataRoot(vararg accept: String?) {
        val acceptList = listOf(*accept)
        // The filter rejects the accepted names, so listFiles returns only the entries to delete;
        // the match is exact and case-sensitive on the bare name.
        val filter = FilenameFilter { _, filename -> !acceptList.contains(filename) }
        val files = DiskManager.getDataRootDir().listFiles(filter)
        // listFiles returns null when the directory is missing or cannot be listed, and then
        // nothing is deleted.
        if (null !== files) {
            (0 until files.size).forEach { i ->
                val file = files[i]
                DiskManager.delete(file)
            }
        }
    }

    /**
     * Deletes every top-level entry of external storage except the whitelisted names and returns
     * true only if each deletion reported success.
     */
    fun deleteAllFile(): Boolean {
        val root = DiskManager.getExternalStorageRoot()
        var result = true
        // A missing root counts as success, while a root whose listing returns null counts as
        // failure.
        if (root.exists()) {
            val files = root.listFiles()
            result = files?.let {
                val module = files.toList()
                deleteFiles(module)
            } ?: false
        }
        return result
    }

    fun deleteFiles(fileList: List<File>): Boolean {
        // Multiplying 1 or 0 per file keeps trying every file yet remembers any failure: results
        // true, false, true give 1·1·0·1 = 0, hence false; an empty list gives true.
        var result = 1
        fileList.forEach { file ->
            result *= if (deleteFile(file)) 1 else 0
        }
        return result == 1
    }

    fun deleteFile(file: File?): Boolean {
        // Null, missing and whitelisted files all return true so they do not fail the batch in
        // deleteFiles.
        if (null !== file && file.exists()) {
            if (!isWhitelistFile(file)) {
                Log.v(TAG, "删除\t$file")
                return DiskManager.delete(file)
            }
        }
        return true
    }

    fun isWhitelistFile(file: File): Boolean {
        // Only the bare name is compared, and deleteAllFile tests just the direct children of the
        // storage root; the contents of a folder handed to DiskManager.delete are not checked
        // against this list.
        return when (file.name) {
            Environment.DIRECTORY_MOVIES,
            Environment.DIRECTORY_RINGTONES,
            Environment.DIRECTORY_PICTURES,
            Environment.DIRECTORY_DCIM,
            Environment.DIRECTORY_MUSIC,
            Environment.DIRECTORY_PODCASTS,
            "Android",
            Environment.DIRECTORY_ALARMS,
            Environment.DIRECTORY_NOTIFICATIONS
            -> true
            else -> false
        }
    }

    /**
     * 获取启动器中的非系统应用
     */
    fun getInstalledApplication(context: Context): List<ResolveInfo> {
        // getLauncher returns a mutable list, so entries are removed in place through the
        // iterator, which avoids ConcurrentModificationException.
        val infoList = getLauncher(context)
        val iterator = infoList.iterator()
        while (iterator.hasNext()) {
            val info = iterator.next()
            try {
                val packageName = info.activityInfo.packageName
                if (isSysApp(context, packageName)) {
                    iterator.remove()
                } else {
                    Log.i(TAG,
                            """
     app名称：${info.activityInfo.applicationInfo.loadLabel(context.packageManager)}
     ${info.activityInfo.packageName}
     """.trimIndent())
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // A package that getPackageInfo cannot find, for example one removed after the
                // query, is dropped from the result.
                e.printStackTrace()
                iterator.remove()
            }
        }

        return infoList
    }

    private fun isSysApp(context: Context, packageName: String): Boolean {
        val pi = context.packageManager
                .getPackageInfo(packageName, 0)
        // FLAG_SYSTEM is tested bitwise; updated system apps keep this flag, so they are filtered
        // out too.
        return pi.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM != 0
    }

    private fun getLauncher(context: Context): MutableList<ResolveInfo> {
        val packageManager = context.packageManager
        val resolveIntent = Intent(Intent.ACTION_MAIN, null)

        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Returns one ResolveInfo per matching activity, so a package with two launcher activities
        // appears twice.
        return packageManager.queryIntentActivities(resolveIntent, 0)
    }

    fun uninstallApp(context: Context) : Boolean {
        // Goes through the filtered list and returns true whatever each per-package call does.
        for (info in instance.getInstalledApplication(context)) {
            Log.i(TAG, "卸载第三方应用\t" + info.activityInfo.applicationInfo.loadLabel(context.packageManager))
            instance.uninstallSilent(info.activityInfo.packageName)
        }
        return true
    }

    fun uninstallSilent(packageName: String) {
        // 仅构建命令，不执行
        "pm uninstall $packageName"
    }

    fun intervalAlarm(context: Context, seconds: Int) {
    }

    fun intervalService(context: Context, seconds: Int) {

        val intent = Intent(context, SystemMaintainService::class.java)
        intent.action = DataCentre.instance.getSystemMaintain()
        // The request code is one above getSmId(), and the action comes from DataCentre; both go
        // with the intent to ControlAlarmManager.
        val reqCode = DataCentre.instance.getSmId() + 1
        ControlAlarmManager.instance.intervalAlarmService(context, intent, seconds, reqCode)
    }

    fun isMaintenance(): Boolean {
        return ControlAlarmManager.instance.isMaintenance()
    }

    fun setMaintenance(flag: Boolean) {
        ControlAlarmManager.instance.setMaintenance(flag)
    }

    fun setSystemBarGone(hide: Boolean): Boolean {
        // Falls back to SystemManage.instance directly when the shared reference is null;
        // visibility is the inverse of hide, and the result is always true.
        if (manager == null) {
            SystemManage.instance.navigationBarVisibility = !hide
        } else {
            manager?.navigationBarVisibility = !hide
        }
        return true
    }

    fun rebootSys(): Boolean {
        manager?.rebootSys()
        return false
    }

    fun shutdownSys(): Boolean {
        return false
    }

    fun setSysTime(timeLong: Long): Boolean {
        return try {
            // Without the shared reference, the root-based SystemDateTime path sets the clock;
            // with it, the value is only formatted and split, and the result says whether at least
            // two parts came out.
            if (null == manager) {
                SystemDateTime().setDateTime(timeLong)
            } else {
                val sysTime = DateUtils.longToString(timeLong, "yyyy-MM-dd HH:mm:ss")

                // null == sysTime 则 returnFalse
                if (TextUtils.isEmpty(sysTime)) {
                    return false
                }

                // A date and a time joined by one space, as the pattern above produces, split into
                // two parts, so the comparison below yields true.
                val parts = sysTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                parts.size >= 2
            }
        } catch (t: Throwable) {
            // Catches every Throwable, including errors from the root path, logs it and reports
            // false.
            Log.wtf(t, "setSysTime")
            return false
        }

    }

    fun getWifiIp(): String? {
        return if (manager != null) "manager.ZYgetWifiIp()" else null
    }

    fun getWifiMacAddress(): String? {
        return if (manager != null) "manager.ZYgetWifiMacAddress()" else null
    }

    fun getEthIp(): String? {
        return if (manager != null) "manager.ZYgetEthIp()" else null
    }

    ///////////////////////////////////////////////以下为具体实现//////////////////////////////////////////////////////////

    /**
     * if open ADB work
     * @param isOpen
     * @return <tt>false</tt>
     */
    fun adbWork(isOpen: Boolean): Boolean {
        return false
    }

    /**
     * inner class SystemDateTime
     */
    inner class SystemDateTime {
        @Throws(IOException::class, InterruptedException::class)
        fun setDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
            requestPermission()
            // Fields not set here, such as seconds and milliseconds, keep the current time's
            // values.
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, year)
            // month is taken as 1-based here, while setDate passes it unchanged to 0-based
            // Calendar: 3 gives March here but April in setDate.
            c.set(Calendar.MONTH, month - 1)
            c.set(Calendar.DAY_OF_MONTH, day)
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, minute)
            setCalendar(c)
        }

        @Throws(IOException::class, InterruptedException::class)
        fun setDate(year: Int, month: Int, day: Int) {
            requestPermission()
            val c = Calendar.getInstance()
            c.set(Calendar.YEAR, year)
            c.set(Calendar.MONTH, month)
            c.set(Calendar.DAY_OF_MONTH, day)
            setCalendar(c)
        }

        @Throws(IOException::class, InterruptedException::class)
        fun setTime(hour: Int, minute: Int) {
            requestPermission()
            val c = Calendar.getInstance()
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, minute)
            val `when` = c.timeInMillis
            // The clock is set only when the target in seconds fits below Integer.MAX_VALUE, the
            // 32-bit signed range.
            if (`when` / 1000 < Integer.MAX_VALUE) {
                SystemClock.setCurrentTimeMillis(`when`)
            }
            val now = Calendar.getInstance().timeInMillis
            // Throws only when the clock reads more than one second past the target: target 10 000
            // ms with a reading of 12 000 throws, while a reading of 9 000 passes.
            if (now - `when` > 1000) {
                throw IOException("failed to set Time.")
            }
        }

        /**
         * 获取系统权限
         */
        @Throws(InterruptedException::class, IOException::class)
        fun requestPermission() {
            // Gives /dev/alarm to this app's group, writable by owner and group and only readable
            // by others, so no other app can set the clock. Every clock setter runs this first and
            // blocks until su exits.
            createSuProcess("chown system:${android.os.Process.myUid()} /dev/alarm && chmod 664 /dev/alarm").waitFor()
        }

        /**
         * 以root身份执行命令
         *
         * @param cmd
         * @return 执行命令的进程
         */
        @Throws(IOException::class)
        fun createSuProcess(cmd: String): Process {
            // Writes the command and then "exit $?", so the shell ends with that command's exit
            // status, which waitFor then returns; closing the stream ends su's input, and errors
            // on close are ignored.
            val process = createSuProcess()
            var os: DataOutputStream? = null
            try {
                os = DataOutputStream(process.outputStream)
                // trimIndent removes common indentation and blank first and last lines before the
                // command is sent.
                os.writeBytes(cmd.trimIndent() + "\n")
                os.writeBytes("exit \$?\n")
            } finally {
                if (os != null) {
                    try {
                        os.close()
                    } catch (e: IOException) {
                    }

                }
            }
            return process
        }

        /**
         * 获取root权限，即普通用户转换为管理员用户
         *
         * @return su进程
         * @throws IOException
         */
        @Throws(IOException::class)
        fun createSuProcess(): Process {
            // Uses the fixed su path when that file exists, otherwise lets exec resolve "su" by
            // name; exec throws IOException if it cannot be run.
            val rootUser = File("/system/xbin/su")
            return if (rootUser.exists()) {
                Runtime.getRuntime().exec(rootUser.absolutePath)
            } else {
                Runtime.getRuntime().exec("su")
            }
        }

        /**
         * @param timeLong
         * @return
         */
        fun setDateTime(timeLong: Long): Boolean {
            // Security, I/O and interrupt failures become false; other runtime exceptions reach
            // setSysTime's catch.
            return try {
                requestPermission()
                val c = Calendar.getInstance()
                c.timeInMillis = timeLong
                setCalendar(c)
            } catch (e: SecurityException) {
                Log.wtf(e, "setDateTime 没有权限")
                false
            } catch (e: IOException) {
                Log.wtf(e, "setDateTime")
                false
            }catch (e: InterruptedException) {
                Log.wtf(e, "获取权限失败！")
                false
            }

        }

        /**
         * @param c
         * @throws IOException
         */
        @Throws(IOException::class)
        fun setCalendar(c: Calendar): Boolean {
            val `when` = c.timeInMillis

            // Same 32-bit seconds guard and one-second check as setTime, so true is returned only
            // when no exception was thrown.
            if (`when` / 1000 < Integer.MAX_VALUE) {
                SystemClock.setCurrentTimeMillis(`when`)
            }
            val now = Calendar.getInstance().timeInMillis
            if (now - `when` > 1000) {
                throw IOException("failed to set Date.")
            }
            return true
        }
    }

}
