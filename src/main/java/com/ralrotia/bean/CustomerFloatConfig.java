/*
 * Holds one float menu entry: a name, a description, a page address and an open type, each set and
 * read back unchanged through its accessors, with no checks.
 */
package com.ralrotia.bean;

/**
 * One entry of the customer-service float menu config.
 */
public class CustomerFloatConfig {
    private String name;
    private String desc;
    private String url;
    /**
     * Nothing in this class gives this number a meaning, and it reads 0 until it is set.
     */
    private int openType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }
}
