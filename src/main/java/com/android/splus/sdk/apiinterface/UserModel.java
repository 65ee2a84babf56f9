/*
 * Immutable holder for the uid, user name and token the splus login returned; toJSON gives them
 * back under the same keys the login reply used.
 */
package com.android.splus.sdk.apiinterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The splus user that the splus server gave at login.
 */
public class UserModel {
	private final String mUid;
	private final String mUserName;
	private final String mToken;

	public UserModel(String uid, String userName, String token) {
		mUid = uid;
		mUserName = userName;
		mToken = token;
	}

	public String getUid() {
		return mUid;
	}

	public JSONObject toJSON() throws JSONException {
		return new JSONObject().put("uid", mUid).put("username", mUserName).put("token", mToken);
	}
}
