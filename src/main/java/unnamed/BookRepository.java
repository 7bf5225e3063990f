package unnamed;

import com.torlebex.qmservice.reader.entity.KMBook;

import unnamed.PlayInfoEntity;

import com.torlebex.qmservice.reader.entity.CommonBook;

import com.torlebex.qmservice.reader.entity.AudioBook;

public class BookRepository {
    public Object fetchRecommendBooks(String arg0, String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7) { return null; }

    public Object loadAudioBook(AudioBook arg0) { return null; }

    public void updateBookStatus(String arg0, String arg1) {}

    public Object updateBook(CommonBook arg0) { return null; }

    public Object resolveOpenChapterId(KMBook arg0, PlayInfoEntity arg1) { return null; }

}
