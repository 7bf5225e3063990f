/*
 * Holds one playback session in plain fields behind many alias accessors, each reading or writing
 * a single field, so a value set under one name is seen under all of them. The chapter and voice
 * lists start empty; setChapters and setVoiceList turn missing input into an empty list, and reset
 * clears only the chapters and positions. The nested PlayState keeps the status flags the page
 * reads, and a LiveData of the entity is kept for observers.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmreader.album.model.entity.AlbumInfoEntity;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmservice.reader.entity.CommonBook;

import org.geometerplus.zlibrary.text.view.ZLTextPosition;
import org.geometerplus.zlibrary.text.view.ZLTextPositionWithTimestamp;

import java.util.ArrayList;
import java.util.List;

/**
 * What the player is playing: the book (a text book read aloud or an audio album), its chapters and the current
 * one, the voices it offers and the chosen one, the reading position, the album's info and its related text book,
 * and the play state. The player pages and the service hand one instance around; its callers name the same
 * values several ways (book / common book, chapters / chapter list, selected / current voice), and each of those
 * names reads the one field.
 */
public class PlayInfoEntity {
    /**
     * Read by getBook, getBookInfo, getCommonBook and l(); whether it is an audio book decides
     * getAlbumId and isFree.
     */
    private CommonBook book;
    private AlbumInfoEntity.RelativeKmBook associatedBook;
    /**
     * Never null: only setChapters and reset assign it, and both give a list, so getPlayIndex and
     * getDefaultChapterId need no null check.
     */
    private List<CommonChapter> chapters = new ArrayList<>();
    private CommonChapter currentChapter;
    /**
     * Kept non-null by setVoiceList, so getFreeVoices and setVoice can loop over it without a
     * check.
     */
    private List<VoiceListInfo> voiceList = new ArrayList<>();
    private List<VoiceListInfo> albumVoices = new ArrayList<>();
    private List<VoiceListInfo> type5Voices = new ArrayList<>();
    private List<VoiceListInfo> type7Voices = new ArrayList<>();
    /**
     * One field behind getCurrentVoice, getAudioVoice, getSelectedVoice, getVoiceInfo,
     * getTtsConfig and three setters; setVoice also writes it.
     */
    private VoiceListInfo currentVoice;
    private ZLTextPosition position;
    /**
     * Written only by the timestamped setPosition, which sets position alongside it; the plain
     * setPosition leaves it alone.
     */
    private ZLTextPositionWithTimestamp timestampPosition;
    private AlbumInfoEntity albumInfo;
    private boolean downloadEnabled;
    private Object extraInfo;
    private Object dominantHue;
    private String albumImageUrl;
    private boolean hasCaption;
    private boolean voiceChanged;
    /**
     * The same instance is returned by getPlayState and getPlayTypeInfo, and callers change it in
     * place.
     */
    private final PlayState playState = new PlayState();
    private final MutableLiveData<PlayInfoEntity> stateLiveData = new MutableLiveData<>();

    /** The page's view of whether the current chapter may play: free time used up, or a chapter to buy. */
    public static class PlayState {
        private int playType;
        private int status;
        private boolean needFreeTime;
        private boolean needPurchase;
        /**
         * Separate from the entity's own currentChapter; setting one does not change the other.
         */
        private CommonChapter currentChapter;
        private PlayInfoEntity playInfo;

        public int getType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        /**
         * Both flags are derived here only: 1 sets needFreeTime, 2 sets needPurchase, and any
         * other value clears both. For example, setStatus(2) makes needPurchase() true and
         * needFreeTime() false.
         */
        public void setStatus(int status) {
            this.status = status;
            this.needFreeTime = status == 1;
            this.needPurchase = status == 2;
        }

        public int getStatus() {
            return status;
        }

        public boolean needFreeTime() {
            return needFreeTime;
        }

        public boolean needPurchase() {
            return needPurchase;
        }

        public void setCurrentChapter(CommonChapter chapter) {
            this.currentChapter = chapter;
        }

        public void clearCurrentChapter() {
            this.currentChapter = null;
        }

        public void setPlayInfo(PlayInfoEntity playInfo) {
            this.playInfo = playInfo;
        }
    }

    public CommonBook getBook() {
        return book;
    }

    public CommonBook getBookInfo() {
        return book;
    }

    public CommonBook getCommonBook() {
        return book;
    }

    public void setBook(CommonBook book) {
        this.book = book;
    }

    public void setCommonBook(CommonBook book) {
        this.book = book;
    }

    public void setAssociatedBook(AlbumInfoEntity.RelativeKmBook associatedBook) {
        this.associatedBook = associatedBook;
    }

    public CommonBook l() {
        return book;
    }

    public boolean isAudioBook() {
        return book != null && book.isAudioBook();
    }

    public String getAlbumId() {
        // A text book or no book gives an empty string, not null.
        return book != null && book.isAudioBook() ? book.getBookId() : "";
    }

    public String getAlbumTitle() {
        return book != null ? book.getBookName() : "";
    }

    public String getCoverUrl() {
        // A set album image URL wins even if it is empty; otherwise the book's image, or an empty
        // string with no book.
        return albumImageUrl != null ? albumImageUrl : (book != null ? book.getImageUrl() : "");
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    public String getBackgroundColor() {
        // String.valueOf of whatever object was stored; unset gives an empty string.
        return dominantHue != null ? String.valueOf(dominantHue) : "";
    }

    public void setDominantHue(Object dominantHue) {
        this.dominantHue = dominantHue;
    }

    public List<CommonChapter> getChapterList() {
        return chapters;
    }

    public List<CommonChapter> getChapters() {
        return chapters;
    }

    @SuppressWarnings("unchecked")
    public void setChapters(Object chapters) {
        // Anything other than a List, including null, becomes a new empty list; a List is kept as
        // the same object, with its elements unchecked.
        this.chapters = chapters instanceof List ? (List<CommonChapter>) chapters : new ArrayList<>();
    }

    public List<CommonChapter> getAlbumList() {
        return chapters;
    }

    public CommonChapter getCurrentChapter() {
        return currentChapter;
    }

    public CommonChapter getChapter() {
        return currentChapter;
    }

    public CommonChapter getChapterInfo() {
        return currentChapter;
    }

    public void setCurrentChapter(CommonChapter chapter) {
        this.currentChapter = chapter;
    }

    public void setCommonChapter(CommonChapter chapter) {
        this.currentChapter = chapter;
    }

    public String getChapterId() {
        return currentChapter != null ? currentChapter.getChapterId() : "";
    }

    /** getChapterId, under the name the voice cache downloads call it by. */
    public String getPlayingChapterId() {
        return getChapterId();
    }

    public String getDefaultChapterId() {
        // The first chapter's id, or an empty string while the list is empty.
        return chapters.isEmpty() ? "" : chapters.get(0).getChapterId();
    }

    public int getPlayIndex() {
        // indexOf compares with equals; a current chapter missing from the list gives -1, clamped
        // to 0, as is no current chapter. For example, with chapters [a, b, c] and c current, it
        // answers 2.
        return currentChapter == null ? 0 : Math.max(0, chapters.indexOf(currentChapter));
    }

    public List<VoiceListInfo> getVoiceList() {
        return voiceList;
    }

    public List<VoiceListInfo> getAvailableVoices() {
        return voiceList;
    }

    public List<VoiceListInfo> getSelectedVoiceList() {
        return voiceList;
    }

    public void setVoiceList(List<VoiceListInfo> voiceList) {
        this.voiceList = voiceList != null ? voiceList : new ArrayList<>();
    }

    public List<VoiceListInfo> getAlbumVoiceList() {
        return albumVoices;
    }

    public void setAlbumVoices(List<VoiceListInfo> albumVoices) {
        this.albumVoices = albumVoices;
    }

    public void setType5Voices(List<VoiceListInfo> voices) {
        this.type5Voices = voices;
    }

    public void setType7Voices(List<VoiceListInfo> voices) {
        this.type7Voices = voices;
    }

    public List<VoiceListInfo> getEmotionalVoices() {
        return type5Voices;
    }

    public List<VoiceListInfo> getFamousVoices() {
        return type7Voices;
    }

    public List<VoiceListInfo> getFreeVoices() {
        // A new list on each call, holding the non-VIP voices in list order; changing it leaves
        // voiceList untouched.
        List<VoiceListInfo> free = new ArrayList<>();
        for (VoiceListInfo info : voiceList) {
            if (!info.isVip()) {
                free.add(info);
            }
        }
        return free;
    }

    public VoiceListInfo getCurrentVoice() {
        return currentVoice;
    }

    /** The current voice, under the names the voice cache downloads call it by. */
    public VoiceListInfo getAudioVoice() {
        return currentVoice;
    }

    public String getVoiceId() {
        return currentVoice == null ? "" : currentVoice.getVoiceId();
    }

    public VoiceListInfo getSelectedVoice() {
        return currentVoice;
    }

    public VoiceListInfo getVoiceInfo() {
        return currentVoice;
    }

    public VoiceListInfo getTtsConfig() {
        return currentVoice;
    }

    public void setCurrentVoice(VoiceListInfo voice) {
        this.currentVoice = voice;
    }

    public void setSelectedVoice(VoiceListInfo voice) {
        this.currentVoice = voice;
    }

    public void setVoiceListInfo(VoiceListInfo voice) {
        this.currentVoice = voice;
    }

    /** Chooses the voice with this id from the list (of the given type); answers the chosen id, or null. */
    public String setVoice(String voiceId, int voiceType) {
        VoiceListInfo chosen = null;
        // Every voice gets its selected flag set, so only matches stay selected. With duplicate
        // ids, the last match becomes current. With no match, or a null id, all are deselected,
        // currentVoice keeps its old value and null is returned.
        for (VoiceListInfo info : voiceList) {
            boolean match = info.getVoice_id() != null && info.getVoice_id().equals(voiceId);
            info.setSelected(match);
            if (match) {
                info.setPlayType(voiceType);
                currentVoice = info;
                chosen = info;
            }
        }
        return chosen != null ? chosen.getVoice_id() : null;
    }

    public VoiceSelectEvent getVoiceSelect() {
        // A new event on each call, carrying the current voice's id and the play type setVoice
        // gave it.
        return currentVoice == null ? null : new VoiceSelectEvent(currentVoice.getVoice_id(), currentVoice.getPlayType());
    }

    public VoiceSelectEvent getVoiceSelectEvent() {
        return getVoiceSelect();
    }

    public void setVoiceChanged(boolean voiceChanged) {
        this.voiceChanged = voiceChanged;
    }

    public ZLTextPosition getPosition() {
        return position;
    }

    public ZLTextPositionWithTimestamp setPosition(ZLTextPositionWithTimestamp position) {
        this.timestampPosition = position;
        // A null argument clears both positions; otherwise the plain position is taken from the
        // argument's Position field.
        this.position = position != null ? position.Position : null;
        return position;
    }

    public void setPosition(ZLTextPosition position) {
        this.position = position;
    }

    public void setTimestampPosition(ZLTextPositionWithTimestamp position) {
        setPosition(position);
    }

    public AlbumInfoEntity getAlbum() {
        return albumInfo;
    }

    /** The text book the album was recorded from (listen and read opens it). */
    public AlbumInfoEntity.RelativeKmBook getAlbumInfo() {
        return getRelativeBook();
    }

    public void setAlbumInfo(AlbumInfoEntity albumInfo) {
        this.albumInfo = albumInfo;
    }

    public AlbumInfoEntity.RelativeKmBook getRelativeBook() {
        // Null when no album info is set.
        return albumInfo != null ? albumInfo.getRelative_book() : null;
    }

    public AlbumInfoEntity.RelativeKmBook getRelativeKmBook() {
        return getRelativeBook();
    }

    public AlbumInfoEntity getAudioInfo() {
        return albumInfo;
    }

    public void setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
    }

    public Object getDownloadExtra() {
        return extraInfo;
    }

    /** Whether the album's owner lets its chapters be downloaded (the album info's is_download). */
    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public void setDownloadEnabled(boolean downloadEnabled) {
        this.downloadEnabled = downloadEnabled;
    }

    public void setHasCaption(boolean hasCaption) {
        this.hasCaption = hasCaption;
    }

    public boolean supportsCaptions() {
        return hasCaption;
    }

    /** A chapter plays free unless the album's paid chapters start at or before it. */
    public boolean isFree() {
        // No book, a text book, or no current chapter all count as free; otherwise the chapter's
        // isVip flag decides.
        if (book == null || !book.isAudioBook() || currentChapter == null) {
            return true;
        }
        return !currentChapter.isVip();
    }

    public PlayState getPlayState() {
        return playState;
    }

    public PlayState getPlayTypeInfo() {
        return playState;
    }

    public MutableLiveData<PlayInfoEntity> getStateLiveData() {
        return stateLiveData;
    }

    public boolean needReload() {
        // True whenever the chapter list is empty, as it is right after reset.
        return chapters.isEmpty();
    }

    public boolean isBookDeleted() {
        // Answers false in every case, as do isBookUnauthorized and isBookIllegal.
        return false;
    }

    public boolean isBookUnauthorized() {
        return false;
    }

    public boolean isBookIllegal() {
        return false;
    }

    public void reset() {
        // The book, voices, album info and play state are kept; only the chapters and reading
        // positions are cleared.
        chapters = new ArrayList<>();
        currentChapter = null;
        position = null;
        timestampPosition = null;
    }
    /** The album's id (for the captions' statistics). */
    public String e() {
        return getAlbumId();
    }

    /** The album's reader (its author, as the album info gives it). */
    public String getAnchorName() {
        // An empty string when no album info is set.
        return albumInfo != null ? albumInfo.getAuthor() : "";
    }

}
