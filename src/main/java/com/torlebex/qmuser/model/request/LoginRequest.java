package com.torlebex.qmuser.model.request;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The body of a login (POST api/v1/account/login/index): the carrier's tokens for a one-click
 * login, or the phone (encrypted) and its SMS code; the local gender, and cancel_check "1" to be
 * asked before an account waiting for cancellation is logged in.
 */
public class LoginRequest implements INetEntity {
    private String gender;
    private String cancel_check;
    private String token;
    private String op_token;
    private String operator;
    private String phone;
    private String code;

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setCancel_check(String cancel_check) {
        this.cancel_check = cancel_check;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOp_token(String op_token) {
        this.op_token = op_token;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
