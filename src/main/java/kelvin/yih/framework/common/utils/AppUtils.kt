package kelvin.yih.framework.common.utils

import android.content.Context
import android.graphics.drawable.Drawable

/**
 * This app's version, and the entry of an app the launcher lists.
 */
object AppUtils {

    class AppInfo(var name: String?, var icon: Drawable?, var packageName: String?)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun getAppVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode

    @JvmStatic
    fun getAppVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
