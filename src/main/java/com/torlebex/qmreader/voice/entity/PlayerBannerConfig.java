package com.torlebex.qmreader.voice.entity;

/** The player banner's settings: a banner (picture, text, link) with its daily show limit and its time on screen. */
public class PlayerBannerConfig {
    public static class PlayerBannerInfo {
        private String image_link;
        private String text;
        private String jump_url;
        private String stat_code;
        private String max_show_count;
        private String auto_dismiss_duration;

        public String getImage_link() {
            return image_link;
        }

        public String getText() {
            return text;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getStat_code() {
            return stat_code;
        }

        public String getMax_show_count() {
            return max_show_count;
        }

        public String getAuto_dismiss_duration() {
            return auto_dismiss_duration;
        }
    }
}
