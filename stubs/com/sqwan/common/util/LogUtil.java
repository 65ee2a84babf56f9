package com.sqwan.common.util;

import android.util.Log;

/**
 * Stand-in for the channel SDK's logger (outside code): writes to logcat under one tag.
 */
public class LogUtil {
    private static final String TAG = "sqsdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
