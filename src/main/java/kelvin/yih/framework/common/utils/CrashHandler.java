/*
 * Process-wide handler for uncaught exceptions. It logs the crash in debug mode, writes the full
 * stack-trace chain to a cache file through DiskManager, then relaunches the app's launch activity
 * and kills the process. init must run to install it. It keeps the previous default handler, which
 * gets the crash only when one of its own steps throws. The optional CrashListener runs on each
 * init, after installation.
 */
package kelvin.yih.framework.common.utils;

import android.content.Context;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import kelvin.yih.framework.IApplication;
import kelvin.yih.framework.common.utils.file.DiskManager;

/**
 * 异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Eagerly created single instance. The private constructor keeps it the only one.
     */
    private static final CrashHandler instance = new CrashHandler();

    private CrashHandler() {}

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 系统默认的 UncaughtException 处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Set by init(listener). A later plain init reuses whatever listener was stored before.
     */
    private CrashListener listener;

    private String TAG = "崩溃！异常！";

    /**
     * 用来存储设备信息和异常信息
     */
    private Map<String, String> infos = new HashMap<>();

    /**
     * 初始化监听
     */
    public interface CrashListener {
        /**
         * 初始化其他设置
         */
        void initOther();
    }

    /**
     * 初始化
     * @param listener
     */
    public void init(CrashListener listener) {
        this.listener = listener;
        init();
    }
    /**
     * 初始化
     *
     */
    public void init() {
        // 获取系统默认的 UncaughtException 处理
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该 CrashHandler 为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
        // 初始化设置
        if (listener != null) {
            // Runs after this handler is installed, so a crash during the listener's setup is
            // already caught here.
            listener.initOther();
        }
    }

    /**
     * 当 UncaughtException 发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The steps run in order: log, persist, then restart. restartApp kills the process, so
        // nothing after it runs. An exception in any step is logged, the rest are skipped and the
        // crash goes on to the system's handler, which ends the process.
        try {
            debug(thread, ex);
            // 保存错误信息
            saveCrashInfo2File(ex);
            if (Log.isDebug()) {
                // 调试模式下等待30秒
                Thread.sleep(1000 * 30);
            }
            // 重启应用
            restartApp();
        } catch (Exception e) {
            Log.wtf(e, TAG, "uncaughtException");
            // The previous handler receives the original exception, not the one thrown while
            // handling it. With no previous handler, the process is killed directly.
            if (mDefaultHandler != null) {
                mDefaultHandler.uncaughtException(thread, ex);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
    }

    /**
     * 调试
     * @param thread 异常线程
     * @param ex
     * @throws InterruptedException
     */
    private void debug(Thread thread, Throwable ex) throws InterruptedException {
        if (Log.isDebug()) {
            // 判断异常类型
            Class exceptionClass = ex.getClass();
            // 日志信息
            Log.wtf(TAG, "异常信息=" + "\t" + ex.getMessage());
            // Exact class equality and instanceof are logged side by side, so a subclass of either
            // error shows false for the first and true for the second.
            Log.d(TAG, "OutOfMemoryError=" + exceptionClass.equals(OutOfMemoryError.class) + "\n" + "NullPointerException=" +
                    exceptionClass.equals(NullPointerException.class) + "\tOutOfMemoryError=" + (ex instanceof OutOfMemoryError) +
                    "\n" + "NullPointerException=" + (ex instanceof NullPointerException));
            //打印调试
            Log.e(ex, TAG, "拦截异常=" + exceptionClass.getName() + "\t线程=" + thread.getName());
        }
    }

    /**
     * 保存错误信息到文件中
     *
     * @param ex 异常
     */
    private void saveCrashInfo2File(Throwable ex) {

        // 配置错误信息
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each infos entry becomes a key=value line placed ahead of the stack traces. An empty
            // map adds nothing.
            sb.append(key).append("=").append(value).append("\n");
        }

        // 错误信息
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause's full trace is printed after the top one, in addition to the Caused by
        // sections that printStackTrace already writes.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        DiskManager.saveErrorLogToCacheFile(sb.toString());
    }

    /**
     * 重启应用
     */
    public void restartApp() throws Exception {
        Context context = IApplication.getAppContext();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.putExtra("startMark", -1);
            context.startActivity(intent);
        }
        // Runs whether or not a launch intent exists, so this path never returns normally. An
        // exception from startActivity instead reaches the catch in uncaughtException.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
