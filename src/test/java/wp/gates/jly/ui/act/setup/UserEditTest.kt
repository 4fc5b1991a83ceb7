/*
 * Walks one user through the user editor: saving before a face exists is refused, a face is
 * enrolled through the capture panel on the vice screen, saves are checked field by field, and the
 * saved user is renamed and deleted. The face is four bytes handed to FaceCamera, so the same
 * bytes can be found in FaceCamera.library after saving and its keys checked empty after deleting.
 * Last, one touch is dispatched and the editor must finish by itself, no sooner than 25 s later.
 */
package wp.gates.jly.ui.act.setup

import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.FaceCamera
import wp.gates.jly.Run
import wp.gates.jly.databinding.ItemUserInfoBinding
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity

/** S2 and V5: users are added with a face enrolled on the vice screen, checked, saved, edited and deleted; the screen closes when idle. */
@RunWith(RobolectricTestRunner::class)
class UserEditTest {

    @Test
    fun addEnrolSaveWithChecksEditDeleteAndIdleClose() {
        Run.start()
        Run.setup().vb.actSetupUserCV.performClick()
        assertTrue(Run.opened<UserEditActivity>())
        val screen = Run.screen<UserEditActivity>()
        val vb = screen.vb
        assertTrue(Run.until { vb.actUserEditRV.adapter!!.itemCount == 1 })
        // Looks the row up again on each call, so every check reads the view holder now at
        // position 0 rather than one kept from before a save.
        fun row() = ItemUserInfoBinding.bind(vb.actUserEditRV.findViewHolderForAdapterPosition(0)!!.itemView)
        fun type(field: android.widget.EditText, text: String) { field.requestFocus(); field.setText(text) }

        Run.tapRow(vb.actUserEditRV, 0)
        vb.actUserEditSave.performClick()
        assertEquals("请重新录入人脸！", Run.toast())

        val vice = Run.screen<ViceScreenActivity>().vb.actDoorwayCapture
        Run.until(500) { false }
        assertTrue(vice.captureFaceCL.isShown)
        assertEquals("人脸录入准备中……", vice.captureFaceHintTV.text.toString())
        FaceCamera.present(byteArrayOf(1, 2, 3, 4))
        assertTrue(Run.until { vice.captureFaceFTV.visibility == View.VISIBLE })
        vice.captureFaceStartCL.performClick()
        assertTrue(Run.until { vice.captureFaceHintTV.text.toString() == "人脸录入完成" })
        vice.captureFaceEndCL.performClick()
        Run.until(300) { false }
        assertTrue(Run.screen<ViceScreenActivity>().vb.actDoorwayCL.isShown)
        assertEquals("重新录入", row().itemUserInfoFaceET.text.toString())

        type(row().itemUserInfoNameET, "Lin")
        type(row().itemUserInfoPasswordET, "12345")
        vb.actUserEditSave.performClick()
        // Password length is checked before the phone: with five characters the length toast comes
        // even though no phone is typed yet; six digits pass it and the empty phone is refused
        // next.
        assertEquals("密码长度不小于六位！", Run.toast())
        type(row().itemUserInfoPasswordET, "135790")
        vb.actUserEditSave.performClick()
        assertEquals("请检测手机号码！", Run.toast())
        type(row().itemUserInfoPhoneET, "13800000000")
        vb.actUserEditSave.performClick()
        assertTrue(Run.until { DatabaseModel.instance.findAll(UserInfo::class.java).any { it.password == "135790" && it.name == "Lin" } })
        assertTrue(Run.until { FaceCamera.library.values.any { it.contentEquals(byteArrayOf(1, 2, 3, 4)) } })
        assertTrue(Run.until { !row().itemUserInfoNameET.isEnabled })

        vb.actUserEditEdit.performClick()
        Run.until(300) { false }
        assertTrue(row().itemUserInfoNameET.isEnabled)
        type(row().itemUserInfoNameET, "Lin Wei")
        vb.actUserEditSave.performClick()
        // single() requires the edit to change the saved row, not add a second one.
        assertTrue(Run.until { DatabaseModel.instance.findAll(UserInfo::class.java).single().name == "Lin Wei" })

        vb.actUserEditDel.performClick()
        assertTrue(Run.until { DatabaseModel.instance.findAll(UserInfo::class.java).isEmpty() })
        assertEquals(emptySet<String>(), FaceCamera.library.keys)

        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 400f, 300f, 0))
        // The wait is timed from the touch, and the editor may close no earlier than 25 s after
        // it.
        val touched = System.currentTimeMillis()
        assertTrue(Run.until(40_000) { screen.isFinishing })
        assertTrue(System.currentTimeMillis() - touched >= 25_000)
    }
}
