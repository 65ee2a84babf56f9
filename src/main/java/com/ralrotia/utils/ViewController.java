package com.ralrotia.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Small view helpers of the SDK screens.
 */
public class ViewController {

    public static void showToast(Context context, String msg) {
        // Must run on a thread with a Looper, usually the main one.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
