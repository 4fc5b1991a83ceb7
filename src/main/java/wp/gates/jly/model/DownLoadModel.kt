/*
 * Downloads a file to a location chosen by the caller and forwards progress and the result to a
 * CallModelProgressBack. Progress is forwarded only when the whole-number percentage changes or
 * the download finishes. The progress field holds the last reported value and is kept across
 * calls.
 */
package wp.gates.jly.model

import java.io.File

import kelvin.yih.framework.common.utils.Log
import kelvin.yih.framework.mvp.model.BaseModel
import kelvin.yih.framework.mvp.model.CallModelProgressBack
import kelvin.yih.framework.net.request.NetRequestFileListener
import kelvin.yih.framework.net.response.ResponseResult

class DownLoadModel : BaseModel() {

    /**
     * Each downLoad call overwrites this field, and the listener's saveFile returns its current
     * value, ignoring the path argument.
     */
    private var saveFile: File? = null

    /**
     * -1 cannot equal a percentage of 0 or more, so the first progress callback of the first
     * download is always forwarded.
     */
    private var progress = -1

    /**
     * 下载文件
     */
    fun downLoad(url: String, file: File, modelBack: CallModelProgressBack<File>?) {
        saveFile = file
        downloadFile(url, object : NetRequestFileListener {
            override fun saveFile(path: String): File? {
                return saveFile
            }

            override fun onProgress(sum: Long, total: Long, isDone: Boolean) {
                // For example, sum 512 and total 2048 give 25. A total of 0 gives NaN or infinity,
                // which toInt turns into 0 or Int.MAX_VALUE.
                val percent = (sum * 100F / total).toInt()
                // Further callbacks within the same percent are dropped, but the final isDone call
                // always passes.
                if (progress != percent || isDone) {
                    modelBack?.onProgress(sum, total, isDone)
                    progress = percent
                    Log.v("$progress\t$isDone")
                }
            }

            override fun downloadSuccess(f: File) {
                success(f, modelBack)
                Log.v("下载完成\t" + f)
                saveFile = f
            }

            override fun requestFail(status: Int, msg: String, result: ResponseResult<File>) {
                fail(status, msg, modelBack)
            }
        })
    }
}
