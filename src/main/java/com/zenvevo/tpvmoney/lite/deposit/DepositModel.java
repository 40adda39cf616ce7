/*
 * Holds one deposit entirely as strings: amount, customer phone, name and CNI, network, reference,
 * operation date, creation time, status, operator, message and an exclude value. Each of the four
 * constructors fills a different subset of fields and leaves the rest null. Getters and setters
 * expose the fields to the list adapters.
 */
package com.zenvevo.tpvmoney.lite.deposit;

public class DepositModel {
    /**
     * Kept as text; the adapters display it with " F" appended and never parse it.
     */
    private String depositAmount;
    private String customerPhone;
    private String customerName;
    /**
     * The adapters compare this with exactly "moov" to pick the operator logo.
     */
    private String networkDeposit;
    /**
     * Sent as the "depositRefs" extra to the detail and CNI screens, and passed as the key for
     * status updates.
     */
    private String depositRefs;
    private String dateOper;
    /**
     * Set only by the first constructor or by setStatus. The dealer adapter writes "paid" and
     * "impaid", and displays null as unpaid.
     */
    private String status;
    private String userMakeOp;
    private String message;
    /**
     * Null or empty means no identity card is recorded yet, which the deposit adapter shows with
     * the grey icon.
     */
    private String customerCni;
    private String createdAt;
    private String exclude;

    /**
     * The only constructor that sets status; createdAt, userMakeOp, message, customerCni and
     * exclude stay null.
     */
    public DepositModel(String depositAmount, String customerPhone, String customerName, String networkDeposit, String depositRefs, String date_oper, String status) {
        this.depositAmount = depositAmount;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.networkDeposit = networkDeposit;
        this.depositRefs = depositRefs;
        this.dateOper = date_oper;
        this.status = status;
    }

    /**
     * Sets createdAt instead of dateOper, so getDateOper returns null for objects built this way;
     * status, customerCni and exclude also stay null.
     */
    public DepositModel(String depositAmount, String customerPhone, String customerName, String networkDeposit, String depositRefs, String created_at, String user_make_op, String message) {
        this.depositAmount = depositAmount;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.networkDeposit = networkDeposit;
        this.depositRefs = depositRefs;
        this.createdAt = created_at;
        this.userMakeOp = user_make_op;
        this.message = message;
    }

    /**
     * Every parameter is a String, so swapped arguments still compile and only their position
     * decides which field is filled; status, message and createdAt stay null.
     */
    public DepositModel(String depositAmount, String customerPhone, String customerName, String networkDeposit, String depositRefs, String dateOper, String userMakeOp, String customerCni, String exclude) {
        this.depositAmount = depositAmount;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.networkDeposit = networkDeposit;
        this.depositRefs = depositRefs;
        this.dateOper = dateOper;
        this.userMakeOp = userMakeOp;
        this.customerCni = customerCni;
        this.exclude = exclude;
    }

    /**
     * Same order as the nine-argument constructor, with message inserted before exclude; status
     * and createdAt stay null.
     */
    public DepositModel(String depositAmount, String customerPhone, String customerName, String networkDeposit, String depositRefs, String dateOper, String userMakeOp, String customerCni, String message, String exclude) {
        this.depositAmount = depositAmount;
        this.customerPhone = customerPhone;
        this.customerName = customerName;
        this.networkDeposit = networkDeposit;
        this.depositRefs = depositRefs;
        this.dateOper = dateOper;
        this.userMakeOp = userMakeOp;
        this.customerCni = customerCni;
        this.message = message;
        this.exclude = exclude;
    }

    public String getUserMakeOp() {
        return userMakeOp;
    }

    public void setUserMakeOp(String userMakeOp) {
        this.userMakeOp = userMakeOp;
    }

    /**
     * message has no setter, so only the second and fourth constructors can give it a value.
     */
    public String getMessage() {
        return message;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCni() {
        return customerCni;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getNetworkDeposit() {
        return networkDeposit;
    }

    public String getDepositRefs() {
        return depositRefs;
    }

    public String getDateOper() {
        return dateOper;
    }

    public String getExclude() {
        return exclude;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerCni(String customerCni) {
        this.customerCni = customerCni;
    }

    public void setNetworkDeposit(String networkDeposit) {
        this.networkDeposit = networkDeposit;
    }

    public void setDepositRefs(String depositRefs) {
        this.depositRefs = depositRefs;
    }

    public void setDateOper(String dateOper) {
        this.dateOper = dateOper;
    }

    public void setExclude(String exclude) {
        this.exclude = exclude;
    }
}
