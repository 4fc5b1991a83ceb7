/*
 * The host's media player: Robolectric's, with at most one playback event pending, as a device's
 * player has one position and one next event. Robolectric's schedules the next event both when a
 * player that has just completed starts again (looping, or start() from onCompletion) and after
 * the completion event itself, so every lap would double the pending events.
 */
package standin;

import android.media.MediaPlayer;
import android.os.Handler;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

@Implements(MediaPlayer.class)
public class DevicePlayer extends ShadowMediaPlayer {

    @Override
    public void postEventDelayed(MediaEvent event, long delay) {
        Handler handler = ReflectionHelpers.getField(this, "handler");
        handler.removeMessages(MEDIA_EVENT, event);
        super.postEventDelayed(event, delay);
    }
}
