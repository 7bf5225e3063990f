/*
 * Holds one process-wide CommonBook for the listening player. getPlayingBook and getCurrentBook
 * both return that same field, which stays null until setPlayingBook is called.
 */
package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

/** The reader's settings singleton: which book the listening player plays. */
public class ReaderConfigManager {
    private static final ReaderConfigManager INSTANCE = new ReaderConfigManager();
    private CommonBook playingBook;

    public void setPlayingBook(CommonBook book) {
        this.playingBook = book;
    }
    public static ReaderConfigManager getInstance() {
        return INSTANCE;
    }

    public CommonBook getPlayingBook() {
        return playingBook;
    }

    public CommonBook getCurrentBook() {
        return playingBook;
    }

    /**
     * Voice ads are never restricted here.
     */
    public boolean isVoiceAdRestricted() { return false; }

}
