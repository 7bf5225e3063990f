package com.torlebex.qmmodulecore.appinfo.entity;

/**
 * The app's delayed config; here the teen-mode rules it carries.
 */
public class DelayConfigResponse {

    /** Teen mode's rules: the protected night hours (start, end) and the daily use time in minutes. */
    public static class YoungModelSetting {
        private String start_protect_time;
        private String end_protect_time;
        private String max_use_time;

        public String getStart_protect_time() {
            return start_protect_time;
        }

        public String getEnd_protect_time() {
            return end_protect_time;
        }

        public String getMax_use_time() {
            return max_use_time;
        }
    }
}
