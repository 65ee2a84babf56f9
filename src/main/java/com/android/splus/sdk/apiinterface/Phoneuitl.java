package com.android.splus.sdk.apiinterface;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class Phoneuitl {
	/**
	 * The device's id: its Android id, or else an id made once and kept in the app's preferences.
	 */
	public static String getIMEI_dvo(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty Android id falls back to the stored id.
		if (!TextUtils.isEmpty(id)) {
			return id;
		}
		SharedPreferences sp = AppSdkInfoUtil.getSharedPreferences(context, "splus_device");
		id = sp.getString("device", "");
		if (id.isEmpty()) {
			// Kept once made, so the same id comes back until the app's data is cleared.
			id = UUID.randomUUID().toString();
			sp.edit().putString("device", id).apply();
		}
		return id;
	}
}
