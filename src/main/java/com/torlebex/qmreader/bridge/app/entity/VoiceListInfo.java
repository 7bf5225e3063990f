package com.torlebex.qmreader.bridge.app.entity;

public class VoiceListInfo {
    public int getVoice_id() { return 0; }

    public String getVoice_name() { return null; }

    public void setSelected(boolean arg0) {}

    public String getVoice_type() { return null; }

    public int getPlayType() { return 0; }

    public int getPlayerType() { return 0; }

    public String getVoiceId() { return null; }

    public Object getId() { return null; }

}
