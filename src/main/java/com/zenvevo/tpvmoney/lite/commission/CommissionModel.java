/*
 * Holds five string fields (uniqDate, tax, createdAt, price, network) with a getter and setter
 * each, and does no parsing or validation. The three constructors fill different subsets and leave
 * the rest null, so callers must allow null from any getter whose field their constructor skipped.
 */
package com.zenvevo.tpvmoney.lite.commission;

public class CommissionModel {
    private String uniqDate, tax, createdAt, price, network;

    /**
     * uniqDate stays null with this form.
     */
    public CommissionModel(String createdAt, String tax, String price, String network) {
        this.createdAt = createdAt;
        this.tax = tax;
        this.price = price;
        this.network = network;
    }

    /**
     * Only tax and price are set; getUniqDate, getCreatedAt and getNetwork return null until their
     * setters run.
     */
    public CommissionModel(String tax, String price) {
        this.tax = tax;
        this.price = price;
    }

    public CommissionModel(String uniqDate, String createdAt, String tax, String price, String network) {
        this.uniqDate = uniqDate;
        this.createdAt = createdAt;
        this.tax = tax;
        this.price = price;
        this.network = network;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getNetwork() {
        return this.network;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTax() {
        return this.tax;
    }

    public String getUniqDate() {
        return this.uniqDate;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setUniqDate(String uniqDate) {
        this.uniqDate = uniqDate;
    }
}
