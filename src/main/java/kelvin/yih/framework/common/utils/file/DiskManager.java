/*
 * Static helpers that pick app-private or public storage folders, measure free and total disk
 * space and RAM, and write, append, rename and delete files. Each folder getter checks whether
 * external storage is mounted at call time, falls back to the app's internal folders, and some
 * create the folder on demand. Writers build a File under a chosen root and then pass it to a
 * single overwrite routine (saveToFile) or a single append routine (write). Rename, mkdir, isExist
 * and pathStringToFile first require both storage permissions. The only shared state is the log
 * tag.
 */
package kelvin.yih.framework.common.utils.file;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;

import kelvin.yih.framework.IApplication;
import kelvin.yih.framework.common.utils.DateUtils;
import kelvin.yih.framework.common.utils.Log;

/**
 * Disk(磁盘文件|外存|外部存储空间) 操作管理类
 */
public class DiskManager {

    /**
     * Log tag passed to most of this class's info and error log calls.
     */
    private final static String TAG = "文件管理";

    /**
     * 是否安装有SDCard
     *
     * @return 是否安装有SDCard true:以安装有SD卡 false:没有安装SD卡
     */
    public static boolean isSDCardEnable() {
        // Same result as existExternalStorage, kept as a second entry point.
        return existExternalStorage();
    }

    /**
     * 外部存储是否可用
     *
     * @return true:可用 false:不可用
     */
    public static boolean existExternalStorage() {
        // Only the fully mounted state counts, so read-only storage also returns false and callers
        // fall back to internal folders.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取缓存文件路径 /sdcard/Android/data/包名/cache
     * 路下面文件自卸载app后就会被删除，getCacheDir(内部存储)：/data/data/包名/cache
     *
     * @param context 上下文
     * @return
     */
    public static File getDiskCacheDir(Context context) {
        // The choice is made on each call, so results can differ if storage is mounted or
        // unmounted between calls; getExternalCacheDir can itself return null.
        if (existExternalStorage()) {
            return context.getExternalCacheDir();
        } else {
            return context.getCacheDir();
        }
    }

    /**
     * Resolves against the application context rather than a caller's context, and creates the
     * child folder (and any missing parents) the first time it is requested.
     */
    public static File getDiskCacheChildDir(String child) {
        File file = new File(DiskManager.getDiskCacheDir(IApplication.getAppContext()), child);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取缓存文件路径 /sdcard/Android/data/包名/cache
     * 路下面文件自卸载app后就会被删除，getCacheDir(内部存储)：/data/data/包名/cache
     *
     * @param context 上下文
     * @return
     */
    public static String getDiskCacheDirPath(Context context) {
        File diskCacheDir = getDiskCacheDir(context);
        // A null external cache dir yields a null path; this method does not fall back to the
        // internal cache in that case.
        if (diskCacheDir != null) {
            return diskCacheDir.getPath();
        }
        return null;
    }

    /**
     * 获取文件存储路径
     * 路径：sdcard/Android/data/包名/files，getFilesDir: /data/data/包名/files
     *
     * @param context 上下文
     * @return
     */
    public static File getDiskFilesDir(Context context) {
        // The internal fallback is the app's files dir, the same folder getInternalStorageRoot
        // returns.
        if (existExternalStorage()) {
            return context.getExternalFilesDir(null);
        } else {
            return getInternalStorageRoot(context);
        }
    }

    /**
     * Makes the same external-or-internal choice as getDiskFilesDir, but unlike
     * getDiskCacheChildDir it never creates the child folder.
     */
    public static File getDiskFilesChildDir(String child) {
        if (existExternalStorage()) {
            return new File(IApplication.getAppContext().getExternalFilesDir(null), child);
        } else {
            return new File(getInternalStorageRoot(IApplication.getAppContext()), child);
        }
    }


    /**
     * 获取大容量数据的根目录
     * 新建目录时在该目录下建立.nomedia文件
     *
     * @param type 三级目录
     * @return / 外进存储根路径
     */
    public static File getDataRootDir(String type) {
        // type is used as a path relative to the external storage root. The empty .nomedia file,
        // which tells the media scanner to skip the folder, is written only when the folder is
        // first created here.
        File root = Environment.getExternalStoragePublicDirectory(type);
        if (root != null && !root.exists()) {
            root.mkdirs();
            DiskManager.saveToFile("", new File(root, ".nomedia"));
        }
        return root;
    }

    /**
     * 获取大容量数据的以包名结尾的根目录
     * 根路径：/Android/.Data/包名
     *
     * @return 外进存储根包名路径目录
     */
    public static File getDataRootDir() {
        // For package a.b the folder is <external root>/Android/.Data/a.b; the inner call already
        // creates it with its .nomedia file, so this check only retries mkdirs.
        File root = getDataRootDir("Android/.Data/" + DiskManager.getPackageName());
        if (root != null && !root.exists()) {
            root.mkdirs();
        }
        return root;
    }

    /**
     * 获取当前应用数据的目录
     *
     * @param child 存储子目录
     * @return / 外进存储子目录
     */
    public static File getDataChildDir(String child) {
        // child may contain "/" to nest folders, and mkdirs creates every missing level.
        File file = new File(getDataRootDir(), child);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static String getPackageName() {
        return IApplication.getAppContext().getPackageName();
    }

    /**
     * 获取SDCard根路径
     *
     * @return / sdcard根目录
     */
    public static String getExternalStorageRootString() {
        // Plain path string of the external root; checkIsAvailablePathString uses it as an allowed
        // prefix.
        return getExternalStorageRoot().getPath();
    }

    /**
     * 获取SDCard根路径
     *
     * @return / sdcard根目录
     */
    public static File getExternalStorageRoot() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * 获取SDCard存储目录
     * 获取方法：先获取：/sdcard，后面拼接参数 /sdcard/参数
     *
     * @return / sdcard下的目录
     */
    public static File getExternalStorageDir(String dir) {
        // Example: dir "Logs" gives <external root>/Logs; the folder is not created.
        return new File(getExternalStorageRoot(), dir);
    }

    /**
     * Path string of the internal files dir; checkIsAvailablePathString uses it as the second
     * allowed prefix.
     */
    public static String getInternalStorageRootString(Context context) {
        return context.getFilesDir().getPath();
    }

    /**
     * Internal files dir, also used as the fallback in getDiskFilesDir and getDiskFilesChildDir.
     */
    public static File getInternalStorageRoot(Context context) {
        return context.getFilesDir();
    }


    /**
     * 获取SDCard /Download 存储目录
     * 后面进入：/sdcard/Download/
     *
     * @return / 内文件夹路径根目录
     */
    public static File getDownload() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }


    /**
     * 获取图片存储目录路径的根目录 /sdcard/Pictures/
     *
     * @return 图片存储目录路径
     */
    public static File getPictures() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 获取默认图片存储目录路径
     *
     * @param child 存储子目录
     * @return / 图片存储目录路径
     */
    public static File getPicturesChildDir(String child) {
        File file = new File(getPictures(), child);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取默认视频存储目录路径的根目录 /sdcard/Movies/
     *
     * @return 视频存储目录路径
     */
    public static File getMovies() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    /**
     * 获取默认视频存储目录路径
     *
     * @param child 存储子目录
     * @return / 视频存储目录路径
     */
    public static File getMoviesChildDir(String child) {
        File file = new File(getMovies(), child);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 将指定的文件路径转换成 File类型
     *
     * @param context 上下文
     * @param strPath 文件路径
     * @return / File类型, 不存在返回null
     */
    public static File pathStringToFile(Context context, String strPath) {
        // Returns null when permissions are missing or the path has neither allowed prefix; only
        // the prefix is checked, not whether the file exists.
        if (!hasFileOperatePermission(context)) return null;

        if (checkIsAvailablePathString(context, strPath)) {
            return new File(strPath);
        }
        return null;
    }

    /**
     * 判断文件夹或者某个文件是否存在
     *
     * @param context  上下文
     * @param filePath 文件夹或者某个文件的路径
     * @return 是否存在 true：存在 false：不存在
     */
    public static boolean isExist(Context context, String filePath) {
        // Without both storage permissions this returns false even for an existing file, and the
        // permission check logs an error.
        return hasFileOperatePermission(context) && new File(filePath).exists();
    }


    //---------------------------------------- 磁盘容量----------------------------------------------

    /**
     * 检查外部存储剩余空间是否充足
     *
     * @param sizeMb 需要最小的空间，单位为MB
     * @return 磁盘空间是否充足 true：充足 false：不足
     */
    public static boolean checkFreeSpace(long sizeMb) {
        // sizeMb is converted to bytes, so 100 becomes 104,857,600. When storage is unmounted the
        // available size is -1, so the result is false for any sizeMb of zero or more; equality
        // also counts as too little.
        return getAvailableExternalMemorySize() > (sizeMb * 1024 * 1024);
    }

    /**
     * 获取某路径下剩余磁盘空间大小
     *
     * @param path 磁盘下的某个路径
     * @return 剩余字节
     */
    private static long getFreeSpace(File path) {
        // Free bytes are the blocks available to apps times the block size; 1,000 blocks of 4,096
        // bytes give 4,096,000.
        StatFs stat = new StatFs(path.getAbsolutePath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        return availableBlocks * blockSize;
    }

    /**
     * 获取某个路径磁盘空间大小
     *
     * @param path 磁盘下的某个路径
     * @return 总字节
     */
    private static long getTotalSpace(File path) {
        StatFs statFs = new StatFs(path.getAbsolutePath());
        long blockSize = statFs.getBlockSizeLong();
        // Unlike getFreeSpace, this counts every block on the volume, including blocks apps cannot
        // use.
        long totalBlocks = statFs.getBlockCountLong();
        return totalBlocks * blockSize;
    }

    /**
     * 获取内部存储可用大小
     *
     * @return 内部存储即手机系统内部存储磁盘的可用大小
     */
    public static long getAvailableInternalMemorySize() {
        // Measures the volume that holds the data directory, which is the internal app storage
        // partition.
        return getFreeSpace(Environment.getDataDirectory());
    }

    /**
     * 获取内部存储总大小
     *
     * @return 内部存储即手机系统内部存储磁盘的总大小大小
     */
    public static long getTotalInternalMemorySize() {
        return getTotalSpace(Environment.getDataDirectory());
    }

    /**
     * 获取外部存储可用大小
     *
     * @return 外部存储即SDCard的可用大小 <0:不可用
     */
    public static long getAvailableExternalMemorySize() {
        // -1 is the sentinel for unmounted storage, and checkFreeSpace relies on it being below
        // any real size.
        if (existExternalStorage()) {
            return getFreeSpace(getExternalStorageRoot());
        } else {
            return -1;
        }
    }

    /**
     * 获取外部存储总大小
     *
     * @return 外部存储即SDCard的总大小 <0:不可用
     */
    public static long getTotalExternalMemorySize() {
        // Returns the same -1 sentinel as the available-size method when storage is unmounted.
        if (existExternalStorage()) {
            return getTotalSpace(getExternalStorageRoot());
        } else {
            return -1;
        }
    }

    /**
     * 获取文件夹大小 若是该文件夹中包含有子文件夹则继续递归调用，累加至总大小
     *
     * @param f 文件夹
     * @return 文件夹大小
     */
    public static long getFolderSize(File f) {
        // Adds file lengths and recurses into subfolders. If listFiles returns null (a plain file
        // or an unreadable folder), iterating throws, the catch logs it, and the sum so far is
        // returned. In a nested call only that subtree's remainder is lost.
        long size = 0;

        try {
            File[] files = f.listFiles();
            for (File value : files) {
                if (value.isDirectory()) {
                    size = size + getFolderSize(value);
                } else {
                    size = size + value.length();
                }
            }
        } catch (Exception e) {
            Log.wtf(e, TAG, "获取文件夹大小失败！");
        }

        return size;
    }


    /**
     * 获取系统总内存
     *
     * @param context 可传入应用程序上下文。
     * @return 总内存大单位为byte
     */
    public static long getTotalMemorySize(Context context) {
        // The reader is closed on every path, the fallback below included.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/meminfo"), 2048)) {
            String line = bufferedReader.readLine();
            line = line.substring(line.indexOf("MemTotal:"));
            // Every non-digit is stripped, so "MemTotal:  3809036 kB" becomes 3,809,036, times
            // 1024 gives 3,900,452,864 bytes. The 1024L keeps the product in long arithmetic.
            return Integer.parseInt(line.replaceAll("\\D+", "")) * 1024L;
        } catch (IOException e) {
            Log.wtf(e, TAG, "获取系统总内存错误！");
            // 读取 /proc/meminfo 失败时改用 ActivityManager 获取
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);
            Log.v(String.format("memoryInfo:%s\t%s\t%s", formatFileSize(info.availMem, false), formatFileSize(info.totalMem, false), info.lowMemory));
            return info.totalMem;
        }
    }

    /**
     * 获取当前可用内存
     *
     * @param context 可传入应用程序上下文。
     * @return 当前内存大单位为byte
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // -1 signals that the activity service was not obtained.
        if (activityManager == null) {
            return -1;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        return mi.availMem;
    }


    /**
     * 获取容量对应的字符串
     *
     * @param size         文件的容量
     * @param isPrecision: 是否精度小数
     * @return 表示字符串
     */
    public static String formatFileSize(long size, boolean isPrecision) {
        DecimalFormat df;
        // Despite the flag's name, true drops the decimal ("#0") and false keeps one decimal
        // ("#0.#"); 1,536 bytes gives "1.5K" with false and "2K" with true, because DecimalFormat
        // rounds half to even.
        if (isPrecision) {
            df = new DecimalFormat("#0");
        } else {
            df = new DecimalFormat("#0.#");
        }
        String fileSizeString;
        // The thresholds are powers of 1024; 1,023 gives "1023B". Zero fails the size > 0 test and
        // falls into the K branch, giving "0K".
        if (size < 1024 && size > 0) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1024L * 1024) {
            fileSizeString = df.format((double) size / 1024) + "K";
        } else if (size < 1024L * 1024 * 1024) {
            fileSizeString = df.format((double) size / (1024 * 1024)) + "M";
        } else {
            // Example: 5,368,709,120 bytes divided by 1,073,741,824 gives "5G". The divisor still
            // fits in an int.
            fileSizeString = df.format((double) size / (1024 * 1024 * 1024)) + "G";
        }
        return fileSizeString;
    }

    // ---------------------------------------- 文件操作----------------------------------------------

    /**
     * 文件重命名 不支持移动
     *
     * @param context 上下文
     * @param dir     目录
     * @param oldName 原文件名
     * @param newName 新文件名
     * @return 是否成功
     */
    public static boolean rename(Context context, String dir, String oldName, String newName) {
        if (!hasFileOperatePermission(context)) return false;
        // Both names resolve in the same dir. Because the work goes through move, on API 26 and
        // above an existing file named newName is replaced.
        return move(new File(dir, oldName), new File(dir, newName));
    }

    public static boolean move(File oldPathFile, File newPathFile) {

        // On API 26+ NIO Files.move overwrites an existing target and reports failure by
        // exception. Older versions refuse an existing target and use renameTo, which only reports
        // a boolean, so the two branches treat an existing target differently.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Path oldPath = oldPathFile.toPath();
            Path newPath = newPathFile.toPath();

            try {
                Files.move(oldPath, newPath, StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (IOException e) {
                Log.w(e);
                return false;
            }
        } else {
            if (newPathFile.exists()) {
                Log.e(TAG, "文件已存在！");
                return false;
            }
            return oldPathFile.renameTo(newPathFile);
        }
    }

    /**
     * 文件夹的创建
     *
     * @param context 上下文
     * @param dirPath 文件夹路径
     * @return 是否创建成功 true:创建成功
     */
    public static boolean mkdir(Context context, String dirPath) {
        if (!hasFileOperatePermission(context)) return false;

        File dir = new File(dirPath);
        // exists() is also true for an existing regular file at that path, so such a path returns
        // true without creating a folder.
        return dir.exists() || dir.mkdirs();
    }


    /**
     * 查看是否有文件操作权限
     *
     * @param context 上下文
     * @return 是否有操作权限 true:有操作权限
     */
    public static boolean hasFileOperatePermission(Context context) {
        // Both the read and write permissions must be granted; a failure is logged before
        // returning.
        boolean b = checkPermissionsGranted(context,
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (!b) Log.e(TAG, "无操作文件权限！");
        return b;
    }

    /**
     * 判断是否有操作这个路径的权限
     *
     * @param context 上下文
     * @param strPath 路径
     * @return 是否
     */
    public static boolean checkIsAvailablePathString(Context context, String strPath) {
        // Example: with root "/storage/emulated/0", "/storage/emulated/0/a.txt" matches at once. A
        // path shorter than the external root returns false before the internal root is tried.
        if (TextUtils.isEmpty(strPath)) return false;

        String externalStorageRootString = getExternalStorageRootString();
        if (externalStorageRootString.length() > strPath.length()) {
            return false;
        }
        String subStr = strPath.substring(0, externalStorageRootString.length());
        if (subStr.equals(externalStorageRootString)) {
            return true;
        }

        // The internal files dir is checked only after the external prefix fails to match.
        String internalStorageRootString = getInternalStorageRootString(context);
        if (internalStorageRootString.length() > strPath.length()) {
            return false;
        }
        subStr = strPath.substring(0, internalStorageRootString.length());
        if (subStr.equals(internalStorageRootString)) {
            return true;
        }

        Log.e(TAG, "无效文件路径: " + strPath);
        return false;
    }

    /**
     * 是否获得该权限
     *
     * @param context     上下文
     * @param permissions 权限
     * @return 是否获得该权限
     */
    public static boolean checkPermissionsGranted(Context context, String... permissions) {
        // With no permissions passed, the result is true. Permissions after the first
        // non-"android" entry are never checked, and true is returned if none before it failed.
        for (String permission : permissions) {
            // 遇到非 android 权限即停止检查
            if (!permission.contains("android")) break;
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 添加信息至私有可操作磁盘的文件
     *
     * @param info 额外信息
     * @param name 名称：含/则表示文件夹
     */
    public static void addInfoToDataFile(String info, String name) {
        // If name contains "/", creating the parent folders lets the append create the file inside
        // nested folders, because "rw" mode creates missing files.
        File errLogFile = new File(getDataRootDir(), name);
        if (!errLogFile.exists()) {
            errLogFile.getParentFile().mkdirs();
        }
        DiskManager.addInfoToFile(info, errLogFile);
    }

    /**
     * 保存文件至磁盘
     *
     * @param info 文件信息
     * @param name 名称：含/：则表示文件夹
     */
    public static boolean saveToDataFile(String info, String name) {
        // Overwrites any existing file through saveToFile, which also creates missing parent
        // folders.
        return DiskManager.saveToFile(info, new File(getDataRootDir(), name));
    }


    /**
     * 保存错误日志至缓存文件
     *
     * @param fileName 名称
     */
    public static boolean saveToCacheFile(String log, Context context, String fileName) {
        // An empty cacheDir makes the child "/" + fileName, which File still joins under the cache
        // dir.
        return saveToCacheFile(log, context, "", fileName);
    }

    /**
     * 保存错误日志至缓存文件
     *
     * @param cacheDir 缓存文件夹
     */
    public static boolean saveToCacheFileDir(String log, Context context, String cacheDir) {
        // The file name is the string DateUtils.formatDateRange returns for this pattern, placed
        // under cacheDir.
        String fileName = DateUtils.formatDateRange("yyyy_MM_dd_HH-mm-ss-SSS");
        return saveToCacheFile(log, context, cacheDir, fileName);
    }

    /**
     * 保存错误日志至缓存文件
     *
     * @param fileName 名称
     */
    public static boolean saveToCacheFile(String log, Context context, String cacheDir, String fileName) {
        // 在外部存储空间缓存目录中创建文件，日志文件名为fileName，当前应用的文件为：
        // /storage/emulated/0/Android/data/包名/cache/cacheDir/fileName
        File errLogFile = new File(getDiskCacheDir(context), cacheDir + File.separator + fileName);
        // The parent folders are left for saveToFile to create.
        return DiskManager.saveToFile(log, errLogFile);
    }

    /**
     * 保存错误日志至缓存文件
     */
    public static boolean saveErrorLogToCacheFile(String errLogStr) {
        // The time pattern has colons only above API 23 (M).
        String logFileName = "crash_" +
                DateUtils.formatDateRange(Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "HH:mm:ss-SSS"
                        : "HH-mm-ss-SSS") + ".log";
        Context context = IApplication.getAppContext();
        // The path is built by string concatenation of the cache dir, "errorLog/" and the
        // formatted date pattern.
        String dir = getDiskCacheDir(context) +
                "/errorLog/" + DateUtils.formatDateRange("yyyy_MM/dd/");
        // Folders are created before the file; saveToFile would also create them, so this step is
        // repeated there.
        File logDir = new File(dir);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        File errLogFile = new File(dir, logFileName);
        return DiskManager.saveToFile(errLogStr, errLogFile);
    }

    /**
     * Returns true unless an exception occurs. FileOutputStream without append mode truncates, so
     * existing content is replaced.
     */
    private static boolean saveToFile(String info, File errLogFile) {
        boolean result = true;
        try {
            // FileOutputStream does not create folders, so missing parents must exist first.
            if (!errLogFile.getParentFile().exists()) {
                errLogFile.getParentFile().mkdirs();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(errLogFile);
            fileOutputStream.write(info.getBytes());
            fileOutputStream.close();
        } catch (Exception e) {
            Log.e(e, TAG, "保存文件错误！");
            result = false;
        }
        return result;
    }

    /**
     * 在文件后面增添额外信息
     *
     * @param log      日志类
     * @param context  上下文
     * @param fileName 文件名称
     */
    public static void addInfoToCacheFile(String log, Context context, String fileName) {
        addInfoToCacheFile(log, context, "", fileName);
    }

    /**
     * 在文件后面增添额外信息
     *
     * @param log      日志类
     * @param context  上下文
     * @param fileName 文件名称
     */
    public static void addInfoToCacheFile(String log, Context context, String dir, String fileName) {
        // 在外部存储空间缓存目录中创建文件，日志文件名为fileName，当前应用的文件为：
        // /storage/emulated/0/Android/data/包名/cache/cacheDir/fileName
        File errLogFile = new File(getDiskCacheDir(context), dir + File.separator + fileName);
        // Only the parent folders are created here; the file itself is created by the "rw" open in
        // write.
        if (!errLogFile.exists()) {
            File parentFile = errLogFile.getParentFile();
            parentFile.mkdirs();
        }
        addInfoToFile(log, errLogFile);
    }

    /**
     * 使用RandomAccessFile 实现追加文件的目的
     *
     * @param log  保存的日志
     * @param file 文件
     */
    public static void addInfoToFile(String log, File file) {
        // Failures are only logged, so callers of the void append helpers cannot tell whether the
        // text was written.
        try {
            write(file, log);
        } catch (Exception e) {
            Log.e(e, TAG, "保存错误日志错误！");
        }
    }

    private static void write(File file, String content) throws IOException {
        // "rw" mode creates the file if it is absent.
        RandomAccessFile randomFile = new RandomAccessFile(file, "rw");
        // 将记录指针移动到文件最后
        randomFile.seek(file.length());
        // getBytes uses the platform default charset, which on Android is UTF-8.
        randomFile.write(content.getBytes());
        randomFile.close();
    }


    /**
     * 删除指定的文件或者文件夹
     * 若目标为文件则直接删除，若为目录级联删除目录下所有文件及子文件和自身
     *
     * @param file 文件夹或者文件
     * @return 是否删除完全
     */
    public static boolean delete(File file) {
        // A missing target returns false with only an info log.
        if (!file.exists()) {
            Log.i(TAG, "删除文件失败:" + file.getName() + "不存在！");
            return false;
        }
        if (file.isFile()) {
            // Anything that exists but is not a regular file is treated as a directory.
            return deleteFile(file);
        } else {
            return deleteDirectory(file);
        }
    }

    /**
     * 删除单个文件
     *
     * @param file 要删除的文件
     * @return 单个文件删除完毕，返回true，否则返回false
     */
    private static boolean deleteFile(File file) {
        // deleteDirectory calls this for each child, so the check is repeated here.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                Log.d(TAG, "删除单个文件" + file.getName() + "成功！");
                return true;
            } else {
                Log.e(TAG, "删除单个文件" + file.getName() + "失败！");
                return false;
            }
        } else {
            Log.e(TAG, "删除单个文件失败：" + file.getName() + "不存在！");
            return false;
        }
    }

    /**
     * 删除目录及目录下的文件 使用递归
     *
     * @param dir 要删除的目录的文件路径
     * @return 目录删除完毕，返回true，否则返回false
     */
    private static boolean deleteDirectory(File dir) {
        if (dir.exists() && dir.isDirectory()) {
            // Children are deleted depth-first. An entry that is neither file nor directory leaves
            // flag unchanged, and the folder can be removed only once every child is gone.
            File[] files = dir.listFiles();
            boolean flag = true;
            //遍历删除文件夹下的所有文件(包括子目录)
            for (File file : files) {
                if (file.isFile()) {
                    //删除子文件
                    flag = deleteFile(file);
                } else if (file.isDirectory()) {
                    //删除子目录
                    flag = deleteDirectory(file);
                }
                //如果删除失败，则跳出循环
                if (!flag) {
                    // The first failure stops the loop, leaving the folder partly deleted; earlier
                    // deletions are not undone.
                    break;
                }
            }
            //删除当前空目录
            if (!flag) {
                Log.e(TAG, "删除目录失败！");
                return false;
            } else if (dir.delete()) {
                Log.i(TAG, "删除目录" + dir.getName() + "成功！");
                return true;
            } else {
                Log.e(TAG, "删除目录：" + dir.getName() + "失败！");
                return false;
            }

        } else {
            Log.e(TAG, "删除目录失败：" + dir.getName() + "不存在！");
            return false;
        }
    }

}
