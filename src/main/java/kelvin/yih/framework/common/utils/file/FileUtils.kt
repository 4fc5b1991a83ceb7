/*
 * Static file helpers for path lookup, recursive deletion, extensions and existence checks, plus a
 * lazily created singleton that copies an assets folder to storage in the background.
 * copyAssetsToSD copies on a new thread, then posts SUCCESS or FAILED to a main-looper Handler,
 * which forwards the result to the registered FileOperateCallback. The callback is read only when
 * the message is handled, and with no callback the result is dropped.
 */
package kelvin.yih.framework.common.utils.file

import android.os.Handler
import android.os.Looper
import android.os.Message
import kelvin.yih.framework.IApplication
import java.io.File

class FileUtils private constructor() {
    //申明错误信息的Handler
    private val FAILED = 0
    private val SUCCESS = 1
    private var callback: FileOperateCallback? = null
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when {
                callback == null -> return
                msg.what == SUCCESS -> callback?.onSuccess()
                msg.what == FAILED -> callback?.onFailed(msg.obj.toString())
            }
        }
    }

    /**
     * The singleton keeps this one instance, so its failedFile list carries over across every
     * copyAssetsToSD call.
     */
    private val assetsUtil: AssetsUtil by lazy { AssetsUtil() }

    companion object {
        @JvmStatic
        fun getFileByPath(filePath: String?): File? =
            if (filePath.isNullOrBlank()) null
            else File(filePath)

        @JvmStatic
        val instance: FileUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FileUtils() }

        @JvmStatic
        fun deleteFilesInDir(dirPath: String): Boolean =
             getFileByPath(dirPath)?.let { deleteFilesInDir(it) } ?: false

        @JvmStatic
        fun deleteFilesInDir(dir: File): Boolean {
            // A missing directory counts as already emptied. The directory itself is kept, and
            // deletion stops at the first child that fails.
            if (!dir.exists()) return true
            // 不是目录时返回 false
            if (!dir.isDirectory) return false
            // 现在文件存在且是文件夹
            // 获取文件夹下的所有文件
            val files = dir.listFiles()
            if (!files.isNullOrEmpty()) {
                for (file in files) {
                    // 删除子文件
                    if (file.isFile) {
                        if (!deleteFile(file)) return false
                    } else if (file.isDirectory) {
                        // 删除子目录
                        if (!deleteDir(file)) return false
                    }
                }
            }
            return true
        }

        fun deleteFile(file: File?): Boolean = file?.run {
            // True when the file is absent, or when it is a regular file and delete succeeds; an
            // existing directory gives false.
            !exists() || isFile && delete()
        } ?: false

        fun deleteDir(dir: File?): Boolean {
            if (dir == null) return false
            // 目录不存在返回 true
            if (!dir.exists()) return true
            // 不是目录返回 false
            if (!dir.isDirectory) return false
            // 现在文件存在且是文件夹
            // 获取文件夹下的所有文件
            val files = dir.listFiles()
            if (!files.isNullOrEmpty()) {
                for (file in files) {
                    // 删除子文件
                    if (file.isFile) {
                        if (!deleteFile(file)) return false
                    } else if (file.isDirectory) {
                        // 删除子目录
                        if (!deleteDir(file)) return false
                    }
                }
            }

            // Children are removed first because File.delete only removes an empty directory.
            return dir.delete()
        }

        @JvmStatic
        fun getFileExtension(file: File): String = file.path.run { getFileExtension(this) }

        @JvmStatic
        fun getFileExtension(filePath: String): String = filePath.run {
            if (isNullOrBlank()) return filePath
            val lastDot = lastIndexOf('.')
            val lastSep = lastIndexOf(File.separator)
            // A dot before the last separator belongs to a directory name: "a.b/c" gives "" while
            // "a/b.txt" gives "txt".
            if (lastDot == -1 || lastSep >= lastDot) "" else substring(lastDot + 1)
        }

        @JvmStatic
        fun isFileExists(file: File?): Boolean = file?.exists() ?: false
    }

    fun copyAssetsToSD(rootDirFullPath: String, dirPath: File): FileUtils {
        //子线程中复制文件夹
        Thread {
            assetsUtil.copyFolderFromAssets(IApplication.getAppContext() ,rootDirFullPath ,dirPath)
            // Any failure recorded so far sends FAILED with a fixed text; otherwise SUCCESS is
            // sent.
            val msg =
                if(assetsUtil.failedFile.size > 0) handler.obtainMessage(FAILED ,"errorStr")
                else handler.obtainMessage(SUCCESS)
            msg.sendToTarget()
        }.start()

        // Returns this so setFileOperateCallback can be chained after starting the copy.
        return this
    }

    fun setFileOperateCallback(callback: FileOperateCallback?) {
        this.callback = callback
    }


    interface FileOperateCallback {
        fun onFailed(error: String?) //文件处理失败
        fun onSuccess() //文件处理成功
    }

}
