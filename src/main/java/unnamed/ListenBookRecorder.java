package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The books listened to in this run of the app, newest last (each once). */
public class ListenBookRecorder {
    private static final ListenBookRecorder INSTANCE = new ListenBookRecorder();
    private final List<String> bookIds = new ArrayList<>();

    public static ListenBookRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized void record(String bookId) {
        bookIds.remove(bookId);
        bookIds.add(bookId);
    }

    public synchronized List<String> getBookIds() {
        return new ArrayList<>(bookIds);
    }
}
