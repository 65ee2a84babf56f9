/*
 * Dispatches the game's JSON messages by their type field. A save message stores a string, most
 * other types start an SDK call and return at once with no answer, and only ad returns an answer
 * right away. Lookups prefer a saved string and fall back to config.ini. Both paths use
 * mMainActivity, which must be set before the first call.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Properties;

/**
 * Answers the game's messages (JSClientMessage.sendMessageToNative) and keeps the values the game
 * saves, which come before config.ini's.
 */
public class NativeMgr {
    /**
     * Must hold the running activity before any preference access, because getSave dereferences
     * it.
     */
    public static Activity mMainActivity = null;
    private static final String TAG = "NativeMgr";
    private static final String SAVE_NAME = "NativeMgr";

    private static SharedPreferences getSave() {
        return mMainActivity.getSharedPreferences(SAVE_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringSaveOrConfig(String key) {
        return getStringSaveOrConfig(key, "");
    }

    /**
     * The value the game saved under key, else config.ini's, else def.
     */
    public static String getStringSaveOrConfig(String key, String def) {
        // A saved value wins even when it is empty; only a missing key falls through to the file.
        String saved = getSave().getString(key, null);
        if (saved != null) {
            return saved;
        }
        // config.ini is read again on every lookup that finds no saved value.
        Properties config = new Properties();
        // If the resource is absent the stream is null, so load throws and the error is logged;
        // the lookup then returns def.
        try (InputStream in = NativeMgr.class.getResourceAsStream("/assets/config.ini")) {
            config.load(in);
        } catch (Exception e) {
            Log.e(TAG, "config.ini: " + e);
        }
        String value = config.getProperty(key);
        // Trimmed, so a line like key = value  gives value. Only a key absent from both sources
        // yields def.
        return value != null ? value.trim() : def;
    }

    /**
     * One message from the game, a JSON object with a type. Returns the answer for the game, or
     * null when there is none; SDK results reach the game later through NativeSdk.
     */
    public static JSONObject receiveClientMsg(String msg) {
        Log.d(TAG, "receiveClientMsg " + msg);
        try {
            JSONObject obj = new JSONObject(msg);
            String type = obj.optString("type");
            switch (type) {
                case "save":
                    // Both key and value are required; getString throws when either is missing,
                    // and the message is then dropped as bad.
                    getSave().edit().putString(obj.getString("key"), obj.getString("value")).apply();
                    return null;
                case "init":
                    NativeSdk.init();
                    return null;
                case "login":
                    NativeSdk.login();
                    return null;
                case "switchAccount":
                    NativeSdk.switchAccount();
                    return null;
                case "logout":
                    NativeSdk.logout();
                    return null;
                case "pay":
                    NativeSdk.pay(obj);
                    return null;
                case "myCard":
                    NativeSdk.myCard(obj);
                    return null;
                case "roleInfo":
                    NativeSdk.roleInfo(obj);
                    return null;
                case "userCenter":
                    NativeSdk.userCenter();
                    return null;
                case "bbs":
                    NativeSdk.bbs();
                    return null;
                case "floatButton":
                    NativeSdk.floatButton();
                    return null;
                // This is the one synchronous answer. For example, {type:ad, method:m,
                // param:{...}} returns {type:ad, method:m, result:true} when the channel accepts
                // the call.
                case "ad":
                    return new JSONObject().put("type", type).put("method", obj.optString("method"))
                            .put("result", NativeSdk.ad(obj.optString("method"), obj.optJSONObject("param")));
                case "exit":
                    NativeSdk.exit();
                    return null;
                default:
                    // Unknown types are logged and ignored and never thrown back to the game.
                    Log.e(TAG, "unknown message type " + type);
                    return null;
            }
        } catch (Exception e) {
            // Malformed JSON, or any exception thrown synchronously by a handler, ends here with
            // no answer.
            Log.e(TAG, "bad message " + msg, e);
            return null;
        }
    }
}
