/*
 * Styles a custom header layout whose parts are found by view ids: a status bar filler view and,
 * optionally, the header row holding a return icon, a title and a right-hand text. Callers get the
 * lazily created singleton through getInstance and call setCustomStatusBar, which decides from the
 * passed view's id which parts exist. It then sizes and shows the filler and, for bright colours,
 * asks the inherited helpers for dark status bar icons. For dark colours it turns the header's
 * icon and texts white instead.
 */
package kelvin.yih.framework.common.utils.systembar;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kelvin.yih.framework.IApplication;
import kelvin.yih.framework.R;

/**
 * Description ：inc_header_custom.xml 使用该工具类
 */
public class SystemBarTintUtils extends SystemBarTint {
    private static SystemBarTintUtils instance;

    private SystemBarTintUtils() {

    }

    /**
     * Lazily creates one shared instance; synchronized so that concurrent first calls cannot
     * create two.
     */
    public static synchronized SystemBarCustom getInstance() {
        if (instance == null)
            instance = new SystemBarTintUtils();
        return instance;
    }

    /**
     * @param v           当前界面的头部布局
     * @param colorRef    当前页面顶部颜色状态
     * @param barDarkBack - MIUI6以前版本和魅族系统，状态栏处理
     * @param activity    Context
     */
    @Override
    public void setCustomStatusBar(View v, int colorRef, int barDarkBack, Activity activity) {
        // Delegates with the filler view set to visible.
        setCustomStatusBar(v, true, colorRef, barDarkBack, activity);
    }

    @Override
    public void setCustomStatusBar(View v, boolean titleBarVisibility, int colorRef, int barDarkBack, Activity activity) {
        // With no view, only the icon colour is handled: a bright colorRef requests dark status
        // bar icons, and a dark one changes nothing. The colour is resolved through the
        // application context.
        if (v == null) {
            //状态栏颜色较亮时加深状态栏字体图标
            if (isBrighterColor(IApplication.getAppContext().getResources().getColor(colorRef)))
                //MIUIV-6及以上的系统状态栏处理
                setStatusBarTextDarkMode(true, activity);
            return;
        }
        View bar = null;
        View title = null;
        //传来的V是包含状态栏的LinearLayout
        if (v.getId() == R.id.incHeader_myBar_LL) {
            bar = v.findViewById(R.id.incHeader_bar_V);
            title = v;
            //传来的V是状态栏
        } else if (v.getId() == R.id.incHeader_bar_V) {
            bar = v;
            title = null;
        } else
            //其他视图不处理
            title = null;
        // For any other id, bar and title are both null, and the two helpers below return without
        // doing anything.
        setMyStatusBar(bar, titleBarVisibility, colorRef, barDarkBack, activity);
        setMyTitleBar(title, colorRef, activity);
    }

    /**
     * Always paints the header background with colorRef. Only for dark colours does it also switch
     * the return icon and both texts to white, skipping any child the layout lacks. Bright colours
     * keep whatever icon and text colours the layout defines.
     */
    private void setMyTitleBar(View title, int colorRef, Activity activity) {
        //处理标题栏,title是线性布局
        if (title != null) {
            title.setBackgroundResource(colorRef);
            //颜色较亮时，仅设置背景
            if (isBrighterColor(IApplication.getAppContext().getResources().getColor(colorRef))) {
                return;
            }
            //标题栏返回图标
            ImageView returnIcon = title.findViewById(R.id.incHeader_return_IV);
            //标题
            TextView titleCenter_TV = title.findViewById(R.id.incHeader_title_TV);
            //标题栏右侧文字
            TextView rightTip_TV = title.findViewById(R.id.incHeader_right_TV);
            if (returnIcon != null) {
                //修改成白色返回标记图标
                returnIcon.setImageResource(R.drawable.ic_return_white);
            }
            if (titleCenter_TV != null) {
                //修改标题文字白色
                titleCenter_TV.setTextColor(activity.getResources().getColor(R.color.white));
            }

            if (rightTip_TV != null) {
                //修改右侧文字白色
                rightTip_TV.setTextColor(activity.getResources().getColor(R.color.white));
            }
        }

    }

    /**
     * 处理状态栏填充View
     *
     * @param bar                 状态栏
     * @param isStatusBarDarkFont 状态栏填充View是否可见
     * @param barDarkBack         - MIUIV-6以下状态栏背景色
     * @param activity            Context
     */
    private void setMyStatusBar(View bar, boolean isStatusBarDarkFont, int colorRef, int barDarkBack, Activity activity) {
        // Visibility is set first, on every API level, while sizing and icon colour only run on
        // KitKat and later. If the dark icon request reports failure, the filler gets barDarkBack
        // as its background so the light icons stay readable. colorRef itself is never set as the
        // filler's background here.
        if (bar == null) {
            return;
        }

        //==根据传入标记决定是否显示View
        mySetActionBar(isStatusBarDarkFont, bar);

        if (isKITKAT) {
            //获取系统状态栏高度并更改填充View高度
            setMyStatusBarHeight(bar, activity);
            //状态栏颜色较亮时，设置深色状态栏字体图标
            if (isBrighterColor(IApplication.getAppContext().getResources().getColor(colorRef))) {
                //MIUIV-6及以上的系统状态栏处理
                if (!setStatusBarTextDarkMode(true, activity)) {
                    //也覆盖背景
                    bar.setBackgroundResource(barDarkBack);
                }
            }
        }
    }
}
