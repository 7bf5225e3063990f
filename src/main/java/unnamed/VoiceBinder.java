package unnamed;

import android.os.Binder;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmservice.reader.entity.CommonBook;

/** The voice service's binder as the view model knows it (the player, VoicePlayer). */
public abstract class VoiceBinder extends Binder {
    /** Where the binder tells the book it plays (null: nowhere). */
    public abstract void setBookLiveData(MutableLiveData<CommonBook> bookLiveData);

    public abstract boolean isPlaying();

    public abstract void updateBookVoice(String bookId, String bookType, int voiceType, String voiceId);
}
