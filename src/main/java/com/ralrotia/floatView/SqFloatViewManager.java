/*
 * Keeps one process-wide manager that decides whether a float is shown and which variant to use.
 * It adds the float to an activity and removes it again, parses the server's customer-service
 * float settings, and runs the account switch offered from the float menu. parseCustomerConfig has
 * to run before showFloatView or isShowFloat for the customer-service variant to be chosen. A
 * single flag ensures only one float is attached at a time.
 */
package com.ralrotia.floatView;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;
import com.sqwan.common.util.LogUtil;
import com.sqwan.msdk.config.ConfigManager;
import com.ralrotia.auth.AntiManager;
import com.ralrotia.auth.AuthManager;
import com.ralrotia.bean.CustomerFloatConfig;
import com.ralrotia.core.INewUrl;
import com.ralrotia.core.SQResultListener;
import com.ralrotia.core.SQwan;
import com.ralrotia.core.SQwanManager;
import com.ralrotia.utils.Util;
import com.ralrotia.utils.ViewController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮窗的显示管理
 */

public class SqFloatViewManager {

    private static SqFloatViewManager sInstance;
    /**
     * True between an add and the next hideFloatView; while set, showFloatView does nothing, even
     * for another activity.
     */
    private boolean isShowFloatView;
    /**
     * The wrapper that showFloatView added to the activity; hideFloatView removes it.
     */
    private RelativeLayout mFloatLayout;
    /**
     * Written only by parseCustomerConfig; false until a config with isShow 1 is parsed.
     */
    private boolean mShowCustomerFloatEnable;
    /**
     * Null until an enabled config is parsed, then cleared and refilled on each enabled parse; a
     * disabled parse leaves it as it was.
     */
    public List<CustomerFloatConfig> mCustomerFloatConfigs;


    private SqFloatViewManager() {
    }

    public static SqFloatViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new SqFloatViewManager();
        }
        return sInstance;
    }

    public void showFloatView(final Activity activity) {

        // Tracking and logging happen on every call, including calls that add nothing.
        SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_SHOW, true);

        LogUtil.e("activity的类名为: " + activity.getClass().getName());

        if (!isShowFloatView) {//当前没有添加
            isShowFloatView = true;
            final SqBaseFloatView.Builder floatViewBuilder = new SqBaseFloatView.Builder(activity);
            // Only the common variant passes the red-dot flag, so refreshRedDot on a
            // customer-service float returns early.
            if (Util.getIsSpecialSDK(activity) && mShowCustomerFloatEnable) {//使用客服悬浮窗
                LogUtil.e("显示客服悬浮窗");
                floatViewBuilder.setFloatImgId(Util.getIdByName("sy37_icon_customer_service_pop", "drawable", activity))
                        .setContentView(new CustomerFloatMenuLayout(activity));
            } else { //使用普通悬浮窗
                LogUtil.e("显示普通悬浮窗");
                floatViewBuilder.setFloatImgId(Util.getIdByName("sy37_wm_img_move", "drawable", activity))
                        .setContentView(new CommonFloatMenuLayout(activity))
                        .isShowRedDot(FloatWindowUtil.getIsShowRed(activity));
            }
            SqBaseFloatView baseFloatView = floatViewBuilder.build();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            RelativeLayout relativeLayout = new RelativeLayout(activity);
            RelativeLayout.LayoutParams rlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The float starts at the left inset and 40% down the screen; for example, a screen
            // height of 2000 gives a top margin of 800.
            rlayoutParams.setMargins(baseFloatView.getMinWidth(), (int) (baseFloatView.mScreenHeight * 0.4), 0, 0);
            relativeLayout.addView(baseFloatView, rlayoutParams);
            // The full-size wrapper is laid over the activity's content, and the float is
            // positioned inside it by margins.
            activity.addContentView(relativeLayout, layoutParams);
            mFloatLayout = relativeLayout;

            // Dot placement is skipped when the splash-SDK configuration is active, even if the
            // red dot is enabled.
            if (FloatWindowUtil.getIsShowRed(activity) && !ConfigManager.getInstance(activity).isSplashSDK()) {
                baseFloatView.refreshRedDot();
            }
        }

    }

    public void hideFloatView() {
        // Removes the shown view; the next showFloatView builds and adds a new one.
        if (isShowFloatView) {
            isShowFloatView = false;
            ((ViewGroup) mFloatLayout.getParent()).removeView(mFloatLayout);
        }
    }


    /**
     * 解析接口返回的客服配置信息
     */
    public void parseCustomerConfig(String customerConfig) {
        // Logs the raw config string, or "null".
        Log.i("sqsdk", String.valueOf(customerConfig));
        if (customerConfig != null && !"".equals(customerConfig)) {
            try {
                JSONObject customerConfigJObject = new JSONObject(customerConfig);
                // Expected shape: a floatWindow object with an isShow value and a components array
                // whose items each have name, desc, url and openType.
                JSONObject customerConfigFloatWindowJObject = customerConfigJObject.getJSONObject("floatWindow");
                // isShow is parsed from its string form, and only 1 enables the feature. If
                // floatWindow is missing, a JSONException leaves the previous flag unchanged.
                mShowCustomerFloatEnable = Integer.parseInt(customerConfigFloatWindowJObject.getString("isShow")) == 1;
                if (mShowCustomerFloatEnable) {//开启悬浮窗功能
                    if (mCustomerFloatConfigs == null) {
                        mCustomerFloatConfigs = new ArrayList<>();
                    } else {
                        mCustomerFloatConfigs.clear();
                    }
                    JSONArray components = customerConfigFloatWindowJObject.getJSONArray("components");
                    for (int i = 0; i < components.length(); i++) {
                        JSONObject customerConfigFloatWindowComponentsJObject = components.getJSONObject(i);
                        CustomerFloatConfig customerFloatConfig = new CustomerFloatConfig();
                        customerFloatConfig.setName(customerConfigFloatWindowComponentsJObject.getString("name"));
                        customerFloatConfig.setDesc(customerConfigFloatWindowComponentsJObject.getString("desc"));
                        customerFloatConfig.setUrl(customerConfigFloatWindowComponentsJObject.getString("url"));
                        // A non-numeric isShow or openType raises NumberFormatException, which the
                        // catch below does not handle.
                        customerFloatConfig.setOpenType(Integer.parseInt(customerConfigFloatWindowComponentsJObject.getString("openType")));
                        mCustomerFloatConfigs.add(customerFloatConfig);
                    }
                }
            } catch (JSONException e) {
                // A malformed component stops the loop, keeping the components already added and
                // the enabled flag.
                e.printStackTrace();
            }
        }
    }


    /**
     * 判断是否显示悬浮窗：特殊sdk看是否开启客服悬浮窗，否则看普通悬浮窗是否有可显示的功能
     */
    public boolean isShowFloat(Context mainActivity) {
        LogUtil.e("判断悬浮窗是否显示: isSpecialSdk: " + Util.getIsSpecialSDK(mainActivity) + ", 是否显示客服悬浮窗: " + mShowCustomerFloatEnable + ", " +
                "是否显示正常悬浮窗: " + isShowCommonFloat(mainActivity));
        // On a special SDK isShowCommonFloat is always false, so only the parsed customer flag
        // counts there.
        return (Util.getIsSpecialSDK(mainActivity) && mShowCustomerFloatEnable) || isShowCommonFloat(mainActivity);
    }

    /**
     * True if any popup URL is non-empty or the change-account or screenshot option is on; always
     * false for a special SDK.
     */
    private boolean isShowCommonFloat(Context context) {
        boolean addedFloatWindow = false;
        if (!Util.getIsSpecialSDK(context)) {
            boolean isShowUser = !TextUtils.isEmpty(INewUrl.POP_USER_URL);
            boolean isShowCard = !TextUtils.isEmpty(INewUrl.POP_CARD_URL);
            boolean isShowBbs = !TextUtils.isEmpty(INewUrl.POP_BBS_URL);
            boolean isShowGl = !TextUtils.isEmpty(INewUrl.POP_GL_URL);
            boolean isShowHelp =  !TextUtils.isEmpty(INewUrl.POP_HELP_URL);
            boolean isShowChange =  FloatWindowUtil.getIsChangeAccont(context);
            boolean screenShot = FloatWindowUtil.getScreenShot(context);

            LogUtil.i(" isShowUser: "+isShowUser+" isShowCard: "+ isShowCard+" isShowBbs: "+isShowBbs+" isShowGl: "+isShowGl+" isShowHelp: "+isShowHelp+" isShowChange: "
                    + isShowChange +" screenShot: "  +screenShot);
            addedFloatWindow = isShowUser || isShowCard || isShowBbs || isShowGl || isShowHelp || isShowChange || screenShot;
        }

        return addedFloatWindow;
    }

    /**
     * 悬浮窗切换账号
     */
    public void floatViewChangeAccount(final Context context) {

        // Without a registered switch listener, the method only shows a toast.
        if (SQwanManager.switchAccountListener == null) {
            ViewController.showToast(context, "切换账号监听为空，无法切法切换账号");
            return;
        }
        // In the skip path, success is reported at once with an empty Bundle, and the auth and
        // anti managers are not reset.
        if (Util.isSkipSQChangeAccountLogin(context)) {
            SQwanManager.switchAccountListener.onSuccess(new Bundle());
        } else {
            SQwan.getInstance().showLoginView(new SQResultListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    // Game and partner ids are added to the login result before it is forwarded.
                    bundle.putString("gid", Util.getGameID(context));
                    bundle.putString("pid", Util.getPaternerID(context));
                    SQwanManager.switchAccountListener.onSuccess(bundle);
                    // The caller's listener is notified before both managers are reset and auth is
                    // checked again.
                    AuthManager.getInstance(context).reset();
                    AntiManager.getInstance(context).reset();
                    AuthManager.getInstance(context).checkAuth();
                }

                @Override
                public void onFailture(int code, String mess) {

                    // Login failures are forwarded unchanged, with nothing reset.
                    SQwanManager.switchAccountListener.onFailture(code, mess);
                }
            });

        }


    }

}
