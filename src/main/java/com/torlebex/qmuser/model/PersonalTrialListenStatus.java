package com.torlebex.qmuser.model;

/**
 * The prompt-voice preview's play state: a bundled clip (isLocal, localAudioId) or a downloaded
 * file (dataSourcePath).
 */
public class PersonalTrialListenStatus {
    public boolean isLocal;
    public int localAudioId;
    public String dataSourcePath;
    public PlayStatus playStatus = PlayStatus.DEFAULT;

    public enum PlayStatus {
        DEFAULT, PLAYING, PAUSE, END
    }
}
