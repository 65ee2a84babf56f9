/*
 * Makes the pay window's server calls. Each public method names a path and its extra form fields
 * and gives a small parser to request. request adds the game and partner ids, posts the form on a
 * new thread, and passes the parsed data or the failure back through the caller's PayCallback on
 * the main thread.
 */
package com.ralrotia.order;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sqwan.common.util.LogUtil;
import com.ralrotia.order.bean.Coupon;
import com.ralrotia.order.bean.PayOrder;
import com.ralrotia.order.bean.PayWay;
import com.ralrotia.order.bean.Wallet;
import com.ralrotia.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the pay window to the pay server (the "server" setting): each is a form POST sent
 * off the main thread, with the game and partner ids; the answer {"code":1,"data":{...}} reaches
 * onSuccess on the main thread, any other answer or a network error reaches onFailure.
 */
public class OrderData {
    private static OrderData sInstance;

    private final String server;
    private final String gid;
    private final String pid;
    /**
     * Bound to the main looper, so every callback runs on the UI thread whatever thread called
     * request.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface PayCallback<T> {
        void onSuccess(T t);

        void onFailure(int code, String msg);
    }

    /**
     * Turns the answer's data object into the callback's type; anything it throws is reported as a
     * failure with code -1.
     */
    private interface Parser<T> {
        T parse(JSONObject data) throws Exception;
    }

    private OrderData(Context context) {
        server = Util.getConfig(context).getProperty("server");
        gid = Util.getGameID(context);
        pid = Util.getPaternerID(context);
    }

    /**
     * The server address and ids are read only when the instance is first built, so later calls
     * ignore their context.
     */
    public static synchronized OrderData getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OrderData(context);
        }
        return sInstance;
    }

    public void getAvailablePWays(String moid, PayCallback<PayWay> callback) {
        request("/sqpay/pways", callback, data -> new PayWay(data), "moid", moid);
    }

    public void getWalletBalance(String moid, PayCallback<Wallet> callback) {
        request("/sqpay/wallet", callback, data -> new Wallet(data), "moid", moid);
    }

    public void getCoupons(String moid, float money, String dsid, PayCallback<List<Coupon>> callback) {
        request("/sqpay/coupons", callback, data -> {
            List<Coupon> coupons = new ArrayList<Coupon>();
            JSONArray array = data.getJSONArray("coupons");
            for (int i = 0; i < array.length(); i++) {
                coupons.add(new Coupon(array.getJSONObject(i)));
            }
            return coupons;
        }, "moid", moid, "money", String.valueOf(money), "dsid", dsid);
    }

    public void walletPay(String moid, String dsid, String doid, String drid, String drname, String dext,
                          float money, PayCallback<Boolean> callback) {
        // This call carries no data back: any answer with code 1 counts as success and yields
        // true.
        request("/sqpay/walletpay", callback, data -> true, "moid", moid, "dsid", dsid, "doid", doid,
                "drid", drid, "drname", drname, "dext", dext, "money", String.valueOf(money));
    }

    public void otherPay(float money, String pway, String moid, boolean isHuabei, String coupon,
                         PayCallback<PayOrder> callback) {
        request("/sqpay/order", callback, data -> new PayOrder(data), "money", String.valueOf(money),
                "pway", pway, "moid", moid, "hb", isHuabei ? "1" : "0", "coupon", coupon);
    }

    public void checkPay(String uuid, String pway, PayCallback<Boolean> callback) {
        // An answer with code 1 and data.pay of 1 gives true; any other pay value gives false, and
        // the request still succeeds.
        request("/sqpay/check", callback, data -> data.optInt("pay") == 1, "uuid", uuid, "pway", pway);
    }

    private <T> void request(final String path, final PayCallback<T> callback, final Parser<T> parser,
                             String... keyValues) {
        // LinkedHashMap keeps gid and pid first and the rest in the order given, which is the
        // order of the form fields.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("gid", gid);
        params.put("pid", pid);
        // keyValues alternate key and value, and a null value is sent as an empty string. An odd
        // count throws here, on the caller's thread, before any request starts.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        new Thread(() -> {
            int code;
            String msg;
            try {
                // For example, the body {"code":1,"data":{"ub":12.5}} on /sqpay/wallet gives a
                // Wallet with balance 12.5 on the success path.
                JSONObject answer = new JSONObject(post(server + path, params));
                code = answer.optInt("code");
                msg = answer.optString("msg");
                // Any code other than 1 keeps the server's code and msg and falls through to
                // onFailure. A missing code field counts as 0.
                if (code == 1) {
                    // A missing data object reaches the parser as null. A parser that reads it
                    // then throws, and that also ends in the catch.
                    final T result = parser.parse(answer.optJSONObject("data"));
                    mHandler.post(() -> callback.onSuccess(result));
                    return;
                }
            } catch (Exception e) {
                // Network, read and JSON errors all end here and are reported as code -1.
                LogUtil.e("请求失败 " + path + ": " + e);
                code = -1;
                msg = "网络异常";
            }
            final int failCode = code;
            final String failMsg = msg;
            mHandler.post(() -> callback.onFailure(failCode, failMsg));
        }).start();
    }

    /**
     * Encodes params as a UTF-8 form body, posts it, and returns the whole response body as text,
     * so a JSON answer can be parsed even from an error status.
     */
    private static String post(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // With ten-second limits on connecting and on reading, a dead server ends in the
            // failure path and the worker thread does not hang.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Statuses of 400 and above are read from the error stream, because getInputStream
            // throws for them.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream stream = in) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = stream.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
