/*
 * Hosts the game. onCreate goes fullscreen, publishes this activity through static fields of the
 * bridge classes, starts the payment SDK and splash, applies a saved locale and runs the update
 * check. The check loads config.ini and tests the network, then either defers to an auto-updater
 * or reports 1 directly; 1 builds the game engine, any other result finishes the activity. Without
 * a network the user is sent to wireless settings, and the check reruns from onActivityResult.
 * Lifecycle, result, permission and intent callbacks are forwarded to PayManager, and engine
 * callbacks run only once isLoad is set.
 */
package demo;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.android.splus.sdk.apiinterface.PayManager;

import java.io.InputStream;
import java.util.Locale;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.autoupdateversion.DialogHelper;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

public class MainActivity extends Activity {

    /**
     * Request code for the network-settings screen; onActivityResult uses it to restart the update
     * check.
     */
    public static final int AR_CHECK_UPDATE = 1;

    /**
     * Both stay null until initEngine runs.
     */
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Static so other classes can reach the splash; each onCreate replaces it.
     */
    public static SplashDialog mSplashDialog;

    /**
     * Guards every mPlugin call in the lifecycle methods, since the engine exists only after the
     * update check returns 1.
     */
    boolean isLoad = false;
    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before a content view is set; content is set only
        // later, by initEngine, so this order holds.
        super.onCreate(savedInstanceState);
        // 隐藏标题栏
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // These static references let the bridge and SDK helpers reach the activity; each onCreate
        // points them at the newest instance.
        JSBridge.mMainActivity = this;
        JSClientMessage.mMainActivity = this;
        NativeMgr.mMainActivity = this;
        NativeSdk.mMainActivity = this;

        //SDK初始化
        PayManager.getInstance().onCreate(this);

        //闪屏

        mSplashDialog = new SplashDialog(MainActivity.this);
        mSplashDialog.showSplash();

        initLanguage(this);

        //检查应用更新
        checkApkUpdate(this);
    }

    /**
     * Switches resources to a saved language. Both language and country must be non-empty, though
     * only language builds the locale: "zh" maps to simplified Chinese, while "fr" becomes new
     * Locale("fr") with no region.
     */
    public void initLanguage(Context context) {
        Log.d("initLanguage", "1");
        String language = NativeMgr.getStringSaveOrConfig("language");
        Log.d("initLanguage", "language:" + language);

        if (language.isEmpty()) {
            return;
        }

        String country = NativeMgr.getStringSaveOrConfig("country");
        Log.d("initLanguage", "country:" + country);

        if (country.isEmpty()) {
            return;
        }

        Log.d("initLanguage", "2");

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        if (language.equals("zh")) {
            Log.d("initLanguage", "3");
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        } else {
            Log.d("initLanguage", "4");
            configuration.locale = new Locale(language);
        }

        Log.d("initLanguage", "5");
        // Strings loaded after this, such as the network and update dialog texts, use the new
        // locale.
        resources.updateConfiguration(configuration, dm);
        Log.d("initLanguage", "6");
    }

    /**
     * Runs only when the update check reports 1. The proxy and options are set before
     * game_plugin_init, and the engine's view then replaces the window content.
     */
    public void initEngine() {
        //游戏内部通讯代理对象实例化(必须)

        mProxy = new RuntimeProxy(this);
        //初始化引擎插件并设置游戏内部通讯代理对象、配置选项(必须)
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", NativeMgr.getStringSaveOrConfig("gameUrl"));
        mPlugin.game_plugin_init(3);//设置为运行态
        setContentView(mPlugin.game_plugin_get_view());

        isLoad = true;
    }

    /**
     * Returns true without checking when the config disables network checks. Otherwise an active
     * network must be both available and connected. The config singleton must be initialised
     * first, which checkApkUpdate(Context) does.
     */
    public boolean isOpenNetwork(Context mContext) {
        // 如果不检查是否有网络，直接返回true。
        if (!config.GetInstance().m_bCheckNetwork) return true;
        {
            // 检查是否有网络
            ConnectivityManager connManager = (ConnectivityManager) mContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connManager.getActiveNetworkInfo() != null
                    && connManager.getActiveNetworkInfo().isAvailable()
                    && connManager.getActiveNetworkInfo().isConnected()) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 跳转到系统设置界面并获取返回的结果
     */
    public void settingNetwork(final Context context, final int p_nType) {

        // 弹出对话窗 设置网络或是退出
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Yes opens wireless settings with p_nType as the request code, so returning lands in
        // onActivityResult; no cancels the dialog and finishes the activity.
        builder.setTitle(getString(ResourceUtil.getStringId(this, "net_dialog_title"))) // 设置标题
                .setMessage(getString(ResourceUtil.getStringId(this, "net_dialog_msg")));// 设置内容
        // 设置确定按钮
        builder.setPositiveButton(getString(ResourceUtil.getStringId(this, "btn_yes")),// 设置按钮名称
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 跳转到系统的网络设置界面
                        try {
                            Intent methodIntent = null;
                            // Build.VERSION.SDK is the API level as a string; above 10 the
                            // settings action is used, otherwise the settings component is named
                            // directly.
                            if (Integer.valueOf(Build.VERSION.SDK) > 10) {
                                methodIntent = new Intent("android.settings.WIRELESS_SETTINGS");
                            } else {
                                methodIntent = new Intent();
                                methodIntent.setComponent(new ComponentName(
                                        "com.android.settings", "com.android.settings.WirelessSettings"));
                                methodIntent.setAction(Intent.ACTION_VIEW);
                            }
                            ((Activity) context).startActivityForResult(methodIntent, p_nType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        builder.setNegativeButton(getString(ResourceUtil.getStringId(this, "btn_no")),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ((Activity) context).finish();
                    }
                });
        AlertDialog m_Dialog = builder.create();
        // Neither back nor an outside tap dismisses it, so the user must pick one of the two
        // buttons.
        m_Dialog.setCanceledOnTouchOutside(false);
        m_Dialog.setCancelable(false);
        m_Dialog.show();
    }

    /**
     * On API 23 and above, the whole list is requested with code 101 as soon as one permission is
     * missing. The answer reaches onRequestPermissionsResult, which forwards it to PayManager.
     * Below API 23 nothing happens.
     */
    private void requestPermissions() {

        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String str : permissions) {
                if (checkSelfPermission(str) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(permissions, 101);
                    return;
                }
            }
        }
    }


    /**
     * Calls back with 1 to continue into the engine. "0", the default when the setting is absent,
     * skips the updater and calls back 1 directly; any other value hands the decision to
     * AutoUpdateAPK, whose integer is relayed unchanged.
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        if (isOpenNetwork(context)) {

            String ishandle = NativeMgr.getStringSaveOrConfig("IsHandleUpdateAPK", "0");

            if (!"0".equals(ishandle)) {
                Log.e("checkApkUpdate", "1==============Java流程 checkApkUpdate");
                requestPermissions();
                try {
                    new AutoUpdateAPK(context,new ValueCallback<Integer>() {
                        @Override
                        public void onReceiveValue(Integer integer) {
                            Log.e("checkApkUpdate","callback integer: "+integer);
                            callback.onReceiveValue(integer);
                        }
                    });
                } catch (final Exception e1) {
                    Log.e("checkApkUpdate","Exception");
                    // If creating the updater throws, both buttons of this dialog finish the
                    // activity, so the game does not start.
                    DialogHelper.Confirm(
                            context,
                            getString(ResourceUtil.getStringId(MainActivity.this, "ApkUpdate_dialog_title")),
                            getString(ResourceUtil.getStringId(MainActivity.this, "ApkUpdate_dialog_msg")),
                            getString(ResourceUtil.getStringId(MainActivity.this, "ApkUpdate_dialog_btn_yes")),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    ((Activity) context).finish();
                                }
                            },
                            getString(ResourceUtil.getStringId(MainActivity.this, "ApkUpdate_dialog_btn_no")),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int i) {
                                    ((Activity) context).finish();
                                }
                            });
                }
            } else {
                Log.e("checkApkUpdate", "0==============Java流程 checkApkUpdate 自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            // The settings prompt is shown, and the check is retried when the user returns.
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    public void checkApkUpdate(final Context context){
        // Reloaded on every call, so a retry after the settings screen reads config.ini again
        // before isOpenNetwork uses it.
        InputStream in = this.getClass().getResourceAsStream("/assets/config.ini");
        config.GetInstance().init(in);
        checkApkUpdate(context,new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                // Only 1 starts the engine; for example a 0 from the updater finishes the
                // activity.
                if (value == 1) {
                    initEngine();
                } else {
                    MainActivity.this.finish();
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the settings screen reruns the whole check, whatever the result code;
        // PayManager still receives every result.
        if (requestCode == AR_CHECK_UPDATE) {  //网络回执
            checkApkUpdate(this);
        }
        //渠道SDK回执
        PayManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PayManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PayManager.getInstance().onPause(this);

        if (isLoad) {
            mPlugin.game_plugin_onPause();
        }
    }

    @Override
    protected void onResume() {
        // PayManager is notified before super here and in onStop, but after super in onPause and
        // onDestroy.
        PayManager.getInstance().onResume(this);
        super.onResume();

        if (isLoad) {
            mPlugin.game_plugin_onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayManager.getInstance().onDestroy(this);

        // Engine teardown happens only if initEngine ran.
        if (isLoad) {
            mPlugin.game_plugin_onDestory();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only after NativeSdk reports init. If the SDK's function manager
        // reports isExitGame true, exitSDK runs and the key is consumed; otherwise the default
        // back handling applies.
        if (NativeSdk.isInit && keyCode == KeyEvent.KEYCODE_BACK) {//KEYCODE_BACK:4
            boolean isshow = PayManager.getInstance().getFuctionManager().isExitGame();
            Log.d("isExitGame", "" + isshow);
            if (isshow) {
                PayManager.getInstance().exitSDK();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Immersive mode is reapplied on each focus gain, for example after a dialog closes.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    private void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        //效果：内容界面占满
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // A new listener replaces the old one on each call. When the fullscreen bit is cleared,
        // for example visibility 0 after a swipe, the same flags are set again.
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // 系统栏重新显示时再次隐藏
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents delivered to the running activity go only to PayManager.
        PayManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PayManager.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PayManager.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        PayManager.getInstance().onStop(this);
        super.onStop();
    }
}
