package com.sqwan.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the channel SDK's preferences helper (outside code): strings in one preferences
 * file of the app.
 */
public class SpUtils {
    private final SharedPreferences mSp;

    private SpUtils(Context context) {
        mSp = context.getSharedPreferences("sq_sp", Context.MODE_PRIVATE);
    }

    public static SpUtils get(Context context) {
        return new SpUtils(context);
    }

    public String getString(String key, String def) {
        return mSp.getString(key, def);
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
