/*
 * Holds one shared, lazily created logging helper with an off switch, a purchase flag, a context
 * field, a handler and a class-name string. setCheckout returns at once while isOff is true, and
 * the other event and lifecycle methods take their arguments without reading or changing any
 * field.
 */
package com.android.splus.sdk.apiinterface.jrttlog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class JrttLogUtil {
    static JrttLogUtil jrttLogUtil = null;
    public boolean isOff = false;
    Context mcContext;



    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static JrttLogUtil getInstance() {
        if (jrttLogUtil == null) {
            jrttLogUtil = new JrttLogUtil();
        }
        return jrttLogUtil;
    }



    public void onPause(Context context) {

    }

    public void onResume(Context context) {

    }

    public void setOff(boolean isOff) {

    }

    public void setLogin(String uid) {

    }

    public void setLogout() {

    }

    public void setRegister() {

    }

    public void setCheckout(String content_type, String content_name, String content_id, int content_num, boolean is_virtual_currency, String virtual_currency) {
        if (isOff) {
            return;
        }

    }

    public void setPurchase(String content_type, String content_name, String content_id, String payment_channel, String currency_amount) {

    }

    public void setUpdateLevel(String level) {

    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object. The first getInstance call must therefore come from a thread that has a Looper, such
     * as the main thread, or construction throws.
     */
    Handler sendPurchaseHandler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {


        }
    };

    private void sendPurchaseData() {

    }

    public void initAppLog(Context context, String channel, String appName, String aid, boolean isRPurchase) {


    }


    /**
     * Public and never assigned inside this class, so it stays false unless a caller sets it
     * directly.
     */
    public  boolean isRPurchase=false;


    String ClassName = "com.bytedance.applog.AppLog";

    private void writeJRTTLog(String content) {

    }

}
