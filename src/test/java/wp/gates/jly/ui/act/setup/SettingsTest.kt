/*
 * From home, opens setup and checks that the feedback, themes and update cards open their screens,
 * and that the feedback title bar's home button finishes its screen. Once a user with password
 * 246810 is stored, the user card opens a verify dialog. A wrong password sets an error text,
 * keeps the dialog showing and opens no edit screen; the stored password opens user editing.
 */
package wp.gates.jly.ui.act.setup

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import wp.gates.jly.Run
import wp.gates.jly.model.DatabaseModel
import wp.gates.jly.model.entity.UserInfo
import wp.gates.jly.ui.act.HomeActivity
import wp.gates.jly.ui.customView.dialog.VerifyKeyDialog

/** H7 and S5: the settings cards open their screens; with users stored, only a user's password opens user editing. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun cardsOpenScreensAndUserEditingAsksForAStoredPassword() {
        Run.start()
        Run.screen<HomeActivity>().vb.actMainSetupTV.performClick()
        assertTrue(Run.opened<SetupActivity>())
        val setup = Run.screen<SetupActivity>().vb

        setup.actSetupFeedbackCV.performClick()
        assertTrue(Run.opened<FeedbackActivity>())
        val feedback = Run.screen<FeedbackActivity>()
        assertEquals("用户反馈", feedback.vb.actFeedbackTitleBar.incTitleNameTV.text.toString())
        feedback.vb.actFeedbackTitleBar.incTitleHomeTV.performClick()
        assertTrue(feedback.isFinishing)

        setup.actSetupThemesCV.performClick()
        assertTrue(Run.opened<ThemesActivity>())
        setup.actSetupUpdateCV.performClick()
        assertTrue(Run.opened<SystemActivity>())

        // Inserted only at this point, so the cards above run with no users stored; the check
        // below needs one.
        DatabaseModel.instance.insert(UserInfo().apply { name = "admin"; password = "246810" })
        setup.actSetupUserCV.performClick()
        Run.until(300) { false }
        // The dialog is found as the latest one shown, and its binding vb must be set once it is
        // showing.
        val dialog = (ShadowDialog.getLatestDialog() as VerifyKeyDialog).vb!!
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dialog.diaVerifyKeyInputET.setText("123456")
        dialog.diaVerifyKeyConfirmBT.performClick()
        assertEquals("密码错误，请重新输入", dialog.diaVerifyKeyTLV.error.toString())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        Run.until(300) { false }
        // The wait comes first, so a late start of the edit screen would still be caught.
        assertTrue(runCatching { Run.screen<UserEditActivity>() }.isFailure)

        dialog.diaVerifyKeyInputET.setText("246810")
        dialog.diaVerifyKeyConfirmBT.performClick()
        assertTrue(Run.opened<UserEditActivity>())
    }
}
