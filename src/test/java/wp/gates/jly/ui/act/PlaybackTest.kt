/*
 * Lays out recordings under Movies/Capture in per-day folders: one clip on the older day, and a
 * clip plus an empty file on the newer day. It then opens playback from home. The live view must
 * render a frame, the empty file must be deleted, leaving one row, and the day picker lists the
 * newer day first. Tapping the clip plays it and hides the live view, and seeks go through the
 * seek bar's listener, both while playing and while paused.
 */
package wp.gates.jly.ui.act

import android.os.Environment
import android.view.View
import android.widget.SeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import wp.gates.jly.Run
import wp.gates.jly.ui.adapter.VideoIndexAdapter
import java.io.File
import java.nio.ByteBuffer

/** H6: recordings are listed by date, newest day first; a clip plays, pauses and seeks, and plays on from a seek made while paused; with "isCatEye" the live view shows first. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    @Test
    fun datesListedClipPlaysAndCatEyePreviewShows() {
        Run.start()
        val capture = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "Capture")
        val older = File(capture, "2026/12/14/1765700000000.mp4")
        val clip = File(capture, "2026/12/15/1765790000000.mp4")
        // A zero-length file on the clip's day; the screen must delete it, so that day shows a
        // single row.
        val empty = File(capture, "2026/12/15/1765780000000.mp4")
        for (file in listOf(older, clip, empty)) file.parentFile!!.mkdirs()
        older.writeBytes(ByteArray(64)); clip.writeBytes(ByteArray(64)); empty.createNewFile()

        Run.screen<HomeActivity>().vb.actHomeCatEyeTV.performClick()
        assertTrue(Run.opened<PlaybackActivity>())
        val vb = Run.screen<PlaybackActivity>().vb
        assertTrue(vb.actPlaybackSV.isShown)
        val renderer = vb.actPlaybackSV.currentRenderer
        assertTrue(Run.until { ReflectionHelpers.getField<ByteBuffer?>(renderer, "frame")?.let { it.limit() > 0 } == true })

        assertTrue(Run.until { vb.actPlaybackRV.adapter!!.itemCount == 1 })
        // Day labels are joined with two spaces and come newest folder first.
        assertEquals(listOf("2026  12  15", "2026  12  14"), (0 until vb.actPlaybackDirTV.count).map { vb.actPlaybackDirTV.getItemAtPosition(it).toString() })
        assertFalse(empty.exists())

        Run.tapRow(vb.actPlaybackRV, 0)
        val player = shadowOf(vb.actPlaybackVV)
        assertEquals(clip.path, player.videoPath)
        assertTrue(vb.actPlaybackVV.isPlaying)
        assertEquals(View.GONE, vb.actPlaybackSV.visibility)
        assertEquals(0, (vb.actPlaybackIndexRV.adapter as VideoIndexAdapter).index)

        vb.actPlaybackSeekBar.progress = 40
        // Setting progress alone does not call onStopTrackingTouch, so the listener is read from
        // the private mOnSeekBarChangeListener field and called as at the end of a drag.
        ReflectionHelpers.getField<SeekBar.OnSeekBarChangeListener>(vb.actPlaybackSeekBar, "mOnSeekBarChangeListener").onStopTrackingTouch(vb.actPlaybackSeekBar)
        // The scale view moving to 40 shows that the seek reached playback.
        assertTrue(Run.until { vb.actPlaybackScaleSWV.progress == 40 })

        vb.actPlaybackPlayIV.performClick()
        assertFalse(vb.actPlaybackVV.isPlaying)
        vb.actPlaybackPlayIV.performClick()
        assertTrue(vb.actPlaybackVV.isPlaying)
        // Resuming must continue from 40, not from the start.
        assertEquals(40, vb.actPlaybackVV.currentPosition)

        vb.actPlaybackPlayIV.performClick()
        vb.actPlaybackSeekBar.progress = 70 // dragged while paused
        ReflectionHelpers.getField<SeekBar.OnSeekBarChangeListener>(vb.actPlaybackSeekBar, "mOnSeekBarChangeListener").onStopTrackingTouch(vb.actPlaybackSeekBar)
        vb.actPlaybackPlayIV.performClick()
        // The seek made while paused must still apply once play resumes.
        assertEquals(70, vb.actPlaybackVV.currentPosition)
    }
}
