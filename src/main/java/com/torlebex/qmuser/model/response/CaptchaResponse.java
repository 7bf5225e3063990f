package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * Whether the man-machine captcha is on before a code is sent (POST /api/v1/account/init/is-open-sm-code): is_open "1".
 */
public class CaptchaResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements INetEntity {
        private String is_open;

        public String getIsOpen() {
            return is_open;
        }
    }
}
