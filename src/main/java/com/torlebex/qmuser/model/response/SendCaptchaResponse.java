package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The answer to sending a code (POST /api/v1/account/login/send-code): the title to show.
 */
public class SendCaptchaResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements INetEntity {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
