/*
 * Passes the game's requests to the channel SDK's PayManager on mMainActivity and turns each
 * callback into a message pushed to the game's script side. Results arrive later through push,
 * tagged with the type of the request that caused them. The exception is ad, whose call result
 * returns directly. isInit turns true only when init reports success.
 */
package demo;

import android.app.Activity;
import android.util.Log;

import com.android.splus.sdk.apiinterface.ADCommonADCallback;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.LogoutCallBack;
import com.android.splus.sdk.apiinterface.PayManager;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.UserModel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * The game's SDK calls, made through PayManager; each result goes to the game as a JSON object
 * with the call's type and the channel's code, or the user on success.
 */
public class NativeSdk {
    /**
     * Must be set to the game's activity before any call, because every SDK call and the init
     * orientation use it.
     */
    public static Activity mMainActivity = null;
    public static boolean isInit = false;
    private static final String TAG = "NativeSdk";

    /**
     * pairs alternate a String key and a value. A bad pair or a send failure is logged and not
     * thrown into the SDK callback.
     */
    private static void push(String type, Object... pairs) {
        try {
            JSONObject obj = new JSONObject().put("type", type);
            for (int i = 0; i < pairs.length; i += 2) {
                obj.put((String) pairs[i], pairs[i + 1]);
            }
            JSClientMessage.sendMessageToClientByObj(obj);
        } catch (Exception e) {
            Log.e(TAG, "push " + type, e);
        }
    }

    private static Object user(UserModel user) {
        try {
            // JSONObject.NULL keeps the user key present as JSON null, whereas putting a plain
            // null would drop the key.
            return user == null ? JSONObject.NULL : user.toJSON();
        } catch (Exception e) {
            return JSONObject.NULL;
        }
    }

    /**
     * Shared by login and switchAccount, so both report under type login, as {type:login,
     * user:{...}} or {type:login, code, msg}.
     */
    private static final LoginCallBack sLoginCallBack = new LoginCallBack() {
        @Override
        public void loginSuccess(UserModel user) {
            push("login", "user", user(user));
        }

        @Override
        public void loginFaile(int code, String msg) {
            push("login", "code", code, "msg", msg);
        }
    };

    /**
     * Shared by logout and userCenter, so leaving from the user center also reports type logout.
     */
    private static final LogoutCallBack sLogoutCallBack = new LogoutCallBack() {
        @Override
        public void logoutCallBack() {
            push("logout");
        }
    };

    public static void init() {
        Properties properties = AppSdkInfoUtil.getSplusSdkWebsite(mMainActivity);
        // gameid must be present and numeric after trimming. Otherwise this throws before init
        // starts, and the message handler logs it as a bad message.
        PayManager.getInstance().init(mMainActivity, Integer.valueOf(properties.getProperty("gameid").trim()),
                properties.getProperty("appkey"), new InitCallBack() {
                    @Override
                    public void initSuccess(int code, String msg) {
                        isInit = true;
                        // A success reports only the code; a failure also adds the message.
                        push("init", "code", code);
                    }

                    @Override
                    public void initFaile(int code, String msg) {
                        push("init", "code", code, "msg", msg);
                    }
                }, false, mMainActivity.getResources().getConfiguration().orientation);
    }

    public static void login() {
        PayManager.getInstance().login(mMainActivity, sLoginCallBack);
    }

    public static void switchAccount() {
        PayManager.getInstance().switchAccount(mMainActivity, sLoginCallBack);
    }

    public static void logout() {
        PayManager.getInstance().logout(mMainActivity, sLogoutCallBack);
    }

    public static void pay(JSONObject obj) {
        // pay and myCard build the same bean; they differ only in the SDK entry point and in the
        // type tag of their result.
        PayManager.getInstance().recharge(mMainActivity, rechargeBean(obj), rechargeCallBack("pay"));
    }

    public static void myCard(JSONObject obj) {
        PayManager.getInstance().myCardRecharge(mMainActivity, rechargeBean(obj), rechargeCallBack("myCard"));
    }

    private static RechargeBean rechargeBean(JSONObject obj) {
        // Missing fields read as empty strings, and a missing money reads as NaN.
        return new RechargeBean((float) obj.optDouble("money"), obj.optString("productName"),
                obj.optString("serverId"), obj.optString("serverName"), obj.optString("roleId"),
                obj.optString("roleName"), obj.optString("roleLevel"));
    }

    private static RechargeCallBack rechargeCallBack(final String type) {
        return new RechargeCallBack() {
            @Override
            public void rechargeSuccess(UserModel user) {
                push(type, "user", user(user));
            }

            @Override
            public void rechargeFaile(int code, String msg) {
                push(type, "code", code, "msg", msg);
            }
        };
    }

    public static void roleInfo(JSONObject obj) {
        PayManager.getInstance().sendGameStatics(mMainActivity, obj.optString("serverId"),
                obj.optString("serverName"), obj.optString("roleId"), obj.optString("roleName"),
                obj.optString("roleLevel"), obj.optString("state"), obj.optString("extend1"),
                obj.optString("extend2"));
    }

    public static void userCenter() {
        PayManager.getInstance().enterUserCenter(mMainActivity, sLogoutCallBack);
    }

    public static void bbs() {
        PayManager.getInstance().enterBBS(mMainActivity);
    }

    public static void floatButton() {
        PayManager.getInstance().creatFloatButton(mMainActivity, true, 0, 1f);
    }

    public static boolean ad(final String method, JSONObject param) {
        HashMap<String, String> params = new HashMap<>();
        // Each param value is flattened to its string form, so nested objects arrive as JSON text;
        // no param gives an empty map.
        if (param != null) {
            for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, param.optString(key));
            }
        }
        // The channel's boolean goes straight back to the caller. The play-complete event comes
        // later as a pushed {type:ad, method, complete:true}.
        return PayManager.getInstance().callADChannelMethod(mMainActivity, method, params, new ADCommonADCallback() {
            @Override
            public void onADCompletePlay() {
                push("ad", "method", method, "complete", true);
            }
        });
    }

    public static void exit() {
        PayManager.getInstance().exitSDK();
    }
}
