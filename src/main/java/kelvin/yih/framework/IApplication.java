/*
 * Base Application that stores its own instance as a static context, then in a fixed order
 * installs a crash handler, runs the subclass hooks for variables and SDKs, and registers
 * lifecycle forwarding. Each activity lifecycle event reaches an abstract hook together with the
 * total supplied by ActivityStackManager. getAppContext asks the framework for the running
 * application by reflection first and falls back to the stored field. isMainProcess compares the
 * current process name with the package name.
 */
package kelvin.yih.framework;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

import kelvin.yih.framework.common.utils.CrashHandler;
import kelvin.yih.framework.common.utils.Log;
import kelvin.yih.framework.common.utils.activity.ActivityStackManager;

/**
 * 应用程序，仅供子类使用
 *
 */
public abstract class IApplication extends Application {

    /**
     * Volatile so that the write in onCreate is seen by other threads that later call
     * getAppContext; it stays null until onCreate runs.
     */
    protected static volatile Context context; //globalContext
    protected static String TAG;

    public static Context getAppContext() {
        Context application = null;
        try {
            // Calls a hidden framework class by reflection; any exception is logged and the next
            // source is tried.
            application = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                    .invoke(null, (Object[]) null);
            if (null != application)
                return application;
        } catch (Exception e) {
            // TAG is still null if this runs before onCreate has assigned it.
            Log.e(e, TAG, "");
        }
        try {
            // Second reflective source, reached only when the first one threw or returned null.
            application = (Application) Class.forName("android.app.AppGlobals").getMethod("getInitialApplication")
                    .invoke(null, (Object[]) null);
            if (null != application)
                return application;
        } catch (Exception e) {
            Log.e(e, TAG, "");
        }
        // Last resort, which is null if onCreate has not run yet.
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        //【1】第一步，赋值全局context
        context = this;
        TAG = "入口";

        //【2】初始化crash
        CrashHandler.getInstance().init(new CrashHandler.CrashListener() {
            @Override
            public void initOther() {
                // The subclass crash hook runs through CrashHandler's initOther callback rather
                // than directly, so CrashHandler decides when it runs.
                initCrash(); //初始化部分crash处理工具
            }
        });

        //【3】初始化部分参数
        initVariable();

        //【4】初始化第三方库
        initSdk();

        //【5】监听生命周期
        ActivityStackManager.getInstance().register(this, new ActivityStackManager.ActivityLifecycleEvent() {
            @Override
            public void onStarted(Activity activity, int total) {
                // The total from ActivityStackManager is passed through unchanged; the same holds
                // for each forwarding callback below.
                onActivityStarted(activity, total);
            }

            @Override
            public void onResumed(Activity activity, int total) {
                onActivityResumed(activity, total);
            }

            @Override
            public void onPaused(Activity activity, int total) {
                onActivityPaused(activity, total);
            }

            @Override
            public void onStopped(Activity activity, int total) {
                onActivityStopped(activity, total);
            }

            @Override
            public void onDestroyed(Activity activity, int total) {
                onActivityDestroyed(activity, total);
            }
        });
    }

    protected abstract void initCrash(); //初始化部分crash处理工具

    protected abstract void initVariable(); //初始化部分变量

    protected abstract void initSdk(); //初始化第三方库

    protected abstract void onActivityStarted(Activity activity, int total);

    protected abstract void onActivityResumed(Activity activity, int total);

    protected abstract void onActivityPaused(Activity activity, int total);

    protected abstract void onActivityStopped(Activity activity, int total);

    protected abstract void onActivityDestroyed(Activity activity, int total);

    /**
     * 判断当前进程是否为主进程（进程名与包名一致）
     */
    protected boolean isMainProcess() {
        String s = currentProcessName();
        // A null or empty name, for example when the lookup before Android P finds no matching
        // entry, counts as not the main process.
        return !TextUtils.isEmpty(s) && TextUtils.equals(getPackageName(), s);
    }

    protected String currentProcessName() {
        // Android P 之后官方提供了get方法
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            return Application.getProcessName();

        // 否则从正在运行的进程列表中按pid查找
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // The first entry whose pid matches is returned; the result is null if the list is null or
        // has no match.
        List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();
        if (processInfo != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfo) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
