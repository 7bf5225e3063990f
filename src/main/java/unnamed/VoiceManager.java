package unnamed;

import java.util.List;

import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;

import unnamed.VoiceManager;

public class VoiceManager {
    public static VoiceManager getInstance() { return null; }

    public void setSpeed(float arg0) {}

    public float getSpeed() { return 0f; }

    public String getSelectedVoiceId() { return null; }

    public List<VoiceListInfo> getVoiceList() { return null; }

    public String getAlternateVoiceId() { return null; }

    public String getDefaultVoiceId() { return null; }

    public String getVoiceKey() { return null; }

    public boolean isVoiceDownloaded(Object arg0) { return false; }

    public void setPlayingTitle(String arg0) {}

    public boolean isType7VoiceEnabled() { return false; }

}
