package kelvin.yih.framework.common.interfaces;

/**
 * Callback for the position of updated content and its new value.
 */
public interface OnClickUpdateListener<D> {

    /**
     * 点击事件
     *
     * @param position 更新内容存储位置
     * @param data     更新内容
     */
    void onClick(int position, D data);
}
