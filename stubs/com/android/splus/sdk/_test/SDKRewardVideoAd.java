package com.android.splus.sdk._test;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

/**
 * Plain stand-in for an ad network's rewarded video (outside service, not rebuilt): loading an ad
 * shows a dialog saying which video plays.
 */
public class SDKRewardVideoAd {
	private final Activity mActivity;

	public SDKRewardVideoAd(Activity activity) {
		mActivity = activity;
	}

	public void loadAd(final String codeId, final String userId, final int orientation) {
		Log.d("SDKRewardVideoAd", "loadAd " + codeId + " for " + userId + " orientation " + orientation);
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new AlertDialog.Builder(mActivity).setTitle("激励视频")
						.setMessage("广告 " + codeId + " 播放中 (stand-in)")
						.setPositiveButton("关闭", null).show();
			}
		});
	}
}
