package kelvin.yih.framework.common.animation;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Frame animations shown one image after the other in an ImageView, on the main thread.
 */
public class AnimationsContainer {
    private static final AnimationsContainer INSTANCE = new AnimationsContainer();

    public static AnimationsContainer getInstance() {
        return INSTANCE;
    }

    public FramesSequenceAnimation createProgressDialogAnim(ImageView imageView, int[] frames) {
        return new FramesSequenceAnimation(imageView, frames);
    }

    public interface OnAnimationListener {
        void onAnimationStart(FramesSequenceAnimation animation);

        void onAnimationEnd(FramesSequenceAnimation animation);

        void onAnimationStopOrCancel(FramesSequenceAnimation animation);
    }

    public static class FramesSequenceAnimation {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final ImageView imageView;
        private final int[] frames;
        private OnAnimationListener listener;
        /**
         * One pass over all frames, in milliseconds.
         */
        private int duration;
        private int loop;
        private int loopsLeft;
        private int index;
        private boolean running;

        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                if (index == frames.length) {
                    if (loopsLeft == 0) {
                        running = false;
                        if (listener != null)
                            listener.onAnimationEnd(FramesSequenceAnimation.this);
                        return;
                    }
                    if (loopsLeft > 0)
                        loopsLeft--;
                    index = 0;
                }
                imageView.setImageResource(frames[index++]);
                handler.postDelayed(this, Math.max(1, duration / frames.length));
            }
        };

        FramesSequenceAnimation(ImageView imageView, int[] frames) {
            this.imageView = imageView;
            this.frames = frames;
            this.duration = frames.length * 100;
        }

        public FramesSequenceAnimation setOnAnimStopListener(OnAnimationListener listener) {
            this.listener = listener;
            return this;
        }

        public FramesSequenceAnimation setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * 0 plays once, n plays n more times, a negative value repeats until cancelled.
         */
        public FramesSequenceAnimation setLoop(int loop) {
            this.loop = loop;
            return this;
        }

        /**
         * Starts from the first frame; a run still going is cancelled first.
         */
        public void start() {
            cancel();
            running = true;
            index = 0;
            loopsLeft = loop;
            if (listener != null)
                listener.onAnimationStart(this);
            handler.post(next);
        }

        public void cancel() {
            if (running) {
                running = false;
                handler.removeCallbacks(next);
                if (listener != null)
                    listener.onAnimationStopOrCancel(this);
            }
        }
    }
}
