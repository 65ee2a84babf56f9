/*
 * Simulates a channel SDK for integration testing. A single lazily created instance extends
 * AbstractIPayManager, and most overrides also call the superclass. Login, recharge, account
 * switch and user-center calls are answered with AlertDialogs whose buttons choose success or
 * failure. Setup runs in order: setInitBean keeps the InitBean and reads the channel properties,
 * init(...) stores the callback and checks permissions, and a granted result (directly or via
 * onRequestPermissionsResult) calls init(), which reports 6001 or 6002. Successful logins in
 * logins queue a delayed message on the shared handler that later asks the player to switch
 * accounts.
 */
package com.android.splus.sdk._test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.android.splus.sdk.apiinterface.ADCommonADCallback;
import com.android.splus.sdk.apiinterface.AbstractIPayManager;
import com.android.splus.sdk.apiinterface.AppSdkInfoUtil;
import com.android.splus.sdk.apiinterface.DateUtil;
import com.android.splus.sdk.apiinterface.IPayManager;
import com.android.splus.sdk.apiinterface.InitBean;
import com.android.splus.sdk.apiinterface.InitCallBack;
import com.android.splus.sdk.apiinterface.LoginCallBack;
import com.android.splus.sdk.apiinterface.LogoutCallBack;
import com.android.splus.sdk.apiinterface.MD5Util;
import com.android.splus.sdk.apiinterface.Phoneuitl;
import com.android.splus.sdk.apiinterface.RechargeBean;
import com.android.splus.sdk.apiinterface.RechargeCallBack;
import com.android.splus.sdk.apiinterface.RechargeOriderCallBack;
import com.android.splus.sdk.apiinterface.SDKLog;
import com.android.splus.sdk.apiinterface.permission.CheckPermissionCallback;
import com.android.splus.sdk.apiinterface.permission.CheckSdkPermission;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

public class _Test extends AbstractIPayManager implements IPayManager {

	private static final String TAG = "_Test";

	/**
	 * Set by onCreate and read later by init(), the handler and onActivityResult, none of which
	 * receive an Activity; it stays null until onCreate runs.
	 */
	private Activity activity;
	/**
	 * Saved by init(...) and called back by init() with 6001 or 6002.
	 */
	private InitCallBack mInitCallBack;

	/**
	 * Kept from setInitBean; init(), every login path and rechargeByQuota read it, so setInitBean
	 * has to run before any of them.
	 */
	private InitBean mInitBean;
	/**
	 * Taken from the test_appid property, or "0" when that key is absent; it keeps its earlier
	 * value when the bean has no properties at all.
	 */
	private String mAppId;
	private String mAppkey;
	private Properties mProperties;
	/**
	 * The one shared instance handed out by getInstance.
	 */
	private static _Test _msplus = null;

	private _Test() {

	}

	/**
	 * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
	 * and the second check inside the lock stops two threads that both saw null from each building
	 * one.
	 */
	public static _Test getInstance() {
		if (_msplus == null) {
			synchronized (_Test.class) {
				if (_msplus == null) {
					_msplus = new _Test();
				}
			}
		}
		return _msplus;
	}

	@Override
	public void onCreate(Activity activity) {
		SDKLog.d(TAG,"super.onCreate(activity) ");
		super.onCreate(activity);
		SDKLog.d(TAG, "onCreate  new----");
		this.activity = activity;

	}

	/**
	 * 权限申请结果回调，权限通过后初始化SDK
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// A fresh checker is built just to route this grant result; only isOpen true continues to
		// init(), and on a denial this code makes no init callback at all.
		CheckSdkPermission permission = new CheckSdkPermission(activity,
				new CheckPermissionCallback() {
					@Override
					public void callback(boolean isOpen) {
						if(isOpen){
							init();
						}
					}
				});
		permission.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	/**
	 * 读取渠道 appid、appkey 等特殊参数
	 */
	@Override
	public void setInitBean(InitBean bean) {
		super.setInitBean(bean);
		mInitBean = bean;// 必须初始化
		// getProperties may give null, in which case mAppId and mAppkey are left untouched.
		mProperties = bean.getProperties();
		if (mProperties != null) {
			// Each key is looked up twice: the first lookup tests for null, the second supplies
			// the value, so a missing key yields "0".
			mAppId = mProperties.getProperty("test_appid") == null ? "0"
					: mProperties.getProperty("test_appid");
			mAppkey = mProperties.getProperty("test_appkey") == null ? "0"
					: mProperties.getProperty("test_appkey");
		}
	}

	/**
	 * 游戏代码初始化SDK
	 * 先检查权限，通过后再初始化
	 */
	@Override
	public void init(Activity activity, Integer appId, String appkey,
					 InitCallBack callback, boolean isDBUG, Integer orientation) {
		SDKLog.d(TAG, "init");
		super.init(activity, appId, appkey, callback, isDBUG, orientation);
		// Saved before the permission check so that init(), reached from the permission callback
		// here or from onRequestPermissionsResult, has a callback to report to.
		mInitCallBack = callback;
		// The checker uses the Activity argument, while init() later uses the one stored by
		// onCreate.
		CheckSdkPermission permission = new CheckSdkPermission(activity, new CheckPermissionCallback() {
			@Override
			public void callback(boolean isOpen) {
				if(isOpen){
					init();
				}
			}
		});
		permission.checkPermission();
	}

	/**
	 * 最后回调init成功
	 * 权限检查通过后（直接或经onRequestPermissionsResult）调用此方法
	 */
	public void init() {
		// Captures the Activity current at this call, so the callback toasts on that one even if
		// onCreate later stores another.
		Activity activity = this.activity;
		mInitBean.initSplus(activity, mInitCallBack,
				new InitBean.InitBeanSuccess() {
					@Override
					public void initBeaned(boolean isSuccess) {
						// The toast is posted to the UI thread, so the thread initBeaned runs on
						// doesn't matter; the callback then gets 6001 with null data on success or
						// 6002 with an empty message on failure.
						ToastShow(activity, isSuccess ? "初始化成功" : "初始化失败");
						if (isSuccess) {
							mInitCallBack.initSuccess(6001, null);
						} else {
							mInitCallBack.initFaile(6002, "");
						}
					}
				});
	}

	/**
	 * Posts a short toast through runOnUiThread so callers on any thread can use it; activity must
	 * not be null.
	 */
	public void ToastShow(final Activity activity, final String s) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 模拟SDK内部切换账号
	 */
	Handler handler = new Handler() {
		// Overrides dispatchMessage rather than handleMessage, so every message posted to this
		// handler, whatever its what value, opens the account-switch dialog; pending messages are
		// never removed here, so each successful login in logins queues its own dialog.
		@Override
		public void dispatchMessage(Message msg) {
			SDKLog.d(TAG, "222222");
			// Returns quietly when onCreate hasn't stored an Activity yet.
			if (activity == null) {
				return;
			}
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder dialog = showTestDialog(activity,
							"SDK切换账号(必须接入)", "SDK账号切换了,游戏需要处理回到登录界面~");
					dialog.setPositiveButton("切换新账号",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// The new puid is the lower-case MD5 of
									// Phoneuitl.getIMEI_dvo(activity) concatenated with
									// DateUtil.getUnixTime().
									String puid = MD5Util
											.getMd5toLowerCase(Phoneuitl
													.getIMEI_dvo(activity)
													+ DateUtil
													.getUnixTime());
									SDKLog.d(TAG, "puid = " + puid);

									// mGuid and weixinUserInfo aren't declared here, so they are
									// inherited; they are set first, so they already hold this
									// account's values when loginSuccessSplus runs.
									mGuid = "mguid-test";
									try {
										// All fields are fixed test values except openid and
										// unionid, which embed the puid; JSONObject.put only
										// throws for a null key or a non-finite number, so with
										// these string values the empty catch drops nothing.
										weixinUserInfo = new JSONObject();
										weixinUserInfo.put("openid",
												"openId" + "-" + puid);
										weixinUserInfo.put("nickname", "xx22");
										weixinUserInfo.put("sex", "1");
										weixinUserInfo.put("language", "zh_CN");
										weixinUserInfo.put("province",
												"PROVINCE");
										weixinUserInfo.put("city", "CITY");
										weixinUserInfo.put("country",
												"COUNTRY");
										weixinUserInfo
												.put("headimgurl",
														"http://wx.qlogo.cn/mmopen/exampleavatar/0");
										weixinUserInfo.put("privilege",
												"privilege");
										weixinUserInfo.put("unionid",
												"unionId" + "-" + puid);
									} catch (Exception e) {
									}
									// The game id from the InitBean is passed as text; the four
									// trailing arguments are empty.
									loginSuccessSplus(activity, mInitBean,
											mInitBean.getGameid() + "", puid,
											"", "", "", "");
								}
							}).setNegativeButton("切换账号回到选服页",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// The negative button reports 8004 through the inherited
									// mLoginCallBack instead of logging in.
									mLoginCallBack.loginFaile(8004, "");
								}
							});
					dialog.show();
				}
			});
		};
	};

	/**
	 * 游戏出现渠道登陆失败或者要主动游戏要切换账号 就会调用此登陆
	 * 登陆失败时通过 loginFailrCallBack 重新登陆
	 */
	@Override
	public void login(final Activity activity,
					  final LoginCallBack loginCallBack) {
		super.login(activity, loginCallBack);
		// Registered before logins so that, when this failure callback is invoked, it reruns
		// logins with the same Activity and callback.
		setLoginCallBack(loginCallBack);
		isTestSavePuid = true;// 测试环境保存PUID
		setLoginFailrCallBack(new LoginFailrCallBack() {
			@Override
			public void callBack() {
				logins(activity, loginCallBack);
			}
		});
		logins(activity, loginCallBack);
	}

	/**
	 * 已保存的puid直接登陆，否则弹出模拟登陆框
	 *
	 * @param activity
	 * @param loginCallBack
	 *            登陆失败时回调
	 */
	public void logins(final Activity activity,
					   final LoginCallBack loginCallBack) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A non-empty puid saved under "puid" in the "splustest" preferences skips the
				// dialog and logs in at once; an empty value shows the simulated login dialog.
				String puid = AppSdkInfoUtil.getSharedPreferences(activity,
						"splustest").getString("puid", "");
				SDKLog.d(TAG, "puid : " + puid);

				if (puid == null || "".equals(puid)) {
					AlertDialog.Builder dialog = showTestDialog(activity, "登录",
							"模拟登录");
					dialog.setPositiveButton("登录(微信)成功",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,int which) {
									// Schedules the shared handler's account-switch dialog 30 *
									// 1000 ms, that is thirty seconds, after this button press.
									handler.sendEmptyMessageDelayed(1, 30 * 1000);
									SDKLog.d(TAG, "111111111111");
									SDKLog.d(TAG, "loginSuccessSplus");
									// 设备标识加时间戳生成puid
									String puid = MD5Util
											.getMd5toLowerCase(Phoneuitl
													.getIMEI_dvo(activity)
													+ DateUtil.getUnixTime());
									SDKLog.d(TAG, "puid : " + puid);

									mGuid = "mguid-test";
									try {
										weixinUserInfo = new JSONObject();
										weixinUserInfo.put("openid",
												"openId" + "-" + puid);
										weixinUserInfo.put("nickname",
												"nickname");
										weixinUserInfo.put("sex", "1");
										weixinUserInfo.put("language",
												"zh_CN");
										weixinUserInfo.put("province",
												"PROVINCE");
										weixinUserInfo.put("city", "CITY");
										weixinUserInfo.put("country",
												"COUNTRY");
										weixinUserInfo
												.put("headimgurl",
														"http://wx.qlogo.cn/mmopen/exampleavatar/0");
										weixinUserInfo.put("privilege",
												"privilege");
										weixinUserInfo.put("unionid",
												"unionId" + "-" + puid);
									} catch (Exception e) {
									}
									// Same call shape as the saved-puid branch below, but with the
									// puid just generated above.
									loginSuccessSplus(activity,mInitBean,mInitBean.getGameid() + "",puid,
											"", "", "", "");
								}
							}).setNegativeButton("登录失败",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									// 8002 goes straight to the caller's callback, not through the
									// retry registered in login.
									loginCallBack.loginFaile(8002, "登录失败");

								}
							});
					dialog.show();
				} else {
					// The saved-puid path also schedules the switch dialog, then reuses the stored
					// puid instead of generating one.
					handler.sendEmptyMessageDelayed(1, 30 * 1000);
					SDKLog.d(TAG, "111111111111");
					loginSuccessSplus(activity,
							mInitBean,
							mInitBean.getGameid() + "",
							puid,
							"", "", "", "");
				}
			}
		});
	}

	/**
	 * Returns the Builder unshown so each caller can add its own buttons and then call show().
	 */
	public AlertDialog.Builder showTestDialog(Activity activity,
											  String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(message);
		return builder;
	}

	/**
	 * 直接按定额支付处理
	 */
	@Override
	public void recharge(Activity activity, RechargeBean rechargeBean,
						 RechargeCallBack rechargeCallBack) {
		// Every recharge is treated as a fixed-amount one, so it gets the same dialog and result
		// codes.
		rechargeByQuota(activity, rechargeBean, rechargeCallBack);
	}

	RechargeBean mRechargeBean = null;

	/**
	 * 定额支付，弹出模拟支付框
	 */
	@Override
	public void rechargeByQuota(final Activity activity, RechargeBean rechargeBean,
								final RechargeCallBack rechargeCallBack) {
		super.rechargeByQuota(activity, rechargeBean, rechargeCallBack);
		SDKLog.d(TAG, "rechargeByQuota = " + rechargeBean);
		// A null bean returns after the superclass has seen the call, with no RechargeCallBack
		// method invoked.
		if (rechargeBean == null) {
			return;
		}
		// Attaches the InitBean from setInitBean before the bean is handed to getSplusRecharge.
		rechargeBean.setInitBean(mInitBean);

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				AlertDialog.Builder dialog = showTestDialog(activity,
						"定额支付", "是否充值？");
				dialog.setPositiveButton("充值成功",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// The game hears rechargeSuccess, with the inherited mUserModel,
								// only once getSplusRecharge calls back with an order string.
								getSplusRecharge(activity, rechargeBean,
										rechargeCallBack, new RechargeOriderCallBack() {
											@Override
											public void callBack(
													String orider) {
												Toast.makeText(activity,
														"orider=" + orider,
														Toast.LENGTH_SHORT).show();
												rechargeCallBack.rechargeSuccess(mUserModel);
											}
										});

							}
						}).setNegativeButton("充值失败",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								// 1002 comes from the failure button and 1003 from dismissing the
								// dialog with back or an outside touch; a button press dismisses
								// without cancelling, so each way out reports once.
								rechargeCallBack.rechargeFaile(1002, "充值失败");
							}
						}).setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						rechargeCallBack.rechargeFaile(1003, "充值取消");
					}
				});
				dialog.show();
			}
		});

	}

	/**
	 * 游戏退出界面---必须接入
	 */
	@Override
	public void exitSDK() {
		super.exitSDK();
		SDKLog.d(TAG, "onDestroy");
		// Exiting starts loading a rewarded-video ad through SDKRewardVideoAd on the Activity from
		// onCreate, with literal code id, user id and a literal 1.
		SDKRewardVideoAd adRewardVideo = new	SDKRewardVideoAd(activity);
		adRewardVideo.loadAd("YOUR_AD_CODE_ID", "user123", 1);
	}

	/**
	 * 游戏登陆界面---必须接入
	 */
	@Override
	public void logout(final Activity activity,
					   final LogoutCallBack logoutCallBack) {
		SDKLog.d(TAG, "logout");
		// Only logs and forwards; no LogoutCallBack method is invoked in this class.
		super.logout(activity, logoutCallBack);
	}

	/**
	 * 如果游戏支持大额 数值支付 存在mycard支付情况 不支持则不用实现
	 */
	@Override
	public void myCardRecharge(Activity activity, RechargeBean rechargeBean,
							   RechargeCallBack rechargeCallBack) {
		super.myCardRecharge(activity, rechargeBean, rechargeCallBack);
		// Shows a long toast after the superclass call; no RechargeCallBack method is invoked
		// here.
		Toast.makeText(activity, "myCardRecharge", Toast.LENGTH_LONG).show();
	}

	@Override
	public void setDBUG(boolean DBUG) {
		SDKLog.d(TAG, "setDBUG");
		super.setDBUG(DBUG);
	}

	/**
	 * 进入个人中心
	 * @param activity
	 * @param logoutCallBack
	 */
	@Override
	public void enterUserCenter(final Activity activity, final LogoutCallBack logoutCallBack) {
		SDKLog.d(TAG, "onDestroy");
		super.enterUserCenter(activity, logoutCallBack);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = showTestDialog(activity,
						"个人中心", "个人中心中是否需要切换账号?");
				dialog.setPositiveButton("切换",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								String puid = MD5Util
										.getMd5toLowerCase(Phoneuitl
												.getIMEI_dvo(activity)
												+ DateUtil
												.getUnixTime());
								SDKLog.d(TAG, "puid = " + puid);
								// The switch builds a fresh puid like the handler does, but leaves
								// mGuid and weixinUserInfo as they are and schedules no switch
								// dialog.
								loginSuccessSplus(activity,
										mInitBean,
										mInitBean.getGameid() + "",
										puid,
										"", "", "", "");
							}
						});
				// A null listener lets the button simply dismiss the dialog.
				dialog.setNegativeButton("取消",
						null);
				dialog.show();
			}
		});
	}

	/**
	 * Shared text for the enterBBS and sendGameStatics dialogs; it starts empty and is overwritten
	 * only for stats "1" or "2", so other values show whatever was set before.
	 */
	String msg = "";

	/**
	 * 打开客服相关功能【选项】
	 * @param activity
	 */
	@Override
	public void enterBBS(final Activity activity) {
		SDKLog.d(TAG, "onDestroy");
		super.enterBBS(activity);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = showTestDialog(activity,
						"已打开SDK客服窗口", msg);
				dialog.setPositiveButton("确定",
						null);
				dialog.show();
			}
		});
	}

	/**
	 * 游戏侧统计数据接入
	 * 用户登陆 ：stats = 1 接入此方法
	 * 创建角色：stats = 2 接入此方法
	 */
	@Override
	public void sendGameStatics(final Activity activity, String serverID,
								String serverName, String roleID, String roleName, String roleLevel,
								String stats, String money, String cash) {
		super.sendGameStatics(activity, serverID, serverName, roleID, roleName, roleLevel, stats, money, cash);
		SDKLog.d(TAG, "sendGameStatics serverId = " + serverID
				+ " serverName = " + serverName + " roleId = " + roleID
				+ "  roleName = " + roleName + " level = " + roleLevel + "  stats ="
				+ stats + " extend1 = " + money + " extend2 = " + cash);

		// stats is compared with equals on itself, so a null stats throws here, after the
		// superclass call and the log line.
		if (stats.equals("1")) {
			msg = "发送登录数据成功?";
		} else if (stats.equals("2")) {
			msg = "发送创建角色数据成功?";
		}
		// The dialog shows even when stats matched neither case, using the earlier msg.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder dialog = showTestDialog(activity,
						"数据统计", msg);
				dialog.setPositiveButton("确定",
						null);
				dialog.show();
			}
		});
	}

	/**
	 * 切换账号-没有可以不接入
	 */
	@Override
	public void switchAccount(Activity activity, LoginCallBack loginCallBack) {
		// This dialog is built and shown directly rather than through runOnUiThread, so the caller
		// must already be on the UI thread.
		super.switchAccount(activity, loginCallBack);

		setLoginCallBack(loginCallBack);
		AlertDialog.Builder dialog = showTestDialog(activity,
				"切换账号", "是否切换账号?");
		dialog.setPositiveButton("切换",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
										int which) {
						String puid = MD5Util
								.getMd5toLowerCase(Phoneuitl
										.getIMEI_dvo(activity)
										+ DateUtil
										.getUnixTime());
						SDKLog.d(TAG, "puid = " + puid);
						loginSuccessSplus(activity,
								mInitBean,
								mInitBean.getGameid() + "",
								puid,
								"", "", "", "");
					}
				});
		dialog.setNegativeButton("取消",
				null);
		dialog.show();
	}

	/**
	 * 悬浮框-必须接入：<<----------------Suspension----------------->>
	 *
	 * @param activity activity
	 * @param isClick  isClick
	 * @param bottom   bottom
	 * @param scale    scale
	 */
	@Override
	public void creatFloatButton(Activity activity, boolean isClick, int bottom,
								 float scale) {
		SDKLog.d(TAG, "creatFloatButton");
		// The toast is queued before the superclass call runs.
		ToastShow(activity, "悬浮框显示,功能可以参照个人中心");
		super.creatFloatButton(activity, isClick, bottom, scale);
	}

	/**
	 * ActivityResult 必须重写此方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKLog.d(TAG, "onActivityResult");
		// Uses the Activity from onCreate, since this callback receives none.
		ToastShow(activity, "onActivityResult回调");
	}

	/**
	 * 重写 onNewIntent 方法
	 *
	 * @param intent
	 *            intent intent
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKLog.d(TAG, "onNewIntent");
	}

	/**
	 * 重写 onResume 方法 悬浮框——必须接入
	 *
	 * @param activity
	 */
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		SDKLog.d(TAG, "onResume");
	}

	/**
	 * 重写 onPause 方法
	 *
	 * @param activity
	 */
	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		SDKLog.d(TAG, "onPause");

	}

	/**
	 * 必须 重写 onStop 方法
	 *
	 * @param activity
	 */
	@Override
	public void onStop(Activity activity) {
		super.onStop(activity);
		SDKLog.d(TAG, "onStop");

	}

	/**
	 * 重写 onRestart 方法
	 *
	 * @param activity
	 *            onRestart
	 */
	@Override
	public void onRestart(Activity activity) {
		super.onRestart(activity);
		SDKLog.d(TAG, "onRestart");

	}

	/**
	 * 必须 重写 onStart 方法
	 *
	 * @param activity
	 *            onStart
	 */
	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		SDKLog.d(TAG, "onStart");

	}

	/**
	 * 重写 onDestroy 方法 必须接入此
	 *
	 * @param activity
	 */
	@Override
	public void onDestroy(Activity activity) {
		SDKLog.d(TAG, "onDestroy");
		super.onDestroy(activity);
		// Toasts on the Activity being destroyed, after the superclass call.
		ToastShow(activity, "隐藏悬浮框");
	}

	/**
	 * 根据 method 执行不同的广告方法
	 *
	 * @param method
	 * @param param
	 */

	@Override
	public boolean callADChannelMethod(final Activity activity, String method, HashMap<String, String> param,
									   final ADCommonADCallback callback) {

		// true tells the caller the method is handled; any name other than the two checked here
		// returns false.
		if ("playCommonVideoEnable".equals(method)) { //查看是否开启激励视频广告
			return true;
		}
		if ("playCommonVideoAd".equals(method)) {
			// 模拟播放视频，3秒后回调播放结束
			ToastShow(activity,"有广告，等待播放完成");
			// A Handler created with no arguments binds to the calling thread's Looper, so
			// onADCompletePlay fires on that thread; a thread without a Looper throws here.
			Handler h = new Handler(){
				public void dispatchMessage(android.os.Message msg) {
					super.dispatchMessage(msg);
					callback.onADCompletePlay();
				};
			};
			// The completion callback comes 3 * 1000 ms, three seconds, after the request; no
			// failure or skip callback is ever sent.
			h.sendEmptyMessageDelayed(1, 3* 1000);
			return true;
		}
		return false;
	}
}
