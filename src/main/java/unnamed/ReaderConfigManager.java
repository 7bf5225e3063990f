package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

import unnamed.ReaderConfigManager;

public class ReaderConfigManager {
    public static ReaderConfigManager getInstance() { return null; }

    public Object getPlayingBook() { return null; }

    public CommonBook getCurrentBook() { return null; }

    public boolean isVoiceAdRestricted() { return false; }

}
