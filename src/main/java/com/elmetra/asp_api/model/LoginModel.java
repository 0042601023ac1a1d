/*
 * Holds a signed-in member's user code and account as the login answer fills them, read through
 * getters only.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * A signed-in member.
 */
public class LoginModel implements Serializable {

    private String userCode;
    private String account;

    public String getUserCode() {
        return userCode;
    }

    public String getAccount() {
        return account;
    }
}
