package kelvin.yih.framework.common.utils.systembar;

import android.app.Activity;
import android.view.View;

/**
 * Description ：自定义StatusBar
 */
public interface SystemBarCustom {
    /**
     * 设置全透明状态栏
     *
     * @param activity activity
     * @param on       true-开启透明状态栏;false-关闭
     */
    void setTranslucentStatus(Activity activity, boolean on);

    /**
     * 设置是否加亮状态栏
     *
     * @param statusBarView     状态栏
     * @param colorRef          状态栏颜色
     * @param backgroundDrawRef MIUI6以下版本和魅族系统，状态栏颜色
     * @param activity          activity
     */
    void setCustomStatusBar(View statusBarView, int colorRef, int backgroundDrawRef, Activity activity);

    /**
     * 设置是否加亮状态栏
     *
     * @param v                  Header
     * @param titleBarVisibility 状态栏填充View是否可见 true - Visible, false - Gone
     * @param colorRef           状态栏颜色
     * @param backgroundDrawRef  MIUI6以下版本和魅族系统，状态栏颜色
     * @param activity           Context
     */
    void setCustomStatusBar(View v, boolean titleBarVisibility, int colorRef, int backgroundDrawRef, Activity activity);
}
