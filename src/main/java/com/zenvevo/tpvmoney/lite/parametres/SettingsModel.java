/*
 * Groups company identity, logo, regional format and audit fields for application settings. Every
 * field is private, and the class declares no constructor or accessors, so only the implicit
 * no-argument constructor exists.
 */
package com.zenvevo.tpvmoney.lite.parametres;

import java.sql.Timestamp;

public class SettingsModel {
    private String companyName;
    private String companyAddress;
    private String companyPhoneNumber;
    private String companyEmail;
    private String companyLogoName;
    private String companyLogoPath;
    private byte[] logoData;
    private int companyId;
    private String country;
    private String currencyFormat;
    private String timeZone;
    private String dateFormat;
    private Timestamp createdAt;
    private String createdById;
    private String updatedById;
}
