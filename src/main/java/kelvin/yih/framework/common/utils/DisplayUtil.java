/*
 * Reads the default display's metrics, its physical diagonal and its size and density buckets, and
 * converts between dp, sp and px. The metric getters use the real full-display metrics on API 17
 * and above, and the app-visible metrics below that. The no-argument variants, both bucket lookups
 * and one px2dp overload go through the application context from IApplication. The print methods
 * gather these values into one log line. They then hand the computed diagonal to printMetrics,
 * which derives dpi from the diagonal.
 */
package kelvin.yih.framework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import kelvin.yih.framework.IApplication;

/**
 * 屏幕工具
 */
public class DisplayUtil {

    private static final String TAG = "DisplayUtil";

    public static DisplayMetrics getDisplayMetrics(Activity context) {
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics includes areas such as system bars; below API 17 only getMetrics exists,
        // which can report a smaller app area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            context.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        } else {
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }
    public static DisplayMetrics getDisplayMetrics() {
        return getDisplayMetrics(IApplication.getAppContext());
    }
    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the caller gets a fresh, unpopulated DisplayMetrics instead of
        // null, so its pixel and density fields keep their defaults.
        if (wm == null) {
            return dm;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * 屏幕＝物理尺寸，分辨率，density，dpi
     */
    public static void printDisplayMetrics(Activity context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        Configuration config = context.getResources().getConfiguration();
        Log.v(TAG, "widthPixels=" + dm.widthPixels
                + ", heightPixels=" + dm.heightPixels
                + ", xdpi=" + dm.xdpi
                + ", ydpi=" + dm.ydpi
                + ", density=" + dm.density
                + ", densityDpi=" + dm.densityDpi
                + ", smallestScreenWidthDp=" + config.smallestScreenWidthDp
                + ", 屏幕大小：" + getSizeName()
                + ", DPI范围：" + getDeviceDensity());

        // Density and dpi are passed as 0 so printMetrics derives them from the diagonal pixel
        // count and the computed inch size.
        printMetrics(getPhysicsScreenSize(context), dm.widthPixels, dm.heightPixels, 0, 0);
    }

    public static void printDisplayMetrics(Context context) {
        DisplayMetrics dm = getDisplayMetrics(context);
        Configuration config = context.getResources().getConfiguration();
        Log.v(TAG, "widthPixels=" + dm.widthPixels
                + ", heightPixels=" + dm.heightPixels
                + ", xdpi=" + dm.xdpi
                + ", ydpi=" + dm.ydpi
                + ", density=" + dm.density
                + ", densityDpi=" + dm.densityDpi
                + ", smallestScreenWidthDp=" + config.smallestScreenWidthDp
                + ", 屏幕大小：" + getSizeName()
                + ", DPI范围：" + getDeviceDensity());

        printMetrics(getPhysicsScreenSize(context), dm.widthPixels, dm.heightPixels, 0, 0);
    }

    public static void printMetrics(float physicsScreenSize, int widthPixels,
                                    int heightPixels, float density, int densityDpi) {
        // Worked example for 1080x1920 at 5.0 inches: diagonal px = sqrt(1080²+1920²) ≈ 2202.9,
        // dpi = (int)(2202.9 / 5.0) = 440, density = 440 / 160 = 2.75.
        if (density == 0 || (densityDpi == 0 && physicsScreenSize > 0)) {
            double px = Math.sqrt(Math.pow(widthPixels, 2)
                    + Math.pow(heightPixels, 2));//对角线像素（pixel）
            densityDpi = (int) (px / physicsScreenSize);//dpi
            density = densityDpi / 160f;
        }
        Log.v(String.format("屏幕物理尺寸：%s(%s*%s)，dpi：%s（density：%s）",
                physicsScreenSize, widthPixels, heightPixels, densityDpi, density));
    }

    /**
     * 屏幕的物理尺寸（手机屏幕尺寸的单位是英寸）
     */
    public static float getPhysicsScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            wm.getDefaultDisplay().getRealSize(point); //得到真实的 屏幕宽 屏幕高
        } else {
            wm.getDefaultDisplay().getSize(point);
        }

        // Pixel size comes from the WindowManager, but the per-inch densities come from resource
        // metrics. For example, 1080x1920 at 420 xdpi and ydpi gives 2.571 by 4.571 inches, so the
        // diagonal is sqrt(6.61 + 20.90) ≈ 5.25 inches.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;

        // 勾股定理 xdpi和ydpi代表x、y方向每英寸的像素数（pixel），宽高英寸数平方和再开方就是对角线英寸数
        return (float) Math.sqrt(Math.pow(point.x/metrics.xdpi, 2)
                + Math.pow(point.y/metrics.ydpi, 2));
    }

    /**
     * 屏幕大小
     */
    public static String getSizeName() {
        // The mask keeps only the size bits of screenLayout, because other flags share that int
        // and would otherwise defeat the switch.
        int screenSize = IApplication.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        String screen;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screen = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screen = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screen = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screen = "xlarge";
                break;
            default:
                // Anything else, including the undefined size value 0, falls here and is reported
                // with its raw number after a tab.
                screen = "undefined\t" + screenSize;
        }
        return screen;
    }

    /**
     * 屏幕DPI范围
     * low：120
     * medium：160
     * tv：213
     * high：240
     * xhigh：320
     * xxhigh：480
     * xxxhigh：640
     */
    public static String getDeviceDensity() {
        int densityDpi = IApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
        String densityName;

        // Only exact matches are named, so intermediate densities such as 420 or 560 dpi return
        // "Unknown".
        switch (densityDpi) {
            case DisplayMetrics.DENSITY_LOW:
                densityName = "LDPI";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityName = "MDPI";
                break;
            case DisplayMetrics.DENSITY_TV:
                densityName = "TV";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityName = "HDPI";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityName = "XHDPI";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityName = "XXHDPI";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityName = "XXXHDPI";
                break;
            default:
                densityName = "Unknown";
        }

        return densityName;
    }

    /**
     * dp转px
     */
    public static int dp2px(int dpVal, Context context) {
        // applyDimension multiplies by density, and the cast truncates: 10dp at density 2.75 gives
        // 27.5, which becomes 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpVal, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(int spVal, Context context) {
        // Unlike dp, sp scales by scaledDensity, which also reflects the user's font-size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                spVal, context.getResources().getDisplayMetrics());
    }

    /**
     * px转dp
     */
    public static int px2dp(float px) {
        // Uses the application context's density, which follows the app's resources rather than
        // any particular Activity's.
        return px2dp(px, IApplication.getAppContext());
    }
    /**
     * px转dp
     */
    public static int px2dp(float px, Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding ±0.5 before truncation rounds half away from zero: 100px at density 2.75 gives
        // 36.36 + 0.5, so 36; -5px at density 2.0 gives -2.5 - 0.5, so -3.
        return (int) (px / scale + (px >= 0 ? 1 : -1) * 0.5f);
    }

}
