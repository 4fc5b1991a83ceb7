package kelvin.yih.framework.customview.recyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 间距位置类型（上左下右）
 **/

@Retention(RetentionPolicy.SOURCE)
public @interface EdgeType {

    // 无边框
    int NONE = 0;
    // 左（或上）边框
    int START = 1;
    // 顶部边框
    int TOP = 2;
    // 右（或下）边框
    int END = 3;
    // 底部边框
    int BOTTOM = 4;
    // 横向边框
    int HORIZONTAL = 6;
    // 竖向边框
    int VERTICAL = 5;
    // 四周边框
    int SURROUND = 7;
    /**
     * Shares 8 with EXCLUDE_EDGE, so the two cannot be told apart and cannot both appear in one
     * switch.
     */
    int EXCLUDE_H_S = 8;
    // 与 EXCLUDE_TOP 相同
    int EXCLUDE_H_E = 10;
    int EXCLUDE_EDGE = 8;
    // 不包括（摒除）左（或上）边框（只需留出顶部、右（或下）和底部的空隙）
    int EXCLUDE_S = 9;
    // 与 EXCLUDE_S 相同
    int EXCLUDE_TOP_H = 9;
    // 不包括（摒除）顶部边框（只需留出左（或上）、右（或下）和底部的空隙）
    int EXCLUDE_TOP = 10;
    // 与 EXCLUDE_E 相同
    int EXCLUDE_B_H = 11;
    // 不包括（摒除）右（或下）边框（只需留出顶部、左（或上）和底部的空隙）
    int EXCLUDE_E = 11;
    // 不包括（摒除）底部边框（只需留出顶部、左（或上）和右（或下）边框的空隙）
    int EXCLUDE_BOTTOM = 12;
}
