package com.garvano.facula.utils;

import android.util.Log;

/**
 * The SDK's log lines.
 */
public class LogUtil {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
