package com.torlebex.qmmodulecore.appinfo.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The app's daily config: the ShengTian ad keys and the online-earning mark that the user info
 * also carries.
 */
public class DailyConfigResponse extends BaseResponse {
    public Data data;

    public static class Data implements INetEntity {
        public Shengtian shengtian;
    }

    public static class Shengtian implements INetEntity {
        private String app_key;
        private String app_id;

        public String getApp_key() {
            return app_key;
        }

        public String getApp_id() {
            return app_id;
        }
    }

    /** Whether the user is an online-earning user ("1"), the user's A/B group and since when. */
    public static class OnlineEarning implements INetEntity {
        private String mark_tag;
        private String ab_test;
        private String start_time;

        public String getMark_tag() {
            return mark_tag;
        }

        public String getAb_test() {
            return ab_test;
        }

        public String getStart_time() {
            return start_time;
        }
    }
}
