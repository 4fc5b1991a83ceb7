/*
 * Plays the device's default ringtone in a loop through one held MediaPlayer and releases it on
 * request. playRing first calls stopRing, then builds, prepares and starts a new player, and
 * stores it in the field only once start returns. stopRing and isPlaying read that same field,
 * which is null whenever no player is held. The shared object comes from the lazily created
 * instance.
 */
package kelvin.yih.framework.common.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Build

/**
 * 播放铃声
 */
class SoundPlayUtils {
    /**
     * Set only after start succeeds, so any failure in playRing leaves it null.
     */
    private var mMediaPlayer: MediaPlayer? = null

    fun playRing(context: Context) {
        // Release a player that is still looping before starting a new one
        stopRing()
        try {
            val mUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            val player = MediaPlayer()
            player.setDataSource(context, mUri)
            // API 21 and up take audio attributes with music content type; older versions are put
            // on the ring stream.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val attributesBuilder = AudioAttributes.Builder()
                attributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                player.setAudioAttributes(attributesBuilder.build())
            } else {
                player.setAudioStreamType(AudioManager.STREAM_RING)
            }
            player.isLooping = true
            // prepare is synchronous and must finish before start.
            player.prepare()
            player.start()
            mMediaPlayer = player
        } catch (e: Exception) {
            // Exceptions from the data source, prepare or start end here, and the field is not
            // assigned.
            Log.wtf(e)
        }
    }

    val isPlaying: Boolean
        get() = if (mMediaPlayer != null) {
            mMediaPlayer!!.isPlaying
        } else {
            false
        }

    fun stopRing() {

        if (mMediaPlayer != null) {
            if (mMediaPlayer!!.isPlaying) {
                mMediaPlayer!!.stop()
            }
            // After reset and release the player can't be reused, so the field is cleared and the
            // next playRing builds a new one.
            mMediaPlayer!!.reset()
            mMediaPlayer!!.release()
            mMediaPlayer = null
        }

    }

    companion object {
        @JvmStatic
        val instance: SoundPlayUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { SoundPlayUtils() }
    }
}
