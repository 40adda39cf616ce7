/*
 * Holds one invoice payment record as nine strings, filled by the constructor and changed through
 * plain getters and setters. Amounts and dates are kept as text, so any parsing or formatting
 * happens outside this class.
 */
package com.zenvevo.tpvmoney.lite.payinvoice;

public class PayInvoiceSonabelModel {

    private String refs;
    private String textSms;
    private String amount;
    private String codeInvoice;
    private String accountNumber;
    private String nameOfCompt;
    private String userMakeOper;
    private String network;
    private String createdAt;

    /**
     * Parameters come in this order, not in field order. All nine are String, so the compiler will
     * not catch two swapped arguments.
     */
    public PayInvoiceSonabelModel(String amount, String codeInvoice, String refs, String accountNumber, String nameOfCompt, String textSms, String userMakeOper, String network, String createdAt) {
        super();
        this.amount = amount;
        this.codeInvoice = codeInvoice;
        this.refs = refs;
        this.accountNumber = accountNumber;
        this.nameOfCompt = nameOfCompt;
        this.textSms = textSms;
        this.userMakeOper = userMakeOper;
        this.network = network;
        this.createdAt = createdAt;

    }

    public String getRefs() {
        return refs;
    }

    public void setRefs(String refs) {
        this.refs = refs;
    }

    /**
     * The list adapter passes this text to the print screen when a row is tapped.
     */
    public String getTextSms() {
        return textSms;
    }

    public void setTextSms(String textSms) {
        this.textSms = textSms;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCodeInvoice() {
        return codeInvoice;
    }

    public void setCodeInvoice(String codeInvoice) {
        this.codeInvoice = codeInvoice;
    }

    /**
     * The list screen's search matches against this value and against nameOfCompt, ignoring case.
     */
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getNameOfCompt() {
        return nameOfCompt;
    }

    public void setNameOfCompt(String nameOfCompt) {
        this.nameOfCompt = nameOfCompt;
    }

    public String getUserMakeOper() {
        return userMakeOper;
    }

    public void setUserMakeOper(String userMakeOper) {
        this.userMakeOper = userMakeOper;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    /**
     * Shown as stored in each list row, with no date parsing.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
