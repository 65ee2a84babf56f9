package com.sqwan.common.mod.order;

/**
 * Stand-in for the channel SDK's order (outside code): the game's order that the pay window
 * pays (order id, amount, product, the role's server, order, role id, role name, extra).
 */
public class Order {
    private String moid;
    private float money;
    private String dpt;
    private String dsid;
    private String doid;
    private String drid;
    private String drname;
    private String dext;

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getDpt() {
        return dpt;
    }

    public void setDpt(String dpt) {
        this.dpt = dpt;
    }

    public String getDsid() {
        return dsid;
    }

    public String getDoid() {
        return doid;
    }

    public String getDrid() {
        return drid;
    }

    public String getDrname() {
        return drname;
    }

    public String getDext() {
        return dext;
    }
}
