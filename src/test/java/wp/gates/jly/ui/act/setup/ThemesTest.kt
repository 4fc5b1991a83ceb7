/*
 * Opens Themes from the setup screen, taps row 1 of the first list and row 2 of the speech list,
 * types a door plate and switches it on, then reads the vice screen and CacheUtils.config. The
 * vice screen must show the plate in place of the weather and paint its root image with the
 * expected top-left pixel. The config must keep the plate text, ANIM_TYPE 2 and SHOW_DOOR_PLATE
 * true.
 */
package wp.gates.jly.ui.act.setup

import android.graphics.drawable.BitmapDrawable
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import wp.gates.jly.Run
import wp.gates.jly.common.CacheUtils
import wp.gates.jly.ui.act.viceScreen.ViceScreenActivity

/** S1: background, animation type and door plate chosen in Themes are kept and shown on the vice screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ThemesTest {

    @Test
    fun choicesAreKeptAndShownOnTheViceScreen() {
        Run.start()
        Run.setup().vb.actSetupThemesCV.performClick()
        Run.opened<ThemesActivity>()
        val themes = Run.screen<ThemesActivity>().vb
        Run.tapRow(themes.actThemesRV, 1)
        // Index 2 here is what comes back as ANIM_TYPE 2 below.
        Run.tapRow(themes.actThemesSpeechRV, 2)
        themes.actThemesET.setText("3栋1201")
        themes.actThemesSC.isChecked = true
        Run.until(500) { false }

        val vice = Run.screen<ViceScreenActivity>().vb
        assertEquals(View.VISIBLE, vice.actDoorwayDoorPlateTV.visibility)
        assertEquals("3栋1201", vice.actDoorwayDoorPlateTV.text.toString())
        assertEquals(View.GONE, vice.actDoorwayWeatherTV.visibility)
        assertTrue(Run.until { (vice.actDoorwayRootIV.drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0) == 0xFF004D40.toInt() })
        assertEquals("3栋1201", CacheUtils.config.getString("DOOR_PLATE", null))
        assertEquals(2, CacheUtils.config.getInt("ANIM_TYPE", 0))
        assertTrue(CacheUtils.config.getBoolean("SHOW_DOOR_PLATE", false))
    }
}
