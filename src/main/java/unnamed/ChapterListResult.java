package unnamed;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

import com.torlebex.qmservice.reader.entity.AudioBook;

public class ChapterListResult {
    public AudioBook getAudioBook() { return null; }

    public String getLastChapterId() { return null; }

    public Object getBookVersion() { return null; }

    public Object getOverType() { return null; }

    public List<CommonChapter> getChapterList() { return null; }

    public int getChapterSort() { return 0; }

    public int getCode() { return 0; }

    public List<AudioChapter> getChapters() { return null; }

    public Object getExtraInfo() { return null; }

}
