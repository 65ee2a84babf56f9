/*
 * Routes every game call to one channel object picked at run time. onCreate reads the config
 * through AppSdkInfoUtil, wraps it in an InitBean, asks ClassConstants for the class name for the
 * partner id, and gets the channel from that class's static getInstance by reflection. It then
 * hands the channel the InitBean and the onCreate call. Every other method forwards unchanged to
 * that channel, so onCreate must run first, because mChannel is null until then. PayManager itself
 * is a lazily created singleton, and getFuctionManager exposes FuctionManager's shared flags.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Properties;

/**
 * The game's one entry to the channel SDK: onCreate picks the channel class for the partner id in
 * splusconfig.xml and creates it; every other call is forwarded to it.
 */
public class PayManager implements IPayManager {
	private static final String TAG = "PayManager";
	/**
	 * Created on the first getInstance call; the method is synchronized so concurrent first calls
	 * get one instance.
	 */
	private static PayManager sPayManager;
	/**
	 * Set again on each onCreate call, from the partner id in the config.
	 */
	private IPayManager mChannel;

	public static synchronized PayManager getInstance() {
		if (sPayManager == null) {
			sPayManager = new PayManager();
		}
		return sPayManager;
	}

	public FuctionManager getFuctionManager() {
		return FuctionManager.getFuctionManager();
	}

	@Override
	public void onCreate(Activity activity) {
		// The parsed file is cached in AppSdkInfoUtil, so later onCreate calls reuse it without
		// reading assets again.
		Properties properties = AppSdkInfoUtil.getSplusSdkWebsite(activity);
		InitBean initBean = new InitBean(properties);
		// A missing partner counts as 0; a value that is not a number makes getPartner throw
		// NumberFormatException.
		String className = ClassConstants.getClassPackName(initBean.getPartner());
		try {
			// invoke(null) works because getInstance is static; the class needs a public static
			// no-argument getInstance whose result is an IPayManager, or the lookup or the cast
			// fails.
			mChannel = (IPayManager) Class.forName(className).getMethod("getInstance").invoke(null);
		} catch (Exception e) {
			// Any reflection failure, whether a missing class, a missing method or the wrong type,
			// becomes one exception that names the class and keeps the cause.
			throw new IllegalStateException("no channel class " + className, e);
		}
		// The config is set before the channel's onCreate so the channel has it during its own
		// start-up.
		mChannel.setInitBean(initBean);
		mChannel.onCreate(activity);
	}

	@Override
	public void onStart(Activity activity) {
		mChannel.onStart(activity);
	}

	@Override
	public void onResume(Activity activity) {
		mChannel.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		mChannel.onPause(activity);
	}

	@Override
	public void onRestart(Activity activity) {
		mChannel.onRestart(activity);
	}

	@Override
	public void onStop(Activity activity) {
		mChannel.onStop(activity);
	}

	@Override
	public void onDestroy(Activity activity) {
		mChannel.onDestroy(activity);
	}

	@Override
	public void onNewIntent(Intent intent) {
		mChannel.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mChannel.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		mChannel.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void setInitBean(InitBean bean) {
		// Replaces the InitBean that onCreate gave the channel.
		mChannel.setInitBean(bean);
	}

	@Override
	public void init(Activity activity, Integer appId, String appkey, InitCallBack callback, boolean isDBUG,
			Integer orientation) {
		mChannel.init(activity, appId, appkey, callback, isDBUG, orientation);
	}

	@Override
	public void login(Activity activity, LoginCallBack loginCallBack) {
		mChannel.login(activity, loginCallBack);
	}

	@Override
	public void switchAccount(Activity activity, LoginCallBack loginCallBack) {
		mChannel.switchAccount(activity, loginCallBack);
	}

	@Override
	public void logout(Activity activity, LogoutCallBack logoutCallBack) {
		mChannel.logout(activity, logoutCallBack);
	}

	@Override
	public void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack) {
		mChannel.enterUserCenter(activity, logoutCallBack);
	}

	@Override
	public void enterBBS(Activity activity) {
		mChannel.enterBBS(activity);
	}

	@Override
	public void recharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
		mChannel.recharge(activity, rechargeBean, rechargeCallBack);
	}

	@Override
	public void rechargeByQuota(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
		mChannel.rechargeByQuota(activity, rechargeBean, rechargeCallBack);
	}

	@Override
	public void myCardRecharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
		mChannel.myCardRecharge(activity, rechargeBean, rechargeCallBack);
	}

	@Override
	public void sendGameStatics(Activity activity, String serverId, String serverName, String roleId,
			String roleName, String roleLevel, String stats, String extend1, String extend2) {
		mChannel.sendGameStatics(activity, serverId, serverName, roleId, roleName, roleLevel, stats, extend1, extend2);
	}

	@Override
	public void creatFloatButton(Activity activity, boolean isClick, int bottom, float scale) {
		mChannel.creatFloatButton(activity, isClick, bottom, scale);
	}

	@Override
	public void exitSDK() {
		mChannel.exitSDK();
	}

	@Override
	public void setDBUG(boolean DBUG) {
		mChannel.setDBUG(DBUG);
	}

	@Override
	public boolean callADChannelMethod(Activity activity, String method, HashMap<String, String> param,
			ADCommonADCallback callback) {
		// The default in AbstractIPayManager answers false.
		return mChannel.callADChannelMethod(activity, method, param, callback);
	}
}
