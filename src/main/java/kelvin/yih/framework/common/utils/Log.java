/*
 * Static logging front end over android.util.Log that writes nothing unless the runtime debug flag
 * has been switched on with setIsDebug(true). Each public level method reads its varargs the same
 * way: one string is the message and gets a tag built from the call stack, while two or more
 * strings are read as tag then message and any extras are ignored. Tags are built by
 * getDefaultTag, which walks the stack for the first caller frame outside Log.java. Every public
 * method ends in one of three private outPrintln overloads, which map a level code onto the
 * matching platform call.
 */
package kelvin.yih.framework.common.utils;

import android.os.Build;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kelvin.yih.framework.IApplication;

public class Log {
    public static final boolean IS_DEBUG = false;

    /**
     * Prefix put in front of every derived tag. It is chosen by SDK level: below M a plain-text
     * marker is used, and from M on an emoji.
     */
    private static final String mTAG       = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? "@3@ " : "📖 ";
    /**
     * This is read once when the class is first loaded, so IApplication must already return an
     * application context by then.
     */
    private static final String packageName = IApplication.getAppContext().getPackageName();
    /**
     * Starts equal to the app package. setPackageName only replaces this extra match prefix, so
     * frames from packageName still match as well.
     */
    private static String packageRoot = packageName;
    
    /**
     * Every public logging method checks this gate. It starts false, so nothing prints until
     * setIsDebug(true) is called.
     */
    private static boolean isDebug = false;

    /**
     * Level codes are compared only inside the outPrintln switches. A value that matches no case
     * produces no output.
     */
    private static final byte LEVEL_VERBOSE = 1;
    private static final byte LEVEL_DEBUG   = 2;
    private static final byte LEVEL_INFO    = 3;
    private static final byte LEVEL_WARN    = 4;
    private static final byte LEVEL_ERROR   = 5;
    private static final byte LEVEL_ASSERT  = 6;

    public static void setPackageName(String name){
        packageRoot = name;
    }

    public static void setIsDebug(boolean isDebug){
        Log.isDebug = isDebug;
    }

    public static boolean isDebug(){
        return isDebug;
    }
    /**
     * Has source retention only, so it marks the level parameters for readers and has no effect at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface Alert{}

    /**
     * Returns the prefix plus method(File:line) for the first stack frame whose class belongs to
     * the app, the configured root or a kelvin package and whose file is not Log.java. For
     * example, a call from onCreate at Foo.java:42 gives the prefix followed by
     * onCreate(Foo.java:42).
     */
    private static String getDefaultTag(){
        try {
            for (StackTraceElement stackTraceElement : Thread.currentThread().getStackTrace()) {
                String name = stackTraceElement.getClassName();
                /*以下筛出公共库的log*/
                if ((name.contains(packageName) || name.contains(packageRoot) || name.contains("kelvin."))
                        && !"Log.java".equals(stackTraceElement.getFileName())) {
                    return mTAG + stackTraceElement.getMethodName() + "(" + stackTraceElement.getFileName() + ":" + stackTraceElement.getLineNumber() + ")";
                }
            }

        }catch (Exception throwable){
            // A failure during the walk goes to the assert-level log, which only prints in debug
            // mode. The method then falls through to the fixed-depth fallback below.
            Log.wtf(throwable, "获取默认TAG");
        }

        // In a fresh Throwable trace, index 0 is this method and index 1 is its direct caller.
        // Index 2 is that caller's caller, which is the user's code when a level method called
        // here directly.
        StackTraceElement stackTraceElement = new Throwable().getStackTrace()[2];
        // If index 2 is still inside this file, as with the f aliases calling wtf, only the bare
        // prefix is returned.
        if (!TextUtils.equals(stackTraceElement.getFileName(), "Log.java")) {
            return String.format("%s%s(%s:%d)", mTAG, stackTraceElement.getMethodName(), stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        }
        return mTAG;
    }

    private static String getDebugTag(String tag){
        String defaultTag = getDefaultTag();
        if (!TextUtils.equals(defaultTag, tag)){
            if (TextUtils.equals(defaultTag, mTAG)) { // 函数名未获取到
                return tag;
            }

            if (tag == null) { //如果为空，就直接返回函数名
                return defaultTag;
            }

            if (tag.contains(defaultTag)) { //如果tag里面已经包含了 函数名
                return tag ;
            }

            if (defaultTag.contains(tag)) { //如果函数名已经包含了 TAG
                return defaultTag;
            }
            return tag + "："+defaultTag;
        }
        return tag;
    }

    // -----------------------v regular v log region ---------------------------------

    // ------------------v verbose v -------------
    public static void v(String... msg){
        // A null or empty array prints nothing. With one element, msg[0] is the message under a
        // derived tag. With two or more, msg[0] is the tag and msg[1] is the message, and the rest
        // are dropped.
        if (isDebug() && msg != null && msg.length > 0) {
            if (msg.length == 1) {
                outPrintln(LEVEL_VERBOSE, getDefaultTag(), msg[0]);
            } else {
                outPrintln(LEVEL_VERBOSE, msg[0], msg[1]);
            }
        }
    }

    public static void v(Throwable throwable, String... msg){
        // The debug check wraps the whole body, so the throwable-only branch below is also silent
        // outside debug mode.
        if (isDebug()) {
            if (msg != null && msg.length > 0) {
                if (msg.length == 1) {
                    outPrintln(LEVEL_VERBOSE, getDefaultTag(), msg[0], throwable);
                } else {
                    outPrintln(LEVEL_VERBOSE, msg[0], msg[1], throwable);
                }
            } else {
                // With no message, the throwable is written at warn level rather than verbose. The
                // d, i, w and e throwable overloads do the same.
                outPrintln(LEVEL_WARN, getDefaultTag(), throwable);
            }
        }
    }
    // ------------------^ verbose ^ -------------

    // ------------------v debug v -------------
    public static void d(String... msg){
        // Same argument rules as the verbose string overload, at debug level.
        if (isDebug() && msg != null && msg.length > 0) {
            if (msg.length == 1) {
                outPrintln(LEVEL_DEBUG, getDefaultTag(), msg[0]);
            } else {
                outPrintln(LEVEL_DEBUG, msg[0], msg[1]);
            }
        }
    }

    public static void d(Throwable throwable, String... msg){
        if (isDebug()) {
            if (msg != null && msg.length > 0) {
                if (msg.length == 1) {
                    outPrintln(LEVEL_DEBUG, getDefaultTag(), msg[0], throwable);
                } else {
                    outPrintln(LEVEL_DEBUG, msg[0], msg[1], throwable);
                }
            } else {
                outPrintln(LEVEL_WARN, getDefaultTag(), throwable);
            }
        }
    }
    // ------------------^ debug ^ -------------

    // ------------------v info v -------------
    public static void i(String... msg){
        // Same argument rules as the verbose string overload, at info level.
        if (isDebug() && msg != null && msg.length > 0) {
            if (msg.length == 1) {
                outPrintln(LEVEL_INFO, getDefaultTag(), msg[0]);
            } else {
                outPrintln(LEVEL_INFO, msg[0], msg[1]);
            }
        }
    }

    public static void i(Throwable throwable, String... msg){
        if (isDebug()) {
            if (msg != null && msg.length > 0) {
                if (msg.length == 1) {
                    outPrintln(LEVEL_INFO, getDefaultTag(), msg[0], throwable);
                } else {
                    outPrintln(LEVEL_INFO, msg[0], msg[1], throwable);
                }
            } else {
                outPrintln(LEVEL_WARN, getDefaultTag(), throwable);
            }
        }
    }
    // ------------------^ info ^ -------------

    // ------------------v warn v -------------
    public static void w(String... msg){
        // Same argument rules as the verbose string overload, at warn level.
        if (isDebug() && msg != null && msg.length > 0) {
            if (msg.length == 1) {
                outPrintln(LEVEL_WARN, getDefaultTag(), msg[0]);
            } else {
                outPrintln(LEVEL_WARN, msg[0], msg[1]);
            }
        }
    }

    public static void w(Throwable throwable, String... msg){
        if (isDebug()) {
            if (msg != null && msg.length > 0) {
                if (msg.length == 1) {
                    outPrintln(LEVEL_WARN, getDefaultTag(), msg[0], throwable);
                } else {
                    outPrintln(LEVEL_WARN, msg[0], msg[1], throwable);
                }
            } else {
                outPrintln(LEVEL_WARN, getDefaultTag(), throwable);
            }
        }
    }
    // ------------------^ warn ^ -------------

    // ------------------v error v -------------
    public static void e(String... msg){
        // Same argument rules as the verbose string overload, at error level.
        if (isDebug() && msg != null && msg.length > 0) {
            if (msg.length == 1) {
                outPrintln(LEVEL_ERROR, getDefaultTag(), msg[0]);
            } else {
                outPrintln(LEVEL_ERROR, msg[0], msg[1]);
            }
        }
    }

    public static void e(Throwable throwable, String... msg){
        if (isDebug()) {
            if (msg != null && msg.length > 0) {
                if (msg.length == 1) {
                    outPrintln(LEVEL_ERROR, getDefaultTag(), msg[0], throwable);
                } else {
                    outPrintln(LEVEL_ERROR, msg[0], msg[1], throwable);
                }
            } else {
                // As with the other non-assert levels, a throwable with no message is written at
                // warn level rather than error.
                outPrintln(LEVEL_WARN, getDefaultTag(), throwable);
            }
        }
    }
    // ------------------^ error ^ -------------

    // ------------------v assert v -------------
    public static void f(String... msg){
        // Alias for wtf. The extra frame does not change the stack-walk tag, because every
        // Log.java frame is skipped there.
        wtf(msg);
    }

    public static void wtf(String... msg){
        if (isDebug() && msg != null && msg.length > 0) {
            if (msg.length == 1) {
                outPrintln(LEVEL_ASSERT, getDefaultTag(), msg[0]);
            } else {
                outPrintln(LEVEL_ASSERT, msg[0], msg[1]);
            }
        }
    }


    public static void f(Throwable throwable, String... msg){
        wtf(throwable, msg);
    }

    public static void wtf(Throwable throwable, String... msg){
        if (isDebug()) {
            if (msg != null && msg.length > 0) {
                if (msg.length == 1) {
                    outPrintln(LEVEL_ASSERT, getDefaultTag(), msg[0], throwable);
                } else {
                    outPrintln(LEVEL_ASSERT, msg[0], msg[1], throwable);
                }
            } else {
                // Unlike the other levels, a throwable with no message stays at assert level here.
                outPrintln(LEVEL_ASSERT, getDefaultTag(), throwable);
            }
        }
    }
    // ------------------^ assert ^ -------------

    // -----------------------^ regular ^ log region ---------------------------------

    // ------------------v println v -------------
    private static void outPrintln(@Alert byte level, String TAG, String msg){
        // Only the six level codes declared above are handled. Any other byte ends the switch
        // without output.
        switch (level){
            case LEVEL_VERBOSE:{
                android.util.Log.v(TAG, msg);
                break;
            }
            case LEVEL_DEBUG:{
                android.util.Log.d(TAG, msg);
                break;
            }
            case LEVEL_INFO:{
                android.util.Log.i(TAG, msg);
                break;
            }
            case LEVEL_WARN:{
                android.util.Log.w(TAG, msg);
                break;
            }
            case LEVEL_ERROR:{
                android.util.Log.e(TAG, msg);
                break;
            }
            case LEVEL_ASSERT:{
                // Log.wtf first appears at API 8, so older devices record assert messages at error
                // level instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    android.util.Log.wtf(TAG, msg);
                } else {
                    android.util.Log.e(TAG, msg);
                }
                break;
            }
        }
    }

    /**
     * Mirrors the message-only dispatch but passes the throwable through, so the platform appends
     * its stack trace to the entry.
     */
    private static void outPrintln(@Alert byte level, String TAG, String msg, Throwable throwable){
        switch (level){
            case LEVEL_VERBOSE:{
                android.util.Log.v(TAG, msg, throwable);
                break;
            }
            case LEVEL_DEBUG:{
                android.util.Log.d(TAG, msg, throwable);
                break;
            }
            case LEVEL_INFO:{
                android.util.Log.i(TAG, msg, throwable);
                break;
            }
            case LEVEL_WARN:{
                android.util.Log.w(TAG, msg, throwable);
                break;
            }
            case LEVEL_ERROR:{
                android.util.Log.e(TAG, msg, throwable);
                break;
            }
            case LEVEL_ASSERT:{
                // The same API 8 gate applies: below it, assert with a throwable falls back to
                // error level.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    android.util.Log.wtf(TAG, msg, throwable);
                } else {
                    android.util.Log.e(TAG, msg, throwable);
                }
                break;
            }
        }
    }

    /**
     * Only warn and assert print here; any other level falls through the switch and the
     * throwable is dropped without output.
     */
    private static void outPrintln(@Alert int level, String TAG, Throwable throwable){
        // The constants are bytes widened to int here, so the same case labels still match.
        switch (level){
            case LEVEL_WARN:{
                android.util.Log.w(TAG, throwable);
                break;
            }
            case LEVEL_ASSERT:{
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    android.util.Log.wtf(TAG, throwable);
                } else {
                    // Below API 8, this throwable-only assert drops to warn, while the message
                    // overloads drop to error.
                    android.util.Log.w(TAG, throwable);
                }
                break;
            }
        }
    }
    // ------------------^ println ^ -------------
}
