package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to changing the nickname (POST /api/v1/user/update-nickname): the new nickname's
 * review status and a message for the user.
 */
public class ModifyNicknameResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String nickname_review_status;
        private String message;

        public String getNickname_review_status() {
            return nickname_review_status;
        }

        public String getMessage() {
            return message;
        }
    }
}
