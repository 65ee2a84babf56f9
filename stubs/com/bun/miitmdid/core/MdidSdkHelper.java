package com.bun.miitmdid.core;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

/**
 * Stand-in for the device-id service (outside code): a device with an id (ANDROID_ID) is
 * supported, answers 1008614 and gives its ids to the listener on a worker thread; a device
 * without one answers 1008612 (not supported) and the listener hears nothing.
 */
public class MdidSdkHelper {
    private static final String TAG = "MdidSdkHelper";

    public static int InitSdk(Context context, boolean log, final IIdentifierListener listener) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        int code = TextUtils.isEmpty(deviceId) ? 1008612 : 1008614;
        if (log) {
            Log.d(TAG, "InitSdk " + code);
        }
        if (code == 1008614) {
            final IdSupplier supplier = new IdSupplier(deviceId, context.getPackageName());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(true, supplier);
                }
            }).start();
        }
        return code;
    }
}
