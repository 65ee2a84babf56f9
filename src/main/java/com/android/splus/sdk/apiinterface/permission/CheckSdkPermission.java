/*
 * The caller must pass the activity's permission result on to onRequestPermissionsResult. The
 * callback gets true at once when all permissions are already held; otherwise it hears only after
 * that result arrives.
 */
package com.android.splus.sdk.apiinterface.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Checks the permissions the SDK needs; when one is missing they are asked for, and the answer
 * comes back through onRequestPermissionsResult.
 */
public class CheckSdkPermission {
	/**
	 * Shared with CheckSdkPermissionNew; results with any other request code are ignored.
	 */
	static final int REQUEST_CODE = 1024;
	static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

	private final Activity mActivity;
	private final CheckPermissionCallback mCallback;

	public CheckSdkPermission(Activity activity, CheckPermissionCallback callback) {
		mActivity = activity;
		mCallback = callback;
	}

	static boolean hasAll(Activity activity) {
		// Before Android 6.0, permissions are granted at install time, so the check passes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : PERMISSIONS) {
				if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
					return false;
				}
			}
		}
		return true;
	}

	public void checkPermission() {
		if (hasAll(mActivity)) {
			mCallback.callback(true);
		} else {
			mActivity.requestPermissions(PERMISSIONS, REQUEST_CODE);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode != REQUEST_CODE) {
			return;
		}
		// An empty result, as when the request is interrupted, counts as denied; otherwise every
		// entry must be granted.
		boolean granted = grantResults.length > 0;
		for (int result : grantResults) {
			granted &= result == PackageManager.PERMISSION_GRANTED;
		}
		mCallback.callback(granted);
	}
}
