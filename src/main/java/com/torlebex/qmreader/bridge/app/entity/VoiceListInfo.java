package com.torlebex.qmreader.bridge.app.entity;

import java.io.Serializable;

/**
 * One voice the player offers (the backend's voice list): its id, name, type ("1" on-device TTS, "3" real-person
 * audio, "5" emotional, "7" long-text synthesis), whether only VIPs may use it, and whether it is the chosen one.
 */
public class VoiceListInfo implements Serializable {
    private String voice_id;
    private String voice_name;
    private String voice_type;
    private String is_vip;
    private int play_type;
    private boolean selected;

    public VoiceListInfo() {
    }

    public VoiceListInfo(String voiceId, String voiceName, String voiceType, String isVip) {
        this.voice_id = voiceId;
        this.voice_name = voiceName;
        this.voice_type = voiceType;
        this.is_vip = isVip;
    }

    public String getVoice_id() {
        return voice_id;
    }

    public String getVoiceId() {
        return voice_id;
    }

    public String getId() {
        return voice_id;
    }

    public String getVoice_name() {
        return voice_name;
    }

    public String getVoice_type() {
        return voice_type;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public int getPlayType() {
        return play_type;
    }

    public int getPlayerType() {
        return play_type;
    }

    public void setPlayType(int playType) {
        this.play_type = playType;
    }

    public boolean isEnabled() {
        return voice_id != null;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getDiscountInfo() {
        return "";
    }
}
