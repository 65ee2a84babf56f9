package com.android.splus.sdk.apiinterface;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.Properties;

public class AppSdkInfoUtil {
	private static Properties sProperties;

	/**
	 * MODE_PRIVATE: only this app can read the file.
	 */
	public static SharedPreferences getSharedPreferences(Context context, String name) {
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/**
	 * The SDK config (APIConstants.CONFIG_FILENAME in assets, a Java properties XML file), read
	 * once; null when it can't be read.
	 */
	public static synchronized Properties getSplusSdkWebsite(Context context) {
		// A failed read leaves sProperties null, so the next call tries again.
		if (sProperties == null) {
			try (InputStream in = context.getAssets().open(APIConstants.CONFIG_FILENAME)) {
				Properties properties = new Properties();
				// This expects the properties XML format. A plain key=value file fails here.
				properties.loadFromXML(in);
				sProperties = properties;
			} catch (Exception e) {
				SDKLog.e("AppSdkInfoUtil", "read " + APIConstants.CONFIG_FILENAME + " failed: " + e);
			}
		}
		return sProperties;
	}
}
