/*
 * Holds a member's profile as Gson fills it, read through getters only. account and userCode
 * identify the member, and the remaining fields are personal details, all kept as text.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * A member's profile, with the keys modifyUserInfo sends.
 */
public class UserInfoModel implements Serializable {

    private String account;
    private String userCode;
    private String email;
    private String nickName;
    /**
     * The birthday is text in whatever form the server sends it; no date parsing happens here.
     */
    private String birthday;
    private String country;
    private String sex;
    private String mobile;

    public String getAccount() {
        return account;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getEmail() {
        return email;
    }

    public String getNickName() {
        return nickName;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getSex() {
        return sex;
    }

    public String getMobile() {
        return mobile;
    }
}
