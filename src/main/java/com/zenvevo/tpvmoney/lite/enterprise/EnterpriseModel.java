/*
 * Holds one company profile as a numeric id and six strings. The constructor sets all of them and
 * the getters read them back. There are no setters, so a changed profile needs a new instance. The
 * logo is kept as two separate strings, a file name and a path.
 */
package com.zenvevo.tpvmoney.lite.enterprise;

/**
 * One company profile of profiles_table.
 */
public class EnterpriseModel {
    private int id;
    private String companyName;
    private String companyEmail;
    private String companyPhoneNumber;
    private String companyAddress;
    private String companyLogoName;
    private String companyLogoPath;

    public EnterpriseModel(int id, String companyName, String companyEmail, String companyPhoneNumber, String companyAddress, String companyLogoName, String companyLogoPath) {
        this.id = id;
        this.companyName = companyName;
        this.companyEmail = companyEmail;
        this.companyPhoneNumber = companyPhoneNumber;
        this.companyAddress = companyAddress;
        this.companyLogoName = companyLogoName;
        this.companyLogoPath = companyLogoPath;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public String getCompanyPhoneNumber() {
        return companyPhoneNumber;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyLogoName() {
        return companyLogoName;
    }

    public String getCompanyLogoPath() {
        return companyLogoPath;
    }
}
