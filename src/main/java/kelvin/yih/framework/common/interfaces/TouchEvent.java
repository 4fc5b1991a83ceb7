/*
 * Stores the down point and the last move point that MoveEvent's default onTouch updates, and
 * derives its distances from them in dp. Step speeds measure from the last move point, while total
 * travel measures from the down point.
 */
package kelvin.yih.framework.common.interfaces;

import android.view.View;

import kelvin.yih.framework.common.utils.DisplayUtil;
import kelvin.yih.framework.common.utils.Log;

public abstract class TouchEvent implements MoveEvent {

    float downX = 0;
    float downY = 0;
    float moveX = 0;
    float moveY = 0;

    @Override
    public void refreshDownX(float x) {
        this.downX = x;
        Log.v("X坐标:" + x);
    }

    @Override
    public void refreshDownY(float y) {
        this.downY = y;
        Log.v("Y坐标:" + y);
    }

    @Override
    public void refreshMoveX(float x) {
        this.moveX = x;
    }

    @Override
    public void refreshMoveY(float y) {
        this.moveY = y;
    }

    /**
     * Example: the last move is at 100 px and the current point is at 130 px, so the result is
     * px2dp(30).
     */
    @Override
    public float moveSpeedX(float currentX) {
        return DisplayUtil.px2dp(currentX - moveX);
    }

    @Override
    public float moveSpeedY(float currentY) {
        return DisplayUtil.px2dp(currentY - moveY);
    }

    @Override
    public float moveHorizontal() {
        return DisplayUtil.px2dp(moveX - downX);
    }

    @Override
    public float moveVertical() {
        return DisplayUtil.px2dp(moveY - downY);
    }

    /**
     * Empty by default. MoveEvent's onTouch calls it once, on UP or CANCEL, before reset.
     */
    @Override
    public void onTouchEvent(View target, int currentPointers) {}
}
