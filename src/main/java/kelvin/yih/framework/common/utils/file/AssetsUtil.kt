/*
 * Recursively copies a directory tree from the app's assets into a target directory, recording in
 * failedFile each asset path that could not be listed or copied. copyFolderFromAssets lists one
 * assets directory, creates the target, then for each entry either recurses or streams the entry
 * to a file through copyFileFromAssets and copyFile. An entry counts as a folder only when listing
 * it returns entries.
 */
package kelvin.yih.framework.common.utils.file

import android.content.Context
import kelvin.yih.framework.common.utils.Log
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class AssetsUtil {

    /**
     * Only ever appended to and never cleared, so on a reused instance it holds failures from
     * every earlier copy as well as the current one.
     */
    val failedFile = ArrayList<String>()

    fun copyFolderFromAssets(context: Context, rootDirFullPath: String, targetDirFullPath: File) {
        Log.v("rootDirFullPath：$rootDirFullPath，目标文件夹位置：$targetDirFullPath")
        // 获取assets目录下指定目录下的所有的文件名
        try {
            val fileNames =  context.assets.list(rootDirFullPath)

            // A null or empty listing is recorded as a failure, and nothing is created or copied
            // for that path.
            if (!fileNames.isNullOrEmpty()) {
                if (!targetDirFullPath.exists()) {
                    targetDirFullPath.mkdirs()
                }

                for (name in fileNames) {
                    Log.v("name：$rootDirFullPath/$name")
                    val finalTargetDirPath = File(targetDirFullPath, name)
                    // Entry paths are built as root/name; for example, root "data" with entry
                    // "a.txt" reads "data/a.txt" and writes targetDir/a.txt.
                    if (!isFolderByName(context ,"$rootDirFullPath/$name")) {
                        copyFileFromAssets(context, "$rootDirFullPath/$name", finalTargetDirPath)
                    } else {
                        copyFolderFromAssets(context, "$rootDirFullPath/$name", finalTargetDirPath)
                    }
                }
            } else {
                failedFile.add(rootDirFullPath)
            }
        } catch (e: IOException) {
            failedFile.add(rootDirFullPath)
            Log.wtf(e ,"扫描文件错误！")
        }
    }

    private fun isFolderByName(context: Context, fileName: String): Boolean {
        val fileNames = context.assets.list(fileName)
        return (fileNames != null && fileNames.isNotEmpty())
    }

    private fun copyFileFromAssets(context: Context, assetsFilePath: String, targetFileFullPath: File) {
        try {
            val ins = context.assets.open(assetsFilePath)
            copyFile(ins, targetFileFullPath)
        }catch (e : Exception) {
            failedFile.add(assetsFilePath)
            Log.wtf(e ,"创建输入流错误！")
        }
    }

    // 将输入流写入目标文件
    // Both streams are closed on every path, errors included.
    private fun copyFile(inputStream: InputStream, targetPath: File) {
        // Only byteCount bytes are written each pass, so a short final read adds no stale bytes
        // left in the buffer.
        inputStream.use { FileOutputStream(targetPath).use { os ->
            val buffer = ByteArray(1024)
            var byteCount: Int
            // 循环从输入流读取 buffer字节
            while (true) {
                byteCount = inputStream.read(buffer)
                if (byteCount == -1) break
                os.write(buffer, 0, byteCount)
            }

            os.flush()
        } }
    }
}
