/*
 * Click listener for the hot book list. A clicked item is cast to a book store entity and, if
 * non-null, its click and position are reported to the search-hot statistics. Selection callbacks
 * do nothing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

public class HotBookClickListener implements BookItemClickListener {
    private final SearchHotItem searchHotItem;

    public HotBookClickListener(final SearchHotItem searchHotItem) {
        this.searchHotItem = searchHotItem;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // When an installed patch supports this method, the patch runs instead and the body is
        // skipped.
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 28498, new Class[]{Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null item casts to null, which `handleClick` ignores; any other type throws here.
        handleClick((BookStoreBookEntity) item, position);
    }

    public void handleClick(BookStoreBookEntity item, int position) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 28497, new Class[]{BookStoreBookEntity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) {
            return;
        }
        SearchHotStats.reportBookClick(item, position);
    }

    @Override
    public void onSelect(BookStoreBookEntity b) {
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
