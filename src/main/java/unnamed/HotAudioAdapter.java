package unnamed;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * The hot audio list; its taps carry whether the list is on an audio page.
 */
public class HotAudioAdapter extends BaseHotAdapter<BookStoreBookEntity> {
    private final boolean audioPage;
    private AudioItemClickListener listener;

    /** from: 1 on the audio result page, 0 elsewhere. */
    public HotAudioAdapter(int from) {
        this.audioPage = from == 1;
    }

    public void setOnItemClickListener(AudioItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onShow(BookStoreBookEntity book) {
        if (listener != null) {
            listener.onBookShow(book);
        }
    }

    @Override
    public void onClick(BookStoreBookEntity book, int position) {
        if (listener != null) {
            listener.onItemClick(book, position, audioPage);
        }
    }

    public interface AudioItemClickListener {
        void onItemClick(Object item, int position, boolean audioPage);

        default void onBookShow(BookStoreBookEntity book) {
        }

        default void onSelect(BookStoreBookEntity book) {
        }
    }
}
