/*
 * Reserves gaps around RecyclerView items by filling outRect in getItemOffsets. The gaps are
 * worked out in one of three helpers, chosen by the layout manager type: grid, linear or
 * staggered. The edgeType given at construction decides whether the outer edges also get gaps
 * (SURROUND) or only the spaces between items do. The single-space constructors use one value for
 * both directions.
 */
package kelvin.yih.framework.customview.recyclerView;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    // 垂直间距
    private final int spaceVertical;
    // 水平间距
    private final int spaceHorizontal;
    // 边框类型
    private final @EdgeType
    int edgeType;

    /**
     * With no edge type, only the gaps between items are reserved.
     */
    public SpaceItemDecoration(int space) {
        this.spaceHorizontal = this.spaceVertical = space;
        this.edgeType = EdgeType.NONE;
    }

    public SpaceItemDecoration(int space, @EdgeType int edgeType) {
        this.spaceHorizontal = this.spaceVertical = space;
        this.edgeType = edgeType;
    }


    public SpaceItemDecoration(int spaceVertical, int spaceHorizontal, @EdgeType int edgeType) {
        this.spaceVertical = spaceVertical;
        this.spaceHorizontal = spaceHorizontal;
        this.edgeType = edgeType;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 该方法主要是作用于获取RecyclerView子view的布局
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first.
        // StaggeredGridLayoutManager is not a subclass, and any other manager leaves outRect
        // untouched.
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            getGridItemOffsets(outRect, view, parent, glm.getSpanCount(), glm.getOrientation());
        } else if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            getLinearItemOffsets(outRect, view, parent, llm.getOrientation());
        } else if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager stgm = (StaggeredGridLayoutManager) lm;
            getStaggeredGridItemOffsets(outRect, view, stgm.getSpanCount(), stgm.getOrientation());
        }
    }

    /**
     * 设置网格间距
     *
     * @param outRect       outRect
     * @param view          view
     * @param parent        parent
     * @param spanCount     spanCount
     * @param spanDirection spanDirection
     */
    private void getGridItemOffsets(Rect outRect, View view, RecyclerView parent, int spanCount, int spanDirection) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // The column is the adapter position modulo the span count, counting one cell per item.
        int column = childAdapterPosition % spanCount;
        // 若是网格布局，则需要计算子view的间距
        if (edgeType == EdgeType.SURROUND) {
            // Example with 3 columns and a space of 30: the left/right gaps are 30/10, 20/20 and
            // 10/30. Each column loses 40 px, and the gap between neighbours is 10+20=30, equal to
            // the outer edges.
            outRect.left = spaceVertical - column * spaceVertical / spanCount;
            outRect.right = (column + 1) * spaceVertical / spanCount;
            // Only the first row gets a top gap while every row gets a bottom gap, so the gaps
            // between rows are not doubled.
            if (childAdapterPosition < spanCount) {
                outRect.top = spaceVertical;
            }
            outRect.bottom = spaceVertical;
        } else {
            // Without outer edges the same split gives 0/20, 10/10 and 20/0 for 3 columns and a
            // space of 30. Neighbour gaps are 30 and the outer sides are 0.
            outRect.left = spaceVertical * column / spanCount;
            outRect.right = spaceVertical - (column + 1) * spaceVertical / spanCount;
            // Rows after the first get a top gap, so the top of the list has none.
            if (childAdapterPosition >= spanCount) {
                outRect.top = spaceVertical;
            }
        }
    }

    /**
     * 设置线性布局间距
     *
     * @param outRect   outRect
     * @param view      view
     * @param parent    parent
     * @param direction direction
     */
    private void getLinearItemOffsets(Rect outRect, View view, RecyclerView parent, int direction) {
        // With no adapter, count is 0 and no position is below count - 1, so every item is treated
        // as the last.
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        switch (direction) {
            case RecyclerView.HORIZONTAL:
                if (edgeType == EdgeType.SURROUND) {
                    // Every item gets leading, top and bottom gaps, and only the last item also
                    // gets a trailing gap, so each gap between items appears once.
                    if (count - 1 > childAdapterPosition) {
                        outRect.set(spaceVertical, spaceVertical, 0, spaceVertical);
                    } else {
                        outRect.set(spaceVertical, spaceVertical, spaceVertical, spaceVertical);
                    }
                } else {
                    if (count - 1 > childAdapterPosition) {
                        outRect.right = spaceVertical;
                    }
                }
                break;
            case RecyclerView.VERTICAL:
                // 1.若是线性布局，则只需要设置布局间距
                if (edgeType == EdgeType.SURROUND) {
                    // Each item has its top gap and only the last a bottom one, so a gap between
                    // items is counted once.
                    if (count - 1 > childAdapterPosition) {
                        setEdge(outRect, EdgeType.EXCLUDE_BOTTOM);
                    } else {
                        setEdge(outRect, EdgeType.SURROUND);
                    }
                } else {
                    // Every item but the last has a bottom gap.
                    if (count - 1 > childAdapterPosition) {
                        setEdge(outRect, EdgeType.BOTTOM);
                    }
                }
                break;
            default :
                break;
        }
    }

    /**
     * 设置交错网格间距
     *
     * @param outRect       outRect
     * @param view          view
     * @param spanCount     spanCount
     * @param spanDirection spanDirection
     */
    private void getStaggeredGridItemOffsets(Rect outRect, View view, int spanCount, int spanDirection) {
        // The span index comes from the layout params, so it reflects the span the item was placed
        // in, not its adapter position.
        int position = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
        switch (spanDirection) {
            case RecyclerView.HORIZONTAL:
                // 最后一列额外留出底部间距
                outRect.set(spaceVertical, spaceVertical, 0, position == spanCount - 1 ? spaceVertical : 0);
                break;
            case RecyclerView.VERTICAL:
                // In vertical lists every item gets left and top gaps, and items in the last span
                // also get a right gap, so the right edge matches the left.
                outRect.set(spaceVertical,spaceVertical, position == spanCount - 1 ? spaceVertical : 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 设置边框线
     *
     * @param outRect outRect
     * @param edgeType edgeType
     */
    private void setEdge(Rect outRect, @EdgeType int edgeType) {
        // Several EdgeType names share a value (8, 9, 10 and 11), and a switch can list only one
        // name per value; the other names reach the same branch. Values with no case, such as
        // NONE, leave outRect unchanged.
        switch (edgeType) {
            case EdgeType.VERTICAL:
                outRect.set(0, spaceHorizontal, 0, spaceHorizontal);
                break;
            case EdgeType.HORIZONTAL:
                outRect.set(spaceVertical, 0, spaceVertical, 0);
                break;
            case EdgeType.SURROUND:
                outRect.set(spaceHorizontal, spaceVertical, spaceHorizontal, spaceVertical);
                break;
            case EdgeType.TOP:
                outRect.set(0, spaceVertical, 0, 0);
                break;
            case EdgeType.EXCLUDE_S:
                outRect.set(0, spaceVertical, spaceHorizontal, spaceVertical);
                break;
            case EdgeType.EXCLUDE_TOP:
                outRect.set(spaceHorizontal, 0, spaceHorizontal, spaceVertical);
                break;
            case EdgeType.BOTTOM:
                outRect.set(0, 0, 0, spaceVertical);
                outRect.bottom = spaceVertical;
                break;
            case EdgeType.START:
                outRect.set(spaceHorizontal, 0, 0, 0);
                break;
            case EdgeType.END:
                outRect.set(0, 0, spaceHorizontal, 0);
                break;
            case EdgeType.EXCLUDE_B_H:
                outRect.set(spaceHorizontal, spaceVertical, 0, spaceVertical);
                break;
            case EdgeType.EXCLUDE_BOTTOM:
                outRect.set(spaceHorizontal, spaceVertical, spaceHorizontal, 0);
                break;
            default:
                break;
        }
    }
}
