package com.android.splus.sdk.apiinterface;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK config (splusconfig.xml) as the channels get it, and the activation of the install at
 * the splus server.
 */
public class InitBean {
	private final Properties mProperties;

	/**
	 * properties must not be null, because every getter reads them.
	 */
	public InitBean(Properties properties) {
		mProperties = properties;
	}

	public Properties getProperties() {
		return mProperties;
	}

	public int getGameid() {
		// A missing key gives 0. Spaces around the number are allowed, but other text throws
		// NumberFormatException.
		return Integer.parseInt(mProperties.getProperty("gameid", "0").trim());
	}

	public int getPartner() {
		return Integer.parseInt(mProperties.getProperty("partner", "0").trim());
	}

	/**
	 * Activates the install at the splus server, then tells initBeaned whether that worked.
	 */
	public void initSplus(Activity activity, InitCallBack initCallBack, final InitBeanSuccess initBeanSuccess) {
		Map<String, String> params = new HashMap<>();
		params.put("gameid", "" + getGameid());
		params.put("partner", "" + getPartner());
		params.put("device", Phoneuitl.getIMEI_dvo(activity));
		params.put("time", "" + DateUtil.getUnixTime());
		// The activation URL depends on the partner id.
		SplusHttp.post(APIConstants.getActiveUrl(activity, getPartner()), params, new SplusHttp.Result() {
			@Override
			public void onSuccess(JSONObject data) {
				// Runs on the main thread, as SplusHttp posts its result there.
				initBeanSuccess.initBeaned(true);
			}

			@Override
			public void onFailure(String msg) {
				initBeanSuccess.initBeaned(false);
			}
		});
	}

	public interface InitBeanSuccess {
		void initBeaned(boolean isSuccess);
	}
}
