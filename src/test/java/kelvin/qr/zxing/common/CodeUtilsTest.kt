package kelvin.qr.zxing.common

import com.google.zxing.BinaryBitmap
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kelvin.qr.zxing.camera.BitmapLuminanceSource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeUtilsTest {
    @Test
    fun deviceBindQrCodeDecodesToTheSerialNumber() {
        val bitmap = CodeUtils.createImage("JLY2024000123", 300, 300, null)
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(BitmapLuminanceSource(bitmap)))).text
        assertEquals("JLY2024000123", text)
    }
}
