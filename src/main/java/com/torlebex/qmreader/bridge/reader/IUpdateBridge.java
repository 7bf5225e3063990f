/*
 * Answers, for a given VersionInfo, whether the reader has gained a feature compared with an older
 * version. Some features have their own check method, and the others go through isUpdateVersion
 * with a FunctionKey string.
 */
package com.torlebex.qmreader.bridge.reader;

import androidx.annotation.StringDef;

import unnamed.VersionInfo;

/**
 * 关于方法命名：
 * 接口含义大致为：该版本与老版本相比，更新了该功能
 */
public interface IUpdateBridge {

    /**
     * 是否更新版本
     */
    boolean isUpdateVersion(VersionInfo versionInfo, @FunctionKey String functionKey);

    /**
     * 是否更新到支持横竖屏阅读版本
     */
    boolean isUpdateToLandscapeVersion(VersionInfo versionInfo);


    /**
     * 是否更新到书架宫格、列表切换阅读器的版本
     */
    boolean isUpdateToGridShelfReadVersion(VersionInfo versionInfo);

    /**
     * 是否更新到段评功能阅读器的版本
     */
    boolean isUpdateToParaCommentVersion(VersionInfo versionInfo);
    /**
     * 是否更新到自动阅读功能阅读器的版本
     */
    boolean isUpdateToAutoScrollReadVersion(VersionInfo versionInfo);

    /**
     * StringDef limits the functionKey argument of isUpdateVersion to these two constants, each
     * equal to its own name; a new key must be added both as a constant and to this value list.
     */
    @StringDef(value = {FunctionKey.PLAYER_LISTEN_TIME_UNLOCK_AB, FunctionKey.PLAYER_VOICE_DOWNLOAD})
    @interface FunctionKey {
        // 播放器听书时长解锁AB
        String PLAYER_LISTEN_TIME_UNLOCK_AB = "PLAYER_LISTEN_TIME_UNLOCK_AB";
        // 播放器是否支持听书语音下载
        String PLAYER_VOICE_DOWNLOAD = "PLAYER_VOICE_DOWNLOAD";
    }
}
