package kelvin.yih.framework.customview.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 *
 * Description          : Fit any size of video in VideoView.
 *
 */
public class FitVideoView extends VideoView
{
    public FitVideoView(Context context)
    {
        super(context);
    }

    public FitVideoView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public FitVideoView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Measure from the view's own size and the measure specs instead of the video's aspect ratio
     *
     * @param widthMeasureSpec  : See getDefaultSize()
     * @param heightMeasureSpec : See getDefaultSize()
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // AT_MOST and EXACTLY specs both give the spec size, so the view takes the parent's
        // offered area and ignores the video's aspect ratio. UNSPECIFIED keeps the current size,
        // which is 0 before the first layout.
        setMeasuredDimension(getDefaultSize(getWidth(), widthMeasureSpec), getDefaultSize(getHeight(), heightMeasureSpec));
    }
}
