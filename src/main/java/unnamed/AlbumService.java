package unnamed;

import com.torlebex.qmreader.voice.viewmodel.VoiceDataCallback;

public class AlbumService {
    public Object fetchAlbum(String arg0) { return null; }

    public void loadChapters(String arg0, VoiceDataCallback arg1) {}

}
