/*
 * Declares a contract over a book's chapters and their paragraphs: it holds a CommonBook, takes
 * KMChapter lists, hands out Paragraph objects by index, lays them out for a viewport size and
 * reports to a ParagraphListener.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.bookinfo.entity.KMChapter;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.story.engine.paragraph.Paragraph;

import java.util.List;

public interface ChapterParagraphLoader {
    void prepare();

    void clear();

    Paragraph getParagraph(int paragraphIndex);

    Paragraph getParagraphRange(int chapterIndex, int paragraphIndex);

    void layoutParagraphs(int index, int count, int mViewportWidth, int mViewportHeight);

    /**
     * skipTo returns a ChapterParagraphLoader, so calls can be chained.
     */
    ChapterParagraphLoader skipTo(int chapterIndex);

    void reset();

    boolean addChapters(List<KMChapter> chapters);

    int getCount();

    void setListener(ParagraphListener listener);

    CommonBook getBook();

    boolean containsParagraph(@NonNull Paragraph paragraph);

    void release();

    void onDestroy();

    boolean isLoaded(int position);

    /**
     * The varargs parameter lets one call name several chapter indexes, or none.
     */
    boolean removeParagraphs(Integer... chapterIndexs);

}
