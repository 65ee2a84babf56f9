/*
 * Each post starts a new thread. That thread form-encodes the parameters, sends them with
 * HttpURLConnection, parses the reply as JSON and decides success from its "code". It then posts
 * the result to a main-looper Handler, so Result callbacks always run on the main thread.
 */
package com.android.splus.sdk.apiinterface;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Posts a form to the splus server off the main thread and hands its answer back on the main
 * thread: the "data" object when "code" is 1, else a failure with the server's message.
 */
class SplusHttp {
	private static final String TAG = "SplusHttp";
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

	interface Result {
		void onSuccess(JSONObject data);

		void onFailure(String msg);
	}

	static void post(final String url, final Map<String, String> params, final Result result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = null;
				String error;
				try {
					answer = new JSONObject(request(url, params));
					// A missing "code" or any value other than 1 is a failure; a missing "msg"
					// gives "error". For example, {"code":0,"msg":"bad sign"} fails with "bad
					// sign".
					error = answer.optInt("code") == 1 ? null : answer.optString("msg", "error");
				} catch (Exception e) {
					// A network error, a timeout or a body that is not JSON all end here, with the
					// exception's text as the message.
					error = e.toString();
				}
				SDKLog.d(TAG, url + " -> " + (error == null ? answer : error));
				// data can be null even on success, when "data" is absent or is not an object.
				final JSONObject data = answer == null ? null : answer.optJSONObject("data");
				final String failure = error;
				sMainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (failure == null) {
							result.onSuccess(data);
						} else {
							result.onFailure(failure);
						}
					}
				});
			}
		}).start();
	}

	private static String request(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// Null values are skipped, so callers use null to leave a field out.
			if (e.getValue() != null) {
				// "&" goes only before the second field and later ones; for example {a=1, b=x y}
				// gives "a=1&b=x+y". Field order follows the map's iteration.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Five seconds each for connecting and for reading; a timeout throws and becomes a
		// failure.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.toString().getBytes("UTF-8"));
		}
		// A status of 400 or more reads the error stream, so a JSON error body can still be parsed
		// and judged by its "code".
		try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The loop ends when read returns -1 at the end of the body.
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}
}
