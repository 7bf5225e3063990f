package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

import androidx.lifecycle.MutableLiveData;

public class VoiceBinder {
    public void setBookLiveData(Object arg0) {}

    public void setBookLiveData(MutableLiveData<CommonBook> arg0) {}

    public boolean isPlaying() { return false; }

    public Object updateBookVoice(String arg0, String arg1, int arg2, String arg3) { return null; }

}
