/*
 * Saves raw camera RGB bytes as a PNG image.
 */
package wp.gates.jly.common.faceCamera

import android.graphics.Bitmap
import kelvin.yih.framework.common.utils.Log
import java.io.File

object BitmapUtils {

    /**
     * Writes an RGB888 image of cols by rows pixels as a PNG file.
     */
    @JvmStatic
    fun bytesToImageFile(rgb: ByteArray?, cols: Int, rows: Int, file: File) {
        // Needs at least three bytes per pixel, for example 12 for 2 by 2; extra bytes are
        // ignored, and short input writes nothing.
        if (rgb == null || cols <= 0 || rows <= 0 || rgb.size < cols * rows * 3) return
        val pixels = IntArray(cols * rows) { i ->
            val p = i * 3
            (0xFF shl 24) or ((rgb[p].toInt() and 0xFF) shl 16) or ((rgb[p + 1].toInt() and 0xFF) shl 8) or (rgb[p + 2].toInt() and 0xFF)
        }
        try {
            file.parentFile?.mkdirs()
            // Write failures are logged, not thrown.
            file.outputStream().use { Bitmap.createBitmap(pixels, cols, rows, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            Log.w(e, "保存图片失败：$file")
        }
    }
}
