/*
 * Built from a common book and its chapter list; the class declares no other members.
 */
package unnamed;

import com.torlebex.qmservice.reader.entity.CommonBook;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

public class BookChapterInfo {
    public BookChapterInfo(CommonBook arg0, List<CommonChapter> arg1) {
    }

}
