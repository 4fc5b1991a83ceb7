/*
 * Covers binding. A long press on setup's user card opens the bind screen, whose text and QR image
 * must both give DataCentre's serial. While the device is unbound, the screen keeps logging in to
 * the backend and stays open; after Backend.bind it finishes and MQTT connects. On the topic
 * sd/<serial>, cmd 2 writes nothing to the lock board, and cmd 1 writes the lock-board frame.
 */
package wp.gates.jly.ui.act

import android.graphics.drawable.BitmapDrawable
import com.google.zxing.BinaryBitmap
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kelvin.qr.zxing.camera.BitmapLuminanceSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Backend
import standin.SerialDevices
import wp.gates.jly.Run
import wp.gates.jly.common.constant.DataCentre
import wp.gates.jly.common.manage.MqttManage

/** S3 and B2: the bind screen shows the serial and a QR code that decodes to it, polls until the owner binds, then MQTT connects and {"cmd":1} opens the door. */
@RunWith(RobolectricTestRunner::class)
class DeviceBindTest {

    @Test
    fun bindScreenPollsUntilBoundThenMqttUnlockOpens() {
        Run.start()
        val setup = Run.setup()
        // Counts the login calls the backend has seen; the count taken before the screen opens is
        // the base, so only new logins show polling.
        fun logins() = Backend.calls.count { it.startsWith("login ") }
        val before = logins()
        setup.vb.actSetupUserCV.performLongClick()
        assertTrue(Run.opened<DeviceBindActivity>())
        val screen = Run.screen<DeviceBindActivity>()
        val serial = DataCentre.getInstance().serialNo
        assertTrue(Run.until { screen.vb.actBindSerialTV.text.toString() == serial })
        val qr = (screen.vb.actBindSerialIV.drawable as BitmapDrawable).bitmap
        // The QR bitmap is decoded with ZXing and must give exactly the same serial as the text.
        assertEquals(serial, QRCodeReader().decode(BinaryBitmap(HybridBinarizer(BitmapLuminanceSource(qr)))).text)

        // Allows up to 20 s for at least one new login; the one-second wait after it shows that
        // the screen does not close while unbound.
        assertTrue(Run.until(20_000) { logins() > before })
        Run.until(1000) { false }
        assertFalse(screen.isFinishing)

        Backend.bind(serial)
        assertTrue(Run.until(15_000) { screen.isFinishing })
        assertTrue(Run.until { MqttManage.instance.isConnecting })
        Run.until(500) { false }
        Backend.publish("sd/$serial", """{"cmd":2}""")
        // One second with no frame counts as proof that cmd 2 does not open.
        Run.until(1000) { false }
        assertEquals(emptyList<String>(), SerialDevices.lockBoard.received)
        Backend.publish("sd/$serial", """{"cmd":1}""")
        assertTrue(Run.until { "0FFF5A05210021" in SerialDevices.lockBoard.received })
    }
}
