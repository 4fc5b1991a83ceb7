/*
 * Reads package metadata from an APK file on disk and compares its version with the running app's
 * own. getApkInfo parses the archive. isInstall and isUpdateApk each fetch the app's own
 * PackageInfo, parse the file through getApkInfo, and compare versionCode first, using versionName
 * only when the codes are equal. Both return false when either info cannot be read.
 */
package kelvin.yih.framework.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.File;

/**
 * Description:  获取APK包的信息
 */
public class ApkPackageInfo {
    /**
     * 获取APK包的信息
     *
     * @param file    apk文件
     * @param context
     * @return
     */
    public static PackageInfo getApkInfo(File file, Context context) {
        // A missing file yields null, which both checks below turn into false.
        if (!file.exists()) {
            return null;
        }
        String path = file.getPath();
        PackageManager manager = context.getPackageManager();
        PackageInfo packageInfo = manager.getPackageArchiveInfo(path,
                PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            // Pointing both source dirs at the file lets resources such as the label or icon be
            // loaded from an archive that is not installed.
            ApplicationInfo info = packageInfo.applicationInfo;
            info.sourceDir = path;
            info.publicSourceDir = path;
        }
        return packageInfo;
    }

    /**
     * 判断是否已经安装
     *
     * @param file
     * @param context
     * @return
     */
    public static boolean isInstall(File file, Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo ownInfo;
        PackageInfo apkInfo;
        try {
            ownInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(e, "获取版本信息失败！");
            return false;
        }
        apkInfo = getApkInfo(file, context);
        if (apkInfo == null) {
            return false;
        }

        // The file counts as installed when the running app's code is higher, or when the codes
        // are equal and the names match. For example, own code 5 against file code 3 gives true.
        if (ownInfo.versionCode > apkInfo.versionCode) {
            return true;
        } else if (ownInfo.versionCode == apkInfo.versionCode) {
            return TextUtils.equals(ownInfo.versionName, apkInfo.versionName);
        } else {
            return false;
        }
    }

    /**
     * 判断是否需要更新覆盖安装，通过版本的类型判断
     *
     * @param file
     * @param context
     * @return true 需要更新覆盖安装
     */
    public static boolean isUpdateApk(File file, Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo ownInfo;
        PackageInfo apkInfo;
        try {
            ownInfo = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(e, "获取版本信息失败！");
            return false;
        }
        apkInfo = getApkInfo(file, context);
        if (apkInfo == null) {
            return false;
        }
        // A file from another package is never treated as an update, whatever its version.
        if (!TextUtils.equals(ownInfo.packageName, apkInfo.packageName)) {
            return false;
        }
        // For example, own code 5 and file code 6 gives true. With equal codes, any difference in
        // versionName also counts as an update.
        if (apkInfo.versionCode > ownInfo.versionCode) {
            return true;
        } else if (ownInfo.versionCode == apkInfo.versionCode) {
            return !TextUtils.equals(ownInfo.versionName, apkInfo.versionName);
        } else {
            return false;
        }
    }
}
