/*
 * Describes one capture entry built from a file. A directory stands for a day and takes its date
 * from the path, while a file takes recordTime from its numeric name. time and date are formatted
 * from recordTime only when not already set, and toString shows the directory label.
 */
package wp.gates.jly.model.entity

import kelvin.yih.framework.common.utils.DateUtils
import kelvin.yih.framework.mvp.model.BaseBean
import java.io.File

class VideoInfo(
    /** 文件 */
    var file: File
) :
    BaseBean() {
    var directory: String? = null
    var name: String = file.name

    var time: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = DateUtils.longToString(recordTime, "HH:mm:ss")
            }
            return field
        }

    var date: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = DateUtils.longToString(recordTime, "yyyy/MM/dd")
            }
            return field
        }
    /**
     * 录制时间
     */
    var recordTime: Long = 0

    init {
        if (file.isDirectory) {
            // The path must contain "Capture/"; the part after it is read as a yyyy/MM/dd date.
            val dateStr = file.path.split("Capture/")[1]
            date = dateStr
            recordTime = DateUtils.stringToLong(
                dateStr, "yyyy/MM/dd"
            )
            // The directory label is the date with each slash replaced by two spaces.
            directory = dateStr.replace("/", "  ")
        } else {
            // The name before the first dot must be numeric. An empty stem, as in ".mp4", leaves
            // recordTime at 0.
            val timeStr = name.split(".")[0]
            if (timeStr.isNotEmpty()) {
                recordTime = timeStr.toLong()
            }
        }
    }

    override fun toString(): String {
        return directory ?: ""
    }


}
