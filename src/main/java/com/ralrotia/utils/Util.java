/*
 * Looks up resource ids by name in the app package and keeps a lazily loaded settings object that
 * other classes read and write through. It also has typed readers for the settings' keys and a
 * network check.
 */
package com.ralrotia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.InputStream;
import java.util.Properties;

/**
 * Resource ids by name and the SDK's settings, read once from assets/ralrotia_sdk.properties.
 */
public class Util {
    private static final String CONFIG_FILE = "ralrotia_sdk.properties";
    private static Properties sConfig;

    /**
     * getIdentifier returns 0 when no resource matches, so callers get 0 rather than an exception.
     */
    public static int getIdByName(String name, String type, String packageName, Context context) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    public static int getIdByName(String name, String type, Context context) {
        return getIdByName(name, type, context.getPackageName(), context);
    }

    /**
     * Synchronized so that only one thread loads the file. The object is assigned before loading,
     * so a missing or unreadable file leaves it empty for the whole process and is not retried.
     */
    public static synchronized Properties getConfig(Context context) {
        if (sConfig == null) {
            sConfig = new Properties();
            try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
                sConfig.load(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sConfig;
    }

    private static boolean isOn(Context context, String key) {
        // Only the exact text 1 turns a switch on; a missing key, 0 or true all read as off.
        return "1".equals(getConfig(context).getProperty(key));
    }

    public static boolean getIsSpecialSDK(Context context) {
        return isOn(context, "isSpecialSDK");
    }

    public static boolean getIsLessFunctionSDK(Context context) {
        return isOn(context, "isLessFunctionSDK");
    }

    public static boolean isSkipSQChangeAccountLogin(Context context) {
        return isOn(context, "isSkipSQChangeAccountLogin");
    }

    public static String getGameID(Context context) {
        // A missing id reads as an empty string, which is then sent as an empty gid or pid field.
        return getConfig(context).getProperty("gameId", "");
    }

    public static String getPaternerID(Context context) {
        return getConfig(context).getProperty("partnerId", "");
    }

    /** The token of the signed-in user, which the sign-in keeps in the "token" setting. */
    public static String getToken(Context context) {
        return getConfig(context).getProperty("token", "");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so this returns false.
        return info != null && info.isConnected();
    }
}
