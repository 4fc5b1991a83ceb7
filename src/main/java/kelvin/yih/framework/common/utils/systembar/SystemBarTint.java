/*
 * Applies status bar styling to an activity window: the translucent-status flag, dark status bar
 * icons, and the height and visibility of a view that fills the space under the status bar. A
 * static initializer runs once per process. It records whether the API level is KitKat or higher
 * and reads a system property through reflection to set sIsMiuiV6, which later selects the extra
 * dark-mode path in setStatusBarTextDarkMode. The status bar height is looked up once and cached
 * in a static field shared by all instances. Subclasses supply setCustomStatusBar and combine
 * these protected helpers to do it.
 */
package kelvin.yih.framework.common.utils.systembar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

import kelvin.yih.framework.common.utils.Log;

/**
 * Description ：设置沉浸色和状态栏等
 */
@SuppressWarnings("ALL")
public abstract class SystemBarTint implements SystemBarCustom {
    /**
     * -1 means not yet found; getStatusBarHeight fills it on the first successful resource lookup
     * and every later call reuses the cached value.
     */
    private static int statusBarHeight = -1;
    /**
     * Read once at class load; every version check in this class compares against this copy.
     */
    private static int SDK_INT = android.os.Build.VERSION.SDK_INT;
    /**
     * Set in the static initializer; it gates the filler view's visibility in mySetActionBar and
     * the sizing done by subclasses.
     */
    protected static boolean isKITKAT = false;
    /**
     * Whether Miui ROM is V6 or not.
     */
    private static boolean sIsMiuiV6 = false;

    /*==============================================================================================
    * 显示状态栏和根据状态栏颜色加亮状态栏图标,支持魅族、小米和其他清除状态栏Toolbar操作
    =======状态栏填充图=========================================================================*/

    static {
        if (SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isKITKAT = true;
            try {
                // android.os.SystemProperties is reached by reflection. Any exception, including a
                // missing property value handed to the matcher, is printed and leaves sIsMiuiV6
                // false. The pattern accepts only the exact values V6, V7, V8 or V9.
                Class<?> sysSystemPropertiesClass = Class.forName("android.os.SystemProperties");
                Method getProperty = sysSystemPropertiesClass.getDeclaredMethod("get", String.class);
                String version = (String) getProperty.invoke(sysSystemPropertiesClass, "ro.miui.ui.version.name");
                // V6 ~ V9 版本
                sIsMiuiV6 = Pattern.compile("^((V[6-9]))\\d{0}$").matcher(version).matches();
                Log.e("MIUI", version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected SystemBarTint() {
    }

    /**
     * 设置透明状态栏
     *
     * @param activity Activity
     * @param on       true-开启透明状态栏;false-关闭。
     */
    @Override
    public void setTranslucentStatus(Activity activity, boolean on) {
        //当不需要隐藏状态栏状态栏文字颜色时，则状态栏颜色为系统状态栏自带颜色，可以通过资源文件改变其颜色
        Window win = activity.getWindow();
        //透明状态栏，允许View视图组件扩展到状态栏下，使用Fragment时，则需要设置顶部内边距为状态栏高度
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the FLAG_TRANSLUCENT_STATUS bit is set or cleared, so other window flags are kept.
        // setAttributes must be called for the changed params to reach the window.
        int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * Sets the status bar dark text mode if it is supported.
     *
     * @param darkModeEnable If a dark status bar text is needed.
     *
     * @return true if the mode is set successfully, false otherwise.
     */
    protected boolean setStatusBarTextDarkMode(boolean darkModeEnable, Activity activity) {

        // The result is true if either path was applied: the API 23 system UI flag path or the
        // reflective window extra-flag path.
        boolean resultFlyme = false;
        boolean resultMIUI = false;

        // On Android M and later the light-status-bar flag is set, and this counts as success
        // without any ROM check.
        if (SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBarDarkMode(activity, darkModeEnable);
            resultFlyme = true;
        }

        // Without the matched ROM version the reflective path is skipped, and only the API 23
        // result is returned.
        if (!sIsMiuiV6) {
            return resultFlyme;
        }

        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // The flag value is read from a hidden LayoutParams class and applied with the
            // window's setExtraFlags(value, mask). Any reflection failure is printed and leaves
            // resultMIUI false, so the return falls back to the API 23 result.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // only change the state of the dark mode bit.
            extraFlagField.invoke(activity.getWindow(), darkModeEnable ? darkModeFlag : 0, darkModeFlag);
            resultMIUI = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMIUI || resultFlyme;
    }

    /**
     * @param activity 需要设置的 activity
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     */
    private static void setStatusBarDarkMode(Activity activity, boolean dark) {
        // Writes the decor view's system UI visibility outright rather than OR-ing into it, so
        // other flags on it are replaced. With dark false the value ends up 0, which also clears
        // the layout-fullscreen flag.
        Window window = activity.getWindow();
        //设置状态栏反色处理，状态栏字体/图标为黑色
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (!dark) {
            //还原正常状态
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * 根据 RGB（红，绿，蓝）值计算颜色的暗度
     *
     * @param color -
     *
     * @return 暗度 < 0.5 时返回 true，认为是更亮的颜色 - 反之是暗一点的颜色
     */
    protected boolean isBrighterColor(int color) {
        // Uses the weighted luminance 0.299R + 0.587G + 0.114B over 255; alpha is ignored. White
        // gives darkness 0 and returns true. A grey of 128 gives 1 - 128/255 ≈ 0.498, which is
        // true, while a grey of 127 gives ≈ 0.502, which is false.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return darkness < 0.5;
    }

    /**
     * -1 - id 未找到，>0 OK
     *
     * @param context Context
     *
     * @return height
     */
    protected int getStatusBarHeight(Context context) {
        //重复调用问题
        if (statusBarHeight != -1) {
            return statusBarHeight;
        }
        // The framework's status_bar_height dimen is looked up by name. If it is not found (id 0),
        // the field stays -1 and the lookup is repeated on every call.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏填充高度
     *
     * @param bar     状态栏视图
     * @param context Context
     */
    protected void setMyStatusBarHeight(View bar, Context context) {
        // Fills the cache if needed; when the height is still unknown after that, the view is left
        // untouched.
        if (statusBarHeight == -1) {
            getStatusBarHeight(context);
        }
        if (statusBarHeight == -1) {
            return;
        }
        // Only LinearLayout and ConstraintLayout params are handled, and the height is written
        // into the existing params object. Any other parent type only logs a warning.
        if (bar.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bar.getLayoutParams();
            Log.v("系统状态栏高度=" + statusBarHeight + "\tLinearLayout：控件宽=" + params.width + "\t高=" + params.height);
            //设置填充View高度
            params.height = statusBarHeight;
        } else if (bar.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bar.getLayoutParams();
            Log.v("系统状态栏高度=" + statusBarHeight + "\tConstraintLayout：控件宽=" + params.width + "\t高=" + params.height);
            //设置填充View高度
            params.height = statusBarHeight;
        } else Log.w("🙅‍♀️");
    }

    /**
     * 根据传入的标记决定是否显示状态栏填充View
     *
     * @param isStatusBarDarkFont true - Visible, false - Gone
     * @param statusBar           ActionBar
     */
    public void mySetActionBar(boolean isStatusBarDarkFont, View statusBar) {
        // The filler view is shown only on KitKat and later and only when the flag is true. Every
        // other case hides it with GONE, so it takes no space.
        if (isKITKAT && isStatusBarDarkFont) {
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }
}
