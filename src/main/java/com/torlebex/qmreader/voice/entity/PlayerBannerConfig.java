package com.torlebex.qmreader.voice.entity;

public class PlayerBannerConfig {
    public static class PlayerBannerInfo {
    }

}
