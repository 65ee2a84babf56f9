package com.ralrotia.order.bean;

import org.json.JSONObject;

/**
 * A coupon of the user: its code, name, amount taken off, whether the order may use it, and
 * whether the pay window has it selected.
 */
public class Coupon {
    private final String code;
    private final String name;
    private final float amount;
    private final boolean available;
    /**
     * Not read from JSON; starts false and changes only through setSelect.
     */
    private boolean select;

    public Coupon(JSONObject data) {
        code = data.optString("code");
        name = data.optString("name");
        // optDouble gives NaN when amount is missing, and the cast keeps NaN.
        amount = (float) data.optDouble("amount");
        // Only 1 means available; a missing key or any other value means not.
        available = data.optInt("available") == 1;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public float getAmount() {
        return amount;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
