/*
 * Holds the account data the backend returns on login and on a refresh, read through getters on
 * the nested Data. Data has no setters, so its fields can only be filled from outside the class,
 * as when the response is parsed. ShortStory, RegressConfig, DailyConfigResponse.OnlineEarning and
 * a raw JsonArray hang off Data as nested values. Every getter returns its field exactly as
 * stored, with no default or conversion, so a string field that was never filled comes back null.
 */
package com.torlebex.qmuser.model.response;

import com.google.gson.JsonArray;
import com.torlebex.qmmodulecore.appinfo.entity.DailyConfigResponse;
import com.torlebex.qmmodulecore.userinfo.RegressConfig;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The user's account as the backend gives it on login and on a user-info refresh
 * (UserAccountUtils.saveUserInfo keeps it).
 */
public class UserInfoResponse extends BaseResponse {
    /**
     * Nothing in this class sets it, so getData returns null when no data was filled in, and
     * callers must handle that before reading any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements INetEntity {
        private String id;
        private String token;
        private String nickname;
        private String nickname_review_status;
        private String avatar;
        private String avatar_box;
        private String avatar_review_status;
        private String gender;
        private String phone;
        private String wechat_name;
        private String tourist_mode;
        /**
         * A primitive int, so a missing value reads as 0, and a caller cannot tell an absent key
         * from a real 0.
         */
        private int is_sign_in;
        private String vip_info;
        private String role;
        /**
         * A primitive boolean that reads false when it is absent; its getter is named
         * getShow_phone_change rather than isShow_phone_change and returns the raw value.
         */
        private boolean show_phone_change;
        private String forbidden_message;
        private String comment_forbidden_type;
        private String account_status;
        private String device_status;
        private String reward_cash;
        private String reward_coin;
        private String reg;
        private String coin_link_url;
        private String is_white;
        private String user_new_time;
        /**
         * Kept as an unparsed JsonArray, so whoever uses it must read and type its elements one by
         * one.
         */
        private JsonArray reader_background;
        private ShortStory short_story;
        private RegressConfig regress_config;
        private String tag_data;
        private DailyConfigResponse.OnlineEarning online_earning;
        private String dark_launch;
        private String detail;

        public String getId() {
            return id;
        }

        public String getToken() {
            return token;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNickname_review_status() {
            return nickname_review_status;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getAvatar_box() {
            return avatar_box;
        }

        public String getAvatar_review_status() {
            return avatar_review_status;
        }

        public String getGender() {
            return gender;
        }

        public String getPhone() {
            return phone;
        }

        public String getWechat_name() {
            return wechat_name;
        }

        public String getTourist_mode() {
            return tourist_mode;
        }

        public int getIs_sign_in() {
            return is_sign_in;
        }

        public String getVip_info() {
            return vip_info;
        }

        public String getRole() {
            return role;
        }

        public boolean getShow_phone_change() {
            return show_phone_change;
        }

        public String getForbidden_message() {
            return forbidden_message;
        }

        public String getComment_forbidden_type() {
            return comment_forbidden_type;
        }

        /**
         * This getter and the next two use camel-case names while their fields stay snake-case;
         * each still returns its field unchanged.
         */
        public String getAccountStatus() {
            return account_status;
        }

        public String getDeviceStatus() {
            return device_status;
        }

        public String getRewardCash() {
            return reward_cash;
        }

        public String getReward_coin() {
            return reward_coin;
        }

        public String getReg() {
            return reg;
        }

        public String getCoin_link_url() {
            return coin_link_url;
        }

        public String getIs_white() {
            return is_white;
        }

        public String getUser_new_time() {
            return user_new_time;
        }

        public JsonArray getReader_background() {
            return reader_background;
        }

        public ShortStory getShort_story() {
            return short_story;
        }

        public RegressConfig getRegress_config() {
            return regress_config;
        }

        public String getTag_data() {
            return tag_data;
        }

        public DailyConfigResponse.OnlineEarning getOnline_earning() {
            return online_earning;
        }

        public String getDark_launch() {
            return dark_launch;
        }

        /** Why the account waits for its cancellation (account_status "2"), shown before it is undone. */
        public String getDetail() {
            return detail;
        }
    }

    /** Whether the user reads short stories ("1"). */
    public static class ShortStory implements INetEntity {
        /**
         * Held as a string, not a boolean, so a missing value (null) and any value other than "1"
         * have to be handled by the reader.
         */
        private String is_short_story_user;

        public String getIs_short_story_user() {
            return is_short_story_user;
        }
    }
}
