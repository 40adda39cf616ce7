/*
 * Holds the nine text fields of one user, set once through the constructor and read through
 * getters; nothing can change after construction.
 */
package com.zenvevo.tpvmoney.lite.users;

/**
 * One user of users_table, as SQLiteDatabaseHelper.addData stores it.
 */
public class UsersModel {
    private String fullName;
    private String designation;
    private String email;
    private String phoneNumber;
    private String address;
    private String username;
    private String password;
    /**
     * The photo is kept as a file name and a path in two separate fields.
     */
    private String photoName;
    private String photoPath;

    /**
     * All nine parameters are Strings, so a caller that passes them in another order still
     * compiles and silently stores values in the wrong fields.
     */
    public UsersModel(String fullName, String designation, String email, String phoneNumber, String address, String username, String password, String photoName, String photoPath) {
        this.fullName = fullName;
        this.designation = designation;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.address = address;
        this.username = username;
        this.password = password;
        this.photoName = photoName;
        this.photoPath = photoPath;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getPhotoName() {
        return photoName;
    }

    public String getPhotoPath() {
        return photoPath;
    }
}
