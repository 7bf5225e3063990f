package unnamed;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmservice.reader.entity.AudioBook;

import java.util.ArrayList;
import java.util.List;

/**
 * A book's chapter list as it was loaded: the chapters, the book's version and state, the album's shelf record, or
 * the error code.
 */
public class ChapterListResult {
    private int code;
    private AudioBook audioBook;
    private List<AudioChapter> chapters = new ArrayList<>();
    private List<CommonChapter> chapterList = new ArrayList<>();
    private String lastChapterId;
    private String bookVersion;
    private int overType;
    private int chapterSort;
    private Object extraInfo;

    /** audioBook: the album's shelf record (its chapter and position), null when it is not on the shelf. */
    public static ChapterListResult ofAlbum(List<AudioChapter> chapters, int chapterSort, AudioBook audioBook) {
        ChapterListResult result = new ChapterListResult();
        result.audioBook = audioBook;
        result.chapters = chapters != null ? chapters : new ArrayList<>();
        for (AudioChapter chapter : result.chapters) {
            result.chapterList.add(new CommonChapter(chapter));
        }
        result.chapterSort = chapterSort;
        return result;
    }

    public static ChapterListResult ofError(int code) {
        ChapterListResult result = new ChapterListResult();
        result.code = code;
        return result;
    }

    public int getCode() {
        return code;
    }

    public AudioBook getAudioBook() {
        return audioBook;
    }

    public List<AudioChapter> getChapters() {
        return chapters;
    }

    public List<CommonChapter> getChapterList() {
        return chapterList;
    }

    public String getLastChapterId() {
        return lastChapterId;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public int getOverType() {
        return overType;
    }

    public int getChapterSort() {
        return chapterSort;
    }

    public Object getExtraInfo() {
        return extraInfo;
    }
}
