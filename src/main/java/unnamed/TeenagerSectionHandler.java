/*
 * Turns a book store response into flat list rows tagged for the teenagermode position.
 * fillSections walks every section, keeps those with a header, a non-empty section type and
 * non-empty books, and passes each to buildSectionList. Only the young_normal section type yields
 * rows, one per book, built by addBookItems with shared statistics fields. Rows are appended to
 * the caller's list in section order.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreResponse;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionEntity;
import com.torlebex.qmbook.store.model.entity.BookStoreSectionHeaderEntity;
import com.torlebex.qmutil.HashMapUtils;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeenagerSectionHandler extends BaseSectionHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private boolean hasValidSection(BookStoreSectionEntity bookStoreSectionEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bookStoreSectionEntity}, this, changeQuickRedirect, false, 29590, new Class[]{BookStoreSectionEntity.class}, Boolean.TYPE);
        // A null header, empty section type or empty book list gives false; a null section entity
        // throws NullPointerException.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (bookStoreSectionEntity.getSection_header() == null || !TextUtil.isNotEmpty(bookStoreSectionEntity.getSection_header().getSection_type()) || !TextUtil.isNotEmpty(bookStoreSectionEntity.getBooks())) ? false : true;
    }

    @Override
    public String getPageType() {
        // Every row built here is stamped with this value through setPageType.
        return "-1";
    }

    @Override
    public void fillSections(@NonNull BookStoreResponse bookStoreResponse, @NonNull List<BookStoreSectionEntity> list) {
        ArrayList<BookStoreSectionEntity> buildSectionList;
        if (PatchProxy.proxy(new Object[]{bookStoreResponse, list}, this, changeQuickRedirect, false, 29589, new Class[]{BookStoreResponse.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // getData() is called without a null check, so the response must carry data.
        if (TextUtil.isEmpty(bookStoreResponse.getData().getSections())) {
            return;
        }
        List<BookStoreSectionEntity> sections = bookStoreResponse.getData().getSections();
        for (int i = 0; i < sections.size(); i++) {
            BookStoreSectionEntity bookStoreSectionEntity = sections.get(i);
            // buildSectionList runs only for valid sections, and empty results are skipped.
            if (hasValidSection(bookStoreSectionEntity) && (buildSectionList = buildSectionList(bookStoreSectionEntity)).size() > 0) {
                list.addAll(buildSectionList);
            }
        }
    }

    public boolean isValidSection(BookStoreSectionEntity bookStoreSectionEntity) {
        return hasValidSection(bookStoreSectionEntity);
    }

    public void addBookItems(@NonNull BookStoreSectionHeaderEntity bookStoreSectionHeaderEntity, @NonNull ArrayList<BookStoreSectionEntity> arrayList, List<BookStoreBookEntity> list, int i) {
        if (PatchProxy.proxy(new Object[]{bookStoreSectionHeaderEntity, arrayList, list, new Integer(i)}, this, changeQuickRedirect, false, 29592, new Class[]{BookStoreSectionHeaderEntity.class, ArrayList.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BookStoreSectionEntity bookStoreSectionEntity = null;
        // One map is reused for every book, but it is serialized with Gson on each pass, so each
        // book keeps a snapshot of its own album_id, index and presentation.
        HashMap hashMap = new HashMap(HashMapUtils.getMinCapacity(5));
        hashMap.put("page", "listen");
        hashMap.put("position", "teenagermode");
        int i2 = 0;
        while (i2 < i) {
            bookStoreSectionEntity = new BookStoreSectionEntity();
            bookStoreSectionEntity.setItemType(10002);
            bookStoreSectionEntity.setPageType(getPageType());
            bookStoreSectionEntity.setSection_header(bookStoreSectionHeaderEntity);
            bookStoreSectionEntity.setPtags(null);
            bookStoreSectionEntity.setLastModule(false);
            // list must hold at least i books, or get throws IndexOutOfBoundsException.
            BookStoreBookEntity bookStoreBookEntity = list.get(i2);
            bookStoreBookEntity.setIntro(TextUtil.trimStringTwo(bookStoreBookEntity.getIntro()));
            hashMap.put("album_id", bookStoreBookEntity.getId());
            // Incrementing before storing index makes it 1-based: the first book gets index 1, the
            // third index 3.
            i2++;
            hashMap.put("index", Integer.valueOf(i2));
            // A fixed label is used for real-person books and mp3 for the rest.
            hashMap.put("presentation", bookStoreBookEntity.isRealPerson() ? "\u771f\u4eba" : "mp3");
            bookStoreBookEntity.setQm_stat_code("listen_teenagermode_#[action]");
            bookStoreBookEntity.setRonghe_stat_code("Overall_RecBook[action]");
            bookStoreBookEntity.setRonghe_stat_params(GsonHolder.getInstance().getGson().toJson(hashMap));
            bookStoreSectionEntity.setBook(bookStoreBookEntity);
            arrayList.add(bookStoreSectionEntity);
        }
        // Only the last row is marked as last in its module; with i of 0 no row is made and
        // nothing is marked.
        if (bookStoreSectionEntity != null) {
            bookStoreSectionEntity.setLastItemInModule(true);
        }
    }

    public ArrayList<BookStoreSectionEntity> buildSectionList(@NonNull BookStoreSectionEntity bookStoreSectionEntity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bookStoreSectionEntity}, this, changeQuickRedirect, false, 29591, new Class[]{BookStoreSectionEntity.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        BookStoreSectionHeaderEntity section_header = bookStoreSectionEntity.getSection_header();
        ArrayList<BookStoreSectionEntity> arrayList = new ArrayList<>();
        List<BookStoreBookEntity> books = bookStoreSectionEntity.getBooks();
        // When TextUtil.isNotEmpty rejects the books, size is 0 and addBookItems adds no rows.
        int size = TextUtil.isNotEmpty(books) ? books.size() : 0;
        // Any other section type returns an empty list, which fillSections then skips.
        if (!"young_normal".equals(section_header.getSection_type())) {
            return arrayList;
        }
        addBookItems(section_header, arrayList, books, size);
        return arrayList;
    }
}
