package com.torlebex.qmreader.voice.entity;

public class PlayerBannerConfig {

    public static class PlayerBannerInfo {
        public Object getImage_link() { return null; }

        public String getText() { return null; }

        public Object getStat_code() { return null; }

        public boolean getMax_show_count() { return false; }

        public boolean getAuto_dismiss_duration() { return false; }
    }
}
