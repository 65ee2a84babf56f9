/*
 * Gives channel classes a base: empty defaults for the IPayManager calls, plus requests to the
 * splus server through SplusHttp for login, order ids and role reports. A channel passes its login
 * result to loginSuccessSplus, which stores the returned UserModel in mUserModel. getSplusRecharge
 * and sendGameStatics then read its uid, so they send no uid until a login has succeeded, and
 * logout clears it again. Server answers arrive on the main thread. gameid and partner in role
 * reports come from the InitBean given to setInitBean; until then those fields are null and left
 * out of the form.
 */
package com.android.splus.sdk.apiinterface;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Defaults for a channel, and the splus server's side of login, recharge, role reports and
 * logout. A channel overrides what it offers.
 */
public abstract class AbstractIPayManager implements IPayManager {
	private static final String TAG = "AbstractIPayManager";

	/** The splus user of the last login; handed to rechargeSuccess. */
	protected UserModel mUserModel;
	/**
	 * Sent as "guid" with each login; while null the field is left out, since SplusHttp skips null
	 * values.
	 */
	protected String mGuid;
	/**
	 * Sent as its JSON text in "userinfo"; null leaves the field out.
	 */
	protected JSONObject weixinUserInfo;
	/** When set, a login keeps the channel's puid in the "splustest" preferences. */
	protected boolean isTestSavePuid = false;
	/**
	 * Must be set before a login answer arrives, since both outcomes of loginSuccessSplus may call
	 * it.
	 */
	protected LoginCallBack mLoginCallBack;
	/**
	 * When set, it takes the place of loginFaile after a failed splus login.
	 */
	private LoginFailrCallBack mLoginFailrCallBack;
	/**
	 * Used only by sendGameStatics, for gameid and partner.
	 */
	private InitBean mSplusInitBean;
	/**
	 * Collects extra fields across loginSetParams calls and is never cleared here, so earlier
	 * extras go out with every later login unless a later call overwrites them.
	 */
	private final Map<String, String> mLoginParams = new HashMap<>();

	public interface LoginFailrCallBack {
		void callBack();
	}

	public void setLoginCallBack(LoginCallBack loginCallBack) {
		mLoginCallBack = loginCallBack;
	}

	public void setLoginFailrCallBack(LoginFailrCallBack loginFailrCallBack) {
		mLoginFailrCallBack = loginFailrCallBack;
	}

	/** Extra fields for the next splus login request. */
	public void loginSetParams(Map<String, String> params) {
		// A key given again replaces its earlier value.
		mLoginParams.putAll(params);
	}

	/**
	 * Logs the channel's user in at the splus server. The user it gives is kept and handed to
	 * loginSuccess; on failure a saved test puid is dropped and the login-failure callback, if
	 * one is set, runs in place of loginFaile.
	 */
	public void loginSuccessSplus(final Activity activity, InitBean initBean, String gameid,
			final String puid, String userName, String token, String sign, String time) {
		// The extras are copied first so the fixed fields below win over extras with the same key,
		// and the stored extras stay unchanged by these puts.
		Map<String, String> params = new HashMap<>(mLoginParams);
		params.put("gameid", gameid);
		// The int becomes decimal text, e.g. partner 12 is sent as "12".
		params.put("partner", "" + initBean.getPartner());
		params.put("puid", puid);
		params.put("username", userName);
		params.put("token", token);
		params.put("sign", sign);
		params.put("time", time);
		params.put("guid", mGuid);
		params.put("userinfo", weixinUserInfo == null ? null : weixinUserInfo.toString());
		// Phoneuitl gives the Android id, or else an id generated once and kept in preferences.
		params.put("device", Phoneuitl.getIMEI_dvo(activity));
		SplusHttp.post(APIConstants.LOGIN_URL, params, new SplusHttp.Result() {
			@Override
			public void onSuccess(JSONObject data) {
				// optString gives "" for a missing key, so a reply without "uid" still builds a
				// UserModel, with an empty uid.
				mUserModel = new UserModel(data.optString("uid"), data.optString("username"),
						data.optString("token"));
				if (isTestSavePuid) {
					AppSdkInfoUtil.getSharedPreferences(activity, "splustest").edit()
							.putString("puid", puid).apply();
				}
				mLoginCallBack.loginSuccess(mUserModel);
			}

			@Override
			public void onFailure(String msg) {
				// A failed login removes the saved test puid whether or not isTestSavePuid is set.
				SharedPreferences sp = AppSdkInfoUtil.getSharedPreferences(activity, "splustest");
				if (sp.contains("puid")) {
					sp.edit().remove("puid").apply();
				}
				// Exactly one of the two callbacks runs on failure.
				if (mLoginFailrCallBack != null) {
					mLoginFailrCallBack.callBack();
				} else {
					mLoginCallBack.loginFaile(8002, msg);
				}
			}
		});
	}

	/**
	 * Asks the splus server for an order id for this recharge, then hands it to callBack; a
	 * refused order is reported as rechargeFaile(1002).
	 */
	public void getSplusRecharge(Activity activity, RechargeBean rechargeBean,
			final RechargeCallBack rechargeCallBack, final RechargeOriderCallBack orderCallBack) {
		InitBean initBean = rechargeBean.getInitBean();
		Map<String, String> params = new HashMap<>();
		params.put("gameid", "" + initBean.getGameid());
		params.put("partner", "" + initBean.getPartner());
		// Before any login, uid is null and is left out of the order form.
		params.put("uid", mUserModel == null ? null : mUserModel.getUid());
		// The float becomes Java's float text, e.g. 30f is sent as "30.0".
		params.put("money", "" + rechargeBean.getMoney());
		params.put("productName", rechargeBean.getProductName());
		params.put("serverId", rechargeBean.getServerId());
		params.put("serverName", rechargeBean.getServerName());
		params.put("roleId", rechargeBean.getRoleId());
		params.put("roleName", rechargeBean.getRoleName());
		params.put("roleLevel", rechargeBean.getRoleLevel());
		params.put("payway", rechargeBean.getmPayway());
		SplusHttp.post(APIConstants.PAY_URL, params, new SplusHttp.Result() {
			@Override
			public void onSuccess(JSONObject data) {
				// Success only passes the order id on; rechargeSuccess is not called here.
				orderCallBack.callBack(data.optString("orderid"));
			}

			@Override
			public void onFailure(String msg) {
				// On failure the order callback never runs.
				rechargeCallBack.rechargeFaile(1002, msg);
			}
		});
	}

	@Override
	public void setInitBean(InitBean bean) {
		mSplusInitBean = bean;
	}

	/** Reports the role to the splus server. */
	@Override
	public void sendGameStatics(Activity activity, String serverId, String serverName, String roleId,
			String roleName, String roleLevel, String stats, String extend1, String extend2) {
		Map<String, String> params = new HashMap<>();
		params.put("gameid", mSplusInitBean == null ? null : "" + mSplusInitBean.getGameid());
		params.put("partner", mSplusInitBean == null ? null : "" + mSplusInitBean.getPartner());
		params.put("uid", mUserModel == null ? null : mUserModel.getUid());
		params.put("serverId", serverId);
		params.put("serverName", serverName);
		params.put("roleId", roleId);
		params.put("roleName", roleName);
		params.put("roleLevel", roleLevel);
		params.put("stats", stats);
		params.put("extend1", extend1);
		params.put("extend2", extend2);
		SplusHttp.post(APIConstants.GAMESTATICS_URL, params, new SplusHttp.Result() {
			@Override
			public void onSuccess(JSONObject data) {
			}

			@Override
			public void onFailure(String msg) {
				SDKLog.e(TAG, "sendGameStatics failed: " + msg);
			}
		});
	}

	/** Drops the user and tells the game. */
	@Override
	public void logout(Activity activity, LogoutCallBack logoutCallBack) {
		// Later order and role requests carry no uid until the next login.
		mUserModel = null;
		logoutCallBack.logoutCallBack();
	}

	/**
	 * The lifecycle hooks from here down do nothing by default; a channel overrides the ones it
	 * needs.
	 */
	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onRestart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}

	/**
	 * The defaults from here down never call the callbacks they are given, so a channel must
	 * override any call that should report back to the game.
	 */
	@Override
	public void init(Activity activity, Integer appId, String appkey, InitCallBack callback, boolean isDBUG,
			Integer orientation) {
	}

	@Override
	public void login(Activity activity, LoginCallBack loginCallBack) {
	}

	@Override
	public void switchAccount(Activity activity, LoginCallBack loginCallBack) {
	}

	@Override
	public void enterUserCenter(Activity activity, LogoutCallBack logoutCallBack) {
	}

	@Override
	public void enterBBS(Activity activity) {
	}

	@Override
	public void recharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
	}

	@Override
	public void rechargeByQuota(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
	}

	@Override
	public void myCardRecharge(Activity activity, RechargeBean rechargeBean, RechargeCallBack rechargeCallBack) {
	}

	@Override
	public void creatFloatButton(Activity activity, boolean isClick, int bottom, float scale) {
	}

	@Override
	public void exitSDK() {
	}

	@Override
	public void setDBUG(boolean DBUG) {
	}

	@Override
	public boolean callADChannelMethod(Activity activity, String method, HashMap<String, String> param,
			ADCommonADCallback callback) {
		// By default no ad method is handled and the callback is never called.
		return false;
	}
}
