/*
 * Holds one customer's id, name, phone, card number and location as plain strings. Each
 * constructor sets only the fields it takes, so the rest stay null. The fields are
 * package-private, which lets other classes in this package read them directly.
 */
package com.zenvevo.tpvmoney.lite.clients;

public class CustomersModel {
    String id;
    String name;
    String phone;
    String cni;
    String location;

    /**
     * Used for rows read from the store; location stays null.
     */
    public CustomersModel(String id, String name, String phone, String cni) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.cni = cni;
    }

    /**
     * There is no setter for id, so only the constructors that take an id set it.
     */
    public String getId() {
        return id;
    }

    /**
     * Leaves id and location null.
     */
    public CustomersModel(String name, String phone, String cni)
    {
        this.name = name;
        this.phone = phone;
        this.cni = cni;
    }

    /**
     * Phone and card number only, as the OCR screen saves them; id, name and location stay null.
     */
    public CustomersModel(String phone, String cni)
    {
        this.phone = phone;
        this.cni = cni;
    }

    /**
     * The argument order puts cni before location.
     */
    public CustomersModel(String id, String name, String phone, String cni, String location)
    {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.location = location;
        this.cni = cni;
    }

    public String getName()
    {
        return name;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getLocation() {
        return location;
    }

    public String getCni() {
        return cni;
    }

    public void setCni(String cni) {
        this.cni = cni;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
