package com.sqwan.msdk.api;

/**
 * Stand-in for the channel SDK's purchase report (outside code): what SQReportCore reports.
 */
public class PurchaseReportBean {
    private String currency;
    private String productName;
    private int price;
    private String orderId;
    private int count;
    private boolean success;

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return orderId + " " + productName + " x" + count + " " + price + " " + currency + (success ? " paid" : " failed");
    }
}
