/*
 * Bridges the splus payment and account layer to the SQwanCore SDK: lifecycle, permission and
 * activity-result calls are forwarded, and SQwanCore results become splus init, login and recharge
 * callbacks. Startup needs setInitBean first, then init, whose permission check leads to a
 * one-time private init that starts SQwanCore, then splus, and registers account-switch and
 * screenshot listeners. Every successful SQwanCore login ends in sqWanLoginSuccess, which hands
 * the token and partner ids to the splus login; this holds whether it came from login,
 * switchAccount or an account change raised inside SQwanCore. Recharge first creates a splus order
 * and then pays it through SQwanCore under that order id.
 */
package com.android.splus.sdk.sqwan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.android.splus.sdk.apiinterface.AbstractIPayManager;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.LogoutCallBack;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.RechargeOriderCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.permission.CheckPermissionCallback;
import com.android.splus.sdk.apiinterface.permission.CheckSdkPermissionNew;
import com.sqwan.msdk.SQwanCore;
import com.sqwan.msdk.api.SQResultListener;
import com.sqwan.msdk.api.tool.IScreenshotListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SqWan extends AbstractIPayManager {

    /**
     * Lazily created shared instance. getInstance checks it, locks on the class and checks again,
     * so racing first callers build one SqWan.
     */
    private static SqWan sqwan = null;
    private final String TAG = getClass().getSimpleName();
    /**
     * Pay-way code stamped onto every RechargeBean before the splus order is requested.
     */
    private String mPayway = "2";
    private InitCallBack mInitCallBack;
    private Activity mActivity;
    /**
     * Created on the first init call only; later init calls reuse it and start no new permission
     * check.
     */
    CheckSdkPermissionNew checkSdkPermissionNew = null;
    /**
     * Guards the private init so SQwanCore is started once, even though both the permission
     * callback and onRequestPermissionsResult call it; the public init resets it to false.
     */
    private boolean isInit = false;

    private RechargeBean mRechargeBean;
    private RechargeCallBack mRechargeCallBack;
    private InitBean mInitBean;
    private Properties properties;
    private Properties mProperties;
    /**
     * Set when SQwanCore switches account by itself. The next login call consumes it and replays
     * the stored bundle instead of showing the SQwanCore login.
     */
    private boolean sqWanSwitchAccount = false;
    private Bundle sqWanSwitchAccountBundle = null;

    /**
     * Monitor shared by the screenshot listener, which waits on it, and the delayed capture
     * runnable, which notifies it after storing mScreenCaptureBitmap.
     */
    private Object mLock = new Object();
    private Handler mHandler;
    private Bitmap mScreenCaptureBitmap;

    public static SqWan getInstance() {
        if (sqwan == null) {
            synchronized (SqWan.class) {
                if (sqwan == null) {
                    sqwan = new SqWan();
                }
            }
        }
        return sqwan;
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the instance must
     * first be created on a thread with a Looper; the delayed screenshot capture runs on that
     * thread.
     */
    public SqWan() {
        super();
        mHandler = new Handler();
    }

    @Override
    public void setInitBean(InitBean bean) {
        super.setInitBean(bean);
        SDKLog.e(TAG, "37wan call setInitBean");
        this.mInitBean = bean;
        // mProperties is read by the private init, so setInitBean must run before init's
        // permission callback fires.
        this.mProperties = mInitBean.getProperties();

    }

    @Override
    public void onCreate(Activity activity) {
        super.onCreate(activity);
        SDKLog.e(TAG, "37wan call onCreate");
        mActivity = activity;
    }


    @Override
    public void init(final Activity activity, Integer gameid, String appkey, InitCallBack initCallBack, boolean useUpdate, Integer orientation) {
        super.init(activity, gameid, appkey, initCallBack, useUpdate, orientation);
        SDKLog.e(TAG, "37wan call init");
        mInitCallBack = initCallBack;
        mActivity = activity;
        // Resetting the flag after a repeated init call lets a later onRequestPermissionsResult
        // start SQwanCore again.
        isInit = false;
        // checkPermission leads to the callback below, which calls the one-argument init; when a
        // checker already exists this whole step is skipped.
        if (checkSdkPermissionNew == null) {
            checkSdkPermissionNew = new CheckSdkPermissionNew(activity, false, new CheckPermissionCallback() {
                @Override
                public void callback(boolean is) {
                    SDKLog.e(TAG, "37wan call permission callback");
                    init(activity);
                }
            });
            checkSdkPermissionNew.checkPermission();
        }
    }

    private void init(final Activity activity) {
        if (!isInit) {
            isInit = true;
            SDKLog.e(TAG, "INIT-SDK-37wan");

            // sqwan_appKey holds the app key Base64-encoded. It is decoded and read as UTF-8
            // before being given to SQwanCore, and the key stays empty if that conversion throws.
            String sqWanAppKeyCode = mProperties.getProperty("sqwan_appKey");
            SDKLog.e(TAG, "37wan sqWanAppKeyCode loaded");
            String sqWanAppKey = "";
            try {
                sqWanAppKey = new String(Base64.decode(sqWanAppKeyCode,Base64.DEFAULT),"UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Initialization is asynchronous; the game's InitCallBack hears nothing until one of
            // the two listener methods runs.
            SQwanCore.getInstance().init(activity, sqWanAppKey, new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    SDKLog.e(TAG, "37wan init success");
                    // Splus init starts only after SQwanCore succeeds. The game gets
                    // initSuccess(6001), or initFaile(6002) when splus init or SQwanCore fails.
                    mInitBean.initSplus(mActivity, mInitCallBack, new InitBean.InitBeanSuccess() {
                        @Override
                        public void initBeaned(boolean isSuccess) {
                            SDKLog.e(TAG, "initBeanSuccess = " + isSuccess);
                            if (mInitCallBack != null) {
                                if (isSuccess) {
                                    mInitCallBack.initSuccess(6001, null);
                                } else {
                                    mInitCallBack.initFaile(6002, "");
                                }
                            }
                        }
                    });
                    SDKLog.e(TAG, "init init() init()");
                }

                @Override
                public void onFailture(int i, String s) {
                    SDKLog.e(TAG, "37wan init failed code:" + i + ", msg:" + s);
                    if (mInitCallBack != null) {
                        // The SQwanCore message is passed on here, while the splus failure path
                        // passes an empty string.
                        mInitCallBack.initFaile(6002, s);
                    }

                }
            });

            // Registered right after the init request, without waiting for its result. An account
            // change raised inside SQwanCore logs in to splus at once and also caches the bundle,
            // so the game's next login call reuses it.
            SQwanCore.getInstance().setSwitchAccountListener(new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    SDKLog.e(TAG, "37wan internal switchAccount success");
                    sqWanSwitchAccount = true;
                    sqWanSwitchAccountBundle = bundle;
                    sqWanLoginSuccess(bundle);

                }

                @Override
                public void onFailture(int i, String s) {
                    SDKLog.e(TAG, "37wan internal switchAccount failed code:" + i + ", msg" + s);
                }
            });

            // When SQwanCore asks to go back to the game's login, an account change is started,
            // and its result is handled the same way as the internal switch above.
            SQwanCore.getInstance().setBackToGameLoginListener(new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    SDKLog.e(TAG, "37wan internal BackToGameLogin success");

                    // Uses the activity given to init, not the latest mActivity.
                    SQwanCore.getInstance().changeAccount(activity, new SQResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            SDKLog.e(TAG, "37wan internal BackToGameLogin switchAccount success goto yhy login");
                            sqWanSwitchAccount = true;
                            sqWanSwitchAccountBundle = bundle;
                            sqWanLoginSuccess(bundle);
                        }

                        @Override
                        public void onFailture(int i, String s) {
                            SDKLog.e(TAG, "37wan internal BackToGameLogin switchAccount failed");
                        }
                    });
                }

                @Override
                public void onFailture(int i, String s) {
                    SDKLog.e(TAG, "37wan internal BackToGameLogin failed code:" + i + ", msg" + s);
                }
            });

            SQwanCore.getInstance().setScreenshotListener(new IScreenshotListener() {
                @Override
                public Bitmap createScreenshot() {
                    SDKLog.e(TAG, "37wan createScreenshot");
                    // Blocks the thread SQwanCore calls this on. The capture is posted while mLock
                    // is held and wait releases the lock, so the runnable's notifyAll, which needs
                    // mLock, cannot run before this thread is waiting.
                    synchronized (mLock) {
                        testGameScreenCapture();
                        try {
                            mLock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Returns whatever the runnable last stored; after an interrupt this can be
                    // the bitmap of an earlier capture, or null.
                    return mScreenCaptureBitmap;
                }
            });
        }
    }

    private void testGameScreenCapture() {
        // The capture runs 1000 ms later on mHandler's thread. The bitmap is written before that
        // thread takes mLock and notifies, so the woken waiter reads the new value.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mScreenCaptureBitmap = ScreenCaptureUtils.captureScreen(mActivity);
                synchronized (mLock) {
                    mLock.notifyAll();
                }

            }
        }, 1000);
    }

    @Override
    public void login(final Activity activity, LoginCallBack loginCallBack) {
        super.login(activity, loginCallBack);
        mActivity = activity;
        SDKLog.e(TAG, "37wan call login");
        // A cached internal switch is replayed once. Only the flag is cleared, the bundle stays
        // stored, and setLoginCallBack is not called in this branch.
        if (sqWanSwitchAccount && sqWanSwitchAccountBundle != null) {
            SDKLog.e(TAG, "37wan call login switch account");
            sqWanSwitchAccount = false;
            sqWanLoginSuccess(sqWanSwitchAccountBundle);

        } else {
            setLoginCallBack(loginCallBack);
            // SQwanCore login is started on the UI thread through the activity, whatever thread
            // login was called on.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SQwanCore.getInstance().login(activity, new SQResultListener() {
                        @Override
                        public void onSuccess(Bundle bundle) {
                            SDKLog.e(TAG, "37wan login success");
                            sqWanLoginSuccess(bundle);

                        }

                        @Override
                        public void onFailture(int i, String s) {
                            SDKLog.e(TAG, "37wan login failed code:" + i + ", msg:" + s);
                            // Any SQwanCore login failure becomes 8002 with SQwanCore's message,
                            // sent to the callback stored by setLoginCallBack.
                            mLoginCallBack.loginFaile(8002, s);
                        }
                    });
                }
            });
        }

    }

    /**
     * Common end of every successful SQwanCore login. Bundle.getString gives null for an absent
     * token, gid or pid key, and that null is passed on as is.
     */
    private void sqWanLoginSuccess(Bundle bundle) {
        String token = bundle.getString("token");
        String gid = bundle.getString("gid");
        String pid = bundle.getString("pid");
        SDKLog.e(TAG, "37wan 登录成功: gid:" + gid + " pid:" + pid);
        yhyLogin(token, gid, pid);
    }

    private void yhyLogin(String token, String gid, String pid) {
        Map<String, String> param = new HashMap<>();
        param.put("partner_gid", gid);
        param.put("partner_pid", pid);
        // The partner ids are registered first so they are in place when loginSuccessSplus runs.
        // The game id is turned into text, e.g. 1001 becomes "1001", and the token is the only
        // other non-empty argument.
        loginSetParams(param);
        loginSuccessSplus(mActivity, mInitBean, "" + mInitBean.getGameid(), "", "", token, "", "");
    }

    @Override
    public void recharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
        // Every recharge goes through the quota path.
        rechargeByQuota(activity, rechargeBean, rechargeCallBack);
    }

    @Override
    public void rechargeByQuota(final Activity activity, final RechargeBean rechargeBean, final RechargeCallBack rechargeCallBack) {
        SDKLog.e(TAG, "37wan call rechargeByQuota");
        mActivity = activity;
        mRechargeBean = rechargeBean;
        mRechargeCallBack = rechargeCallBack;
        // A null bean ends the call with no order and no callback.
        if (rechargeBean != null) {
            rechargeBean.setInitBean(mInitBean);
            rechargeBean.setmPayway(mPayway);
            // The splus order is created first; SQwanCore pay is started only in its callback,
            // using the returned order id.
            getSplusRecharge(activity, rechargeBean, rechargeCallBack, new RechargeOriderCallBack() {

                @Override
                public void callBack(String orderId) {
                    SDKLog.e(TAG, "37wan pay 11wan  orderId " + orderId);
                    float money = rechargeBean.getMoney();
                    SDKLog.e(TAG, "37wan pay money :" + money);
                    // An empty or non-numeric role level is sent as 0, as role reports do. The
                    // money value is passed unchanged as a float.
                    int roleLevel = 0;
                    try {
                        roleLevel = Integer.parseInt(rechargeBean.getRoleLevel());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // Server id and the current time in milliseconds are sent as text, e.g.
                    // 1234567 becomes "1234567".
                    SQwanCore.getInstance().pay(activity, orderId, rechargeBean.getProductName(), "钻石",
                            "" + rechargeBean.getServerId(), rechargeBean.getServerName(),
                            "" + System.currentTimeMillis() , rechargeBean.getRoleId() , rechargeBean.getRoleName(),
                            roleLevel, money, 10, new SQResultListener() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    SDKLog.e(TAG, "37wan pay success");
                                    // Success reports the superclass's mUserModel. Every failure
                                    // becomes 1002 with a fixed message, and SQwanCore's own code
                                    // is not passed on.
                                    rechargeCallBack.rechargeSuccess(mUserModel);
                                }

                                @Override
                                public void onFailture(int i, String s) {
                                    SDKLog.e(TAG, "37wan pay failed code:" + i + ",msg:" + s);
                                    rechargeCallBack.rechargeFaile(1002, "pay failed");
                                }
                            });

                }
            });
        }
    }


    @Override
    public void sendGameStatics(Activity activity, String serverId, String serverName,
                                String roleId, String roleName, String level,
                                String state, String extend1, String extend2) {
        super.sendGameStatics(activity, serverId, serverName, roleId, roleName, level, state, extend1, extend2);
        SDKLog.e(TAG, "37wan call sendGameStatics");
        mActivity = activity;
        SDKLog.e(TAG, "37wan sendGameStatics type "+state + " "+serverId +" "+ serverName);
        // An empty or null state, and state 3, send nothing. Checking emptiness first also keeps
        // the switch below from receiving null.
        if (!TextUtils.isEmpty(state) && !"3".equals(state)) {
            SDKLog.e(TAG, "37wan sendGameStatics ");
            HashMap<String, String> roleInfo = new HashMap<>();
            // Empty fields get placeholder text and an empty level becomes "0", so SQwanCore
            // receives every key on every call.
            roleInfo.put("serverId", TextUtils.isEmpty(serverId) ? "ServerId" : serverId);
            roleInfo.put("serverName", TextUtils.isEmpty(serverName) ? "ServerName" : serverName);
            roleInfo.put("roleId", TextUtils.isEmpty(roleId) ? "RoleId" : roleId);
            roleInfo.put("roleName", TextUtils.isEmpty(roleName) ? "RoleName" : roleName);
            roleInfo.put("roleLevel", TextUtils.isEmpty(level) ? "0" : level);
            roleInfo.put("balance", "0");
            roleInfo.put("partyName", "");
            roleInfo.put("vipLevel", "0");
            // State 1 submits, 2 creates and 4 upgrades role info; any other state builds the map
            // and sends nothing.
            switch (state) {
                case "1":
                    // Times are Unix seconds, e.g. 1234567 ms gives "1234". roleLevelMTime is "-1"
                    // except in the upgrade case, where it also carries the current seconds.
                    roleInfo.put("roleCTime", "" + System.currentTimeMillis() / 1000);
                    roleInfo.put("roleLevelMTime", "-1");
                    SQwanCore.getInstance().submitRoleInfo(roleInfo);
                    break;
                case "2":
                    roleInfo.put("roleCTime", "" + System.currentTimeMillis() / 1000);
                    roleInfo.put("roleLevelMTime", "-1");
                    SQwanCore.getInstance().creatRoleInfo(roleInfo);
                    break;
                case "4":
                    roleInfo.put("roleCTime", "" + System.currentTimeMillis() / 1000);
                    roleInfo.put("roleLevelMTime", "" + System.currentTimeMillis() / 1000);
                    SQwanCore.getInstance().upgradeRoleInfo(roleInfo);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    public void exitSDK() {
        super.exitSDK();
        SDKLog.e(TAG, "37wan call exitSDK");
        // Uses the last stored mActivity. Confirming exit kills this process, and System.exit runs
        // only if killProcess returns; a failure just logs, and the app keeps running.
        SQwanCore.getInstance().showExitDailog(mActivity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                SDKLog.e(TAG, "37wan exitSDK success");
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onFailture(int i, String s) {
                SDKLog.e(TAG, "37wan exitSDK failed code:" + i + ", msg:" + s);
            }
        });
    }

    @Override
    public void logout(Activity activity, LogoutCallBack logoutCallBack) {
        // Only the superclass handling runs and the activity is stored; SQwanCore is not told
        // about the logout.
        super.logout(activity, logoutCallBack);
        mActivity = activity;
    }

    @Override
    public void switchAccount(final Activity activity, LoginCallBack loginCallBack) {
        super.switchAccount(activity, loginCallBack);
        SDKLog.e(TAG, "37wan call switchAccount");
        mActivity = activity;
        setLoginCallBack(loginCallBack);
        // Unlike the internal switch listener, success here does not cache the bundle, so the next
        // login goes through SQwanCore. Failure reports 8002 to the callback set just above.
        SQwanCore.getInstance().changeAccount(activity, new SQResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                SDKLog.e(TAG, "37wan switchAccount success goto yhy login");
                sqWanLoginSuccess(bundle);

            }

            @Override
            public void onFailture(int i, String s) {
                SDKLog.e(TAG, "37wan switchAccount failed");
                mLoginCallBack.loginFaile(8002, s);
            }
        });
    }

    /**
     * Each lifecycle method from here to onDestroy runs the superclass first, stores the activity,
     * and then forwards to the matching SQwanCore call.
     */
    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        SDKLog.e(TAG, "37wan call onStart");
        mActivity = activity;
        SQwanCore.getInstance().onStart();
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        SDKLog.e(TAG, "37wan call onResume");
        mActivity = activity;
        SQwanCore.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        SDKLog.e(TAG, "37wan call onPause");
        mActivity = activity;
        SQwanCore.getInstance().onPause();
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        SDKLog.e(TAG, "37wan call onRestart");
        mActivity = activity;
        SQwanCore.getInstance().onRestart();
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        SDKLog.e(TAG, "37wan call onStop");
        mActivity = activity;
        SQwanCore.getInstance().onStop();
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        SDKLog.e(TAG, "37wan call onDestroy");
        mActivity = activity;
        SQwanCore.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // onNewIntent and onActivityResult forward without updating mActivity.
        super.onNewIntent(intent);
        SDKLog.e(TAG, "37wan call onNewIntent");
        SQwanCore.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKLog.e(TAG, "37wan call onActivityResult");
        SQwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKLog.e(TAG, "37wan call permission onRequestPermissionsResult");
        SQwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts the private init with the stored activity; the isInit flag makes this a no-op
        // once SQwanCore init has begun.
        init(mActivity);
    }
}
