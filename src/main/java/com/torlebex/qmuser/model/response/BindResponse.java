package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The answer to the phone and account binding calls (phone-bind, bind-account-confirm, check-user-phone, validation-phone,
 * do-bind-account): status "1" done, "2" to go on at jump_url, else content says why not.
 */
public class BindResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements INetEntity {
        private String status;
        private String jump_url;
        private String content;

        public String getStatus() {
            return status;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getContent() {
            return content;
        }
    }
}
