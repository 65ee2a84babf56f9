/*
 * Relays messages between the Laya script side and native code, posting every step onto the main
 * thread through one shared Handler. Incoming text goes to NativeMgr.receiveClientMsg, and a
 * non-null reply is sent back to the script's sendMessageToNative function.
 * sendMessageToClientByObj instead targets the script's sendMessageToClient function.
 */
package demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;

/**
 * 此类是用于游戏内部通讯（JS和Client）
 */
public class JSClientMessage {

    public static Activity mMainActivity = null;
    /**
     * Bound to the main looper, so work posted from any thread runs on the UI thread in posting
     * order.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * 此接口给Laya平台使用
     */
    public static void sendMessageToClient(String data) {
        // Only logs the payload; nothing else is done with it here.
        Log.d("JSClientMessage3", data);
    }

    /**
     * 调用js方法
     */
    public static void sendMessageToNative(final String msg) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject reply = NativeMgr.receiveClientMsg(msg);
                if (reply != null) {
                    sendMessageToNativeByObj(reply);
                }
            }
        });
    }

    /**
     * 调用js方法(类型是json)
     */
    public static void sendMessageToClientByObj(final JSONObject obj) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // A null object is dropped silently instead of reaching the script.
                if (obj != null) {
                    Log.d("JSClientMessage2",obj.toString());
                    ExportJavaFunction.CallBackToJS(JSClientMessage.class, "sendMessageToClient", obj.toString());
                }
            }
        });
    }

    /**
     * 调用js方法(类型是json)
     */
    public static void sendMessageToNativeByObj(final JSONObject obj) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if (obj != null) {
                    Log.d("JSClientMessage1",obj.toString());
                    ExportJavaFunction.CallBackToJS(JSClientMessage.class, "sendMessageToNative", obj.toString());
                }
            }
        });
    }


}
