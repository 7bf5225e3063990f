package com.torlebex.qmreader.voice.viewmodel;

public class PlayerBannerInfo {
}
