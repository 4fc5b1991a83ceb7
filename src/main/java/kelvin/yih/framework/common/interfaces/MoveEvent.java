package kelvin.yih.framework.common.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Description:  滑动事件接口
 */
public interface MoveEvent extends View.OnTouchListener {

    /**
     * 左右方向上的移动速度
     *
     * @param currentX
     * @return
     */
    float moveSpeedX(float currentX);


    /**
     * 上下方向上的移动速度
     *
     * @param currentY
     * @return
     */
    float moveSpeedY(float currentY);

    /**
     * 水平方向上的移动
     *
     * @return
     */
    float moveHorizontal();

    /**
     * 竖直方向上的移动
     *
     * @return
     */
    float moveVertical();

    /**
     * 向上滑动
     *
     * @param fingers {@param fingers} 滑动手指个数
     * @param speed   {@param speed} 滑动速度
     * @param isDone  {@param isDone} 滑动状态
     */
    void moveUp(int fingers, float speed, boolean isDone);

    /**
     * 向下滑动
     *
     * @param fingers {@param fingers} 滑动手指个数
     * @param speed   {@param speed} 滑动速度
     * @param isDone  {@param isDone} 滑动状态
     */
    void moveDown(int fingers, float speed, boolean isDone);

    /**
     * 向左滑动
     *
     * @param fingers {@param fingers} 滑动手指个数
     * @param speed   {@param speed} 滑动速度
     * @param isDone  {@param isDone} 滑动状态
     */
    void moveLeft(int fingers, float speed, boolean isDone);

    /**
     * 向右滑动
     *
     * @param fingers {@param fingers} 滑动手指个数
     * @param speed   {@param speed} 滑动速度
     * @param isDone  {@param isDone} 滑动状态
     */
    void moveRight(int fingers, float speed, boolean isDone);

    /**
     * 刷新接口
     *
     * @param target          {@param target} 控件对象
     * @param currentPointers {@param currentPointers} 手指个数
     */
    void onTouchEvent(View target, int currentPointers);

    void refreshDownX(float x);

    void refreshDownY(float y);

    void refreshMoveX(float x);

    void refreshMoveY(float y);


    @Override
    default boolean onTouch(View v, MotionEvent event) {
        // Only down, move, up and cancel are handled; any other action falls through and is still
        // consumed by the return below.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so distances stay correct even if the view
                // itself moves during the gesture. The move point starts at the down point, so
                // the first MOVE measures its step from there.
                refreshDownX(event.getRawX());
                refreshDownY(event.getRawY());
                refreshMoveX(event.getRawX());
                refreshMoveY(event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction comes from the total offset since the down point, while the 1 dp
                // threshold applies to the step since the previous MOVE. Small jitter sends no
                // callback.
                if (isHorizontalMove() && Math.abs(moveSpeedX(event.getRawX())) > 1) {
                    // A zero horizontal offset goes to moveLeft.
                    if (moveHorizontal() > 0) {
                        moveRight(event.getPointerCount(), Math.abs(moveSpeedX(event.getRawX())), false);
                    } else {
                        moveLeft(event.getPointerCount(), Math.abs(moveSpeedX(event.getRawX())), false);
                    }
                } else {
                    if (Math.abs(moveSpeedY(event.getRawY())) > 1) {
                        // A zero vertical offset goes to moveUp.
                        if (moveVertical() > 0) {
                            moveDown(event.getPointerCount(), Math.abs(moveSpeedY(event.getRawY())), false);
                        } else {
                            moveUp(event.getPointerCount(), Math.abs(moveSpeedY(event.getRawY())), false);
                        }
                    }
                }
                // This must stay after the dispatch above. The speed methods read the previous
                // position from these fields, so updating them earlier would make every step zero.
                refreshMoveX(event.getRawX());
                refreshMoveY(event.getRawY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Stored first so the final totals include the release position before the
                // direction is chosen.
                refreshMoveX(event.getRawX());
                refreshMoveY(event.getRawY());
                if (isHorizontalMove()) {
                    if (moveHorizontal() > 0) {
                        // On release the speed argument is the total offset from the down point in
                        // dp, not a per-step speed, and isDone is true.
                        moveRight(event.getPointerCount(), Math.abs(moveHorizontal()), true);
                    } else {
                        moveLeft(event.getPointerCount(), Math.abs(moveHorizontal()), true);
                    }
                } else {
                    if (moveVertical() > 0) {
                        moveDown(event.getPointerCount(), Math.abs(moveVertical()), true);
                    } else {
                        moveUp(event.getPointerCount(), Math.abs(moveVertical()), true);
                    }
                }
                onTouchEvent(v, event.getPointerCount());
                // Clears all four points so the next gesture does not start from this one's
                // values.
                reset();
                break;
        }
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * 判断是否是在X轴上滑动
     *
     * @return
     */
    default boolean isHorizontalMove() {
        // Equal offsets count as vertical.
        return Math.abs(moveHorizontal()) > Math.abs(moveVertical());
    }

    /**
     * 重置监听
     */
    default void reset() {
        refreshDownX(0);
        refreshDownY(0);
        refreshMoveX(0);
        refreshMoveY(0);
    }
}
