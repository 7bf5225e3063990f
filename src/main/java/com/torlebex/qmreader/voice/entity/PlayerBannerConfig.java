package com.torlebex.qmreader.voice.entity;

public class PlayerBannerConfig {

    public static class PlayerBannerInfo {
        public Object getImage_link() { return null; }

        public String getText() { return null; }

        public String getStat_code() { return null; }

        public CharSequence getMax_show_count() { return null; }

        public CharSequence getAuto_dismiss_duration() { return null; }
    }
}
