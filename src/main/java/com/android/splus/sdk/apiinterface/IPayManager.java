/*
 * Sets out every call a channel takes: activity lifecycle hooks, set-up (setInitBean, init),
 * account calls (login, switchAccount, logout, user centre, BBS), payments, role reports, the
 * float button, exit, debug mode and ad calls. PayManager implements it by forwarding each call to
 * the chosen channel, and AbstractIPayManager gives empty defaults plus the splus server requests.
 * Results go back through the callback objects passed in, not return values, except for
 * callADChannelMethod, which returns a boolean.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * What a channel offers the game; PayManager forwards every call to the chosen channel.
 */
public interface IPayManager {
	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onRestart(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

	/**
	 * PayManager.onCreate calls this with the parsed config before the channel's own onCreate.
	 */
	void setInitBean(InitBean bean);

	void init(Activity activity, Integer appId, String appkey, InitCallBack callback, boolean isDBUG,
			Integer orientation);

	void login(Activity activity, LoginCallBack loginCallBack);

	void switchAccount(Activity activity, LoginCallBack loginCallBack);

	void logout(Activity activity, LogoutCallBack logoutCallBack);

	void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack);

	void enterBBS(Activity activity);

	void recharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack);

	void rechargeByQuota(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack);

	void myCardRecharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack);

	void sendGameStatics(Activity activity, String serverId, String serverName, String roleId,
			String roleName, String roleLevel, String stats, String extend1, String extend2);

	void creatFloatButton(Activity activity, boolean isClick, int bottom, float scale);

	void exitSDK();

	void setDBUG(boolean DBUG);

	boolean callADChannelMethod(Activity activity, String method, HashMap<String, String> param,
			ADCommonADCallback callback);
}
