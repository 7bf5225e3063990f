package com.torlebex.qmuser.model.request;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The body of the question whether the man-machine captcha comes before a code is sent to a phone.
 */
public class CaptchaOpenRequest implements INetEntity {
    private String encrypt_phone;

    public void setEncrypt_phone(String encrypt_phone) {
        this.encrypt_phone = encrypt_phone;
    }
}
