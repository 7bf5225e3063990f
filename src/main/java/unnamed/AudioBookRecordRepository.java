package unnamed;

import com.torlebex.qmreader.bookshelf.model.repository.BookshelfRecordRepository;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.Collections;

import io.reactivex.Observable;

/**
 * Puts what the listening player plays on the shelf: an audio book, or a text book heard read aloud (which goes on
 * the shelf as the text book).
 */
public class AudioBookRecordRepository {
    private final BookshelfRecordRepository shelf = new BookshelfRecordRepository();

    public Observable<Boolean> addAudioBookToShelf(AudioBook audioBook, int addType) {
        return shelf.addAudioBookToShelfWithGroupName(Collections.singletonList(audioBook), addType);
    }

    public Observable<Boolean> addBookToShelfWithVoice(KMBook kmBook, int addType, String voiceId) {
        return shelf.addBookToShelfWithGroupName(Collections.singletonList(kmBook), addType);
    }
}
