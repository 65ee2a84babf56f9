package com.sqwan.msdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Plain stand-in for the channel's sign-in and billing SDK (outside code, not rebuilt). Sign-in
 * answers at once with a new account of its own (cancelled if a test's own call says so); billing
 * answers unpaid unless a test's own call to setPaid says otherwise; role reports are only
 * recorded. The listeners the game registers are kept, so the stand-in or a test can raise them.
 */
public class SQwanCore {
    private static final String TAG = "SQwanCore";
    /** The stand-in's own game and partner ids, given with every account. */
    private static final String GID = "1001";
    private static final String PID = "1";
    private static SQwanCore sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mRoleReports = new ArrayList<>();
    private SQResultListener mSwitchAccountListener;
    private SQResultListener mBackToGameLoginListener;
    private IScreenshotListener mScreenshotListener;
    private boolean mPaid = false;
    private boolean mCancelled = false;
    private int mAccounts = 0;

    public static synchronized SQwanCore getInstance() {
        if (sInstance == null) {
            sInstance = new SQwanCore();
        }
        return sInstance;
    }

    public void init(Activity activity, String appKey, final SQResultListener listener) {
        Log.d(TAG, "init");
        if (TextUtils.isEmpty(appKey)) {
            answer(listener, null, 201, "app key is empty");
        } else {
            answer(listener, new Bundle(), 0, null);
        }
    }

    public void login(Activity activity, SQResultListener listener) {
        answer(listener, mCancelled ? null : newAccount(), 205, "cancel");
    }

    public void changeAccount(Activity activity, SQResultListener listener) {
        answer(listener, mCancelled ? null : newAccount(), 205, "cancel");
    }

    /** Only a test's own call has the user cancel the sign-in. */
    public void setCancelled(boolean cancelled) {
        mCancelled = cancelled;
    }

    private synchronized Bundle newAccount() {
        mAccounts++;
        Bundle bundle = new Bundle();
        bundle.putString("token", Integer.toHexString((GID + ":" + mAccounts + ":" + System.nanoTime()).hashCode()));
        bundle.putString("gid", GID);
        bundle.putString("pid", PID);
        return bundle;
    }

    /** Answers on the main thread, as the SDK does: a bundle for success, else code and message. */
    private void answer(final SQResultListener listener, final Bundle bundle, final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bundle != null) {
                    listener.onSuccess(bundle);
                } else {
                    listener.onFailture(code, msg);
                }
            }
        });
    }

    public void pay(Activity activity, String orderId, String productName, String currencyName,
                    String serverId, String serverName, String time, String roleId, String roleName,
                    int roleLevel, float money, int ratio, SQResultListener listener) {
        Log.d(TAG, "pay " + orderId + " " + money + " " + productName + " for " + roleName + "@" + serverName);
        if (mPaid) {
            Bundle bundle = new Bundle();
            bundle.putString("orderId", orderId);
            answer(listener, bundle, 0, null);
        } else {
            answer(listener, null, 203, "unpaid");
        }
    }

    /** Only a test's own call sets the stand-in paid. */
    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    public synchronized void submitRoleInfo(HashMap<String, String> roleInfo) {
        mRoleReports.add("submit" + roleInfo);
    }

    public synchronized void creatRoleInfo(HashMap<String, String> roleInfo) {
        mRoleReports.add("create" + roleInfo);
    }

    public synchronized void upgradeRoleInfo(HashMap<String, String> roleInfo) {
        mRoleReports.add("upgrade" + roleInfo);
    }

    public synchronized List<String> getRoleReports() {
        return new ArrayList<>(mRoleReports);
    }

    public void showExitDailog(Activity activity, final SQResultListener listener) {
        new AlertDialog.Builder(activity).setTitle("退出游戏").setMessage("确定退出游戏?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSuccess(new Bundle());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onFailture(205, "cancel");
                    }
                }).show();
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        mSwitchAccountListener = listener;
    }

    public SQResultListener getSwitchAccountListener() {
        return mSwitchAccountListener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        mBackToGameLoginListener = listener;
    }

    public SQResultListener getBackToGameLoginListener() {
        return mBackToGameLoginListener;
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        mScreenshotListener = listener;
    }

    public IScreenshotListener getScreenshotListener() {
        return mScreenshotListener;
    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public void onStop() {
        Log.d(TAG, "onStop");
    }

    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
