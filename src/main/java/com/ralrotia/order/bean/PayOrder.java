package com.ralrotia.order.bean;

import org.json.JSONObject;

/**
 * An order placed at the pay server for Alipay or WeChat: its id (uuid) and the trade that starts
 * the payment (Base64 order string for Alipay, a weixin URL for WeChat).
 */
public class PayOrder {
    private final String uuid;
    private final String trade;

    public PayOrder(JSONObject data) {
        // optString gives "" for a missing key.
        uuid = data.optString("uuid");
        trade = data.optString("trade");
    }

    public String getUuid() {
        return uuid;
    }

    public String getTrade() {
        return trade;
    }

    @Override
    public String toString() {
        return "PayOrder{uuid=" + uuid + ", trade=" + trade + "}";
    }
}
