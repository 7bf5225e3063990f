/*
 * Wraps one KMBook and a VoiceApi service. open fetches the chapter list on an io thread, copies
 * the answer's pay and completion fields onto the book, and turns each chapter entry into a
 * CommonChapter of the given book type. It then reports the result to the callback on the main
 * thread.
 */
package unnamed;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens a text book for listening: loads its chapters from the backend (with its paywall) and hands them to the
 * callback on the main thread, or the error code.
 */
public class BookPlayer {
    /** What opening a book answers. */
    public interface OpenCallback {
        void onOpened(List<CommonChapter> chapters, String openChapterId);

        void onFailed(int code);
    }

    private final KMBook book;
    private final VoiceApi api = ApiServiceFactory.getInstance().create(VoiceApi.class);

    public BookPlayer(KMBook book) {
        this.book = book;
    }

    public void open(boolean reload, String bookType, String bookId, final String openChapterId, final OpenCallback callback,
            boolean cornerUpdate) {
        // A network or parse failure reaches the callback as code 4.
        api.getBookChapters(bookId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    VoiceApi.BookChapters data = response.getData();
                    // A missing or empty chapter list is a failure: the server's error code when
                    // the answer carries one, else 1.
                    if (data == null || data.chapters == null || data.chapters.isEmpty()) {
                        callback.onFailed(response.getErrors() != null ? response.getErrors().getCode() : 1);
                        return;
                    }
                    // The book is changed in place before the callback runs, so the callback sees
                    // the new pay status and chapter count.
                    book.setPay_status(data.pay_status);
                    book.setPay_chapter_sort(data.pay_chapter_sort);
                    book.setBookLastChapterId(data.last_chapter_id);
                    book.setBookOverType(data.over_type);
                    // The total is the number of entries received; for example, 120 entries gives
                    // 120.
                    book.setTotalChapterNum(data.chapters.size());
                    List<CommonChapter> chapters = new ArrayList<>();
                    for (VoiceApi.KMChapterEntity c : data.chapters) {
                        chapters.add(new CommonChapter(new KMChapter(c.chapter_id, c.chapter_name, c.chapter_sort, c.is_vip), bookType));
                    }
                    // openChapterId is passed back as given, without checking it against the list.
                    callback.onOpened(chapters, openChapterId);
                }, error -> callback.onFailed(4));
    }
}
