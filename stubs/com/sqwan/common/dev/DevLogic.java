package com.sqwan.common.dev;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the channel SDK's device id (outside code): a random id made once per install and
 * kept in prefs.
 */
public class DevLogic {
    private static DevLogic sInstance;
    private final Context mContext;

    private DevLogic(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized DevLogic getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DevLogic(context);
        }
        return sInstance;
    }

    public synchronized String getValue() {
        SharedPreferences sp = mContext.getSharedPreferences("sq_dev", Context.MODE_PRIVATE);
        String dev = sp.getString("dev", null);
        if (dev == null) {
            dev = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("dev", dev).apply();
        }
        return dev;
    }
}
