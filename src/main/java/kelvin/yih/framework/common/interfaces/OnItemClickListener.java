/*
 * Item-control click callback: two-argument clicks forward with tag 0, and long clicks do nothing
 * unless overridden.
 */
package kelvin.yih.framework.common.interfaces;

/**
 * Description:  适配器中子项内控件点击事件
 */
public interface OnItemClickListener<D> extends OnClickUpdateListener<D> {
    default void onLongClick(D data) {}

    void onClick(int position, D data, int tag);

    @Override
    default void onClick(int position, D data) {
        onClick(position, data, 0);
    }
}
