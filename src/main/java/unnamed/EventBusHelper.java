package unnamed;

import com.torlebex.qmreader.commonvoice.ui.fragment.VoicePlayerFragment;

import unnamed.EventBusHelper;

public class EventBusHelper {
    public static EventBusHelper getDefault() { return null; }

    public boolean isRegistered(VoicePlayerFragment arg0) { return false; }

    public void register(VoicePlayerFragment arg0) {}

    public void unregister(VoicePlayerFragment arg0) {}

}
