/*
 * Carries one withdrawal as strings between the SMS import, the database and the lists.
 * WithdralService.listRows builds it with the ten-argument constructor and passes the row's
 * created_at as dateOper. syncRows uses the eight-argument constructor and then calls
 * setCustomerCni, because that constructor takes no cni. newWithdral reads it back field by field
 * and stores getDateOper() in date_oper. Only customerCni can change after construction.
 */
package com.zenvevo.tpvmoney.lite.withdral;

/**
 * Holder for one withdrawal, the counterpart of DepositModel. Each constructor fills a different
 * subset of fields and the rest stay null.
 */
public class WithdralModel {
    /**
     * Amounts stay as the text read from the amount column; nothing here parses them.
     */
    private String depositAmount;
    private String customerPhone;
    private String customerName;
    private String network;
    private String depositRefs;
    private String dateOper;
    private String userMakeOp;
    private String message;
    private String customerCni;
    private String createdAt;
    /**
     * A null exclude keeps the row in getWithdralWhereNetworkByDate, which filters on exclude IS
     * NULL; any stored value leaves it out.
     */
    private String exclude;

    /**
     * Built from an SMS: created_at is the SMS date, and dateOper stays null.
     */
    public WithdralModel(String depositAmount, String customerPhone, String customerName, String network, String depositRefs, String created_at, String user_make_op, String message) {
        this.depositAmount = depositAmount;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.network = network;
        this.depositRefs = depositRefs;
        this.createdAt = created_at;
        this.userMakeOp = user_make_op;
        this.message = message;
    }

    /**
     * List rows: dateOper holds the day's created_at, and createdAt stays null.
     */
    public WithdralModel(String depositAmount, String customerPhone, String customerName, String network, String depositRefs, String dateOper, String userMakeOp, String customerCni, String message, String exclude) {
        this.depositAmount = depositAmount;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.network = network;
        this.depositRefs = depositRefs;
        this.dateOper = dateOper;
        this.userMakeOp = userMakeOp;
        this.customerCni = customerCni;
        this.message = message;
        this.exclude = exclude;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getNetwork() {
        return network;
    }

    public String getDepositRefs() {
        return depositRefs;
    }

    /**
     * Holds a dd-MM-yyyy day for rows from WithdralService lists, and null for models built by the
     * first constructor.
     */
    public String getDateOper() {
        return dateOper;
    }

    public String getUserMakeOp() {
        return userMakeOp;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomerCni() {
        return customerCni;
    }

    /**
     * syncRows relies on this setter to add cni after the eight-argument constructor, which has no
     * cni parameter.
     */
    public void setCustomerCni(String customerCni) {
        this.customerCni = customerCni;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getExclude() {
        return exclude;
    }
}
