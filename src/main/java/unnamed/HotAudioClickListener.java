/*
 * Click listener for the hot audio list. The adapter's generic item is cast to a book store entity
 * and, when non-null, its click and position are reported to the search-hot statistics. Selection
 * callbacks do nothing.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

public class HotAudioClickListener implements HotAudioAdapter.AudioItemClickListener {
    private final SearchHotItem searchHotItem;

    public HotAudioClickListener(final SearchHotItem searchHotItem) {
        this.searchHotItem = searchHotItem;
    }

    @Override
    public void onItemClick(Object item, int position, boolean isAdItem) {
        // A supported Robust patch replaces this body. The boolean is boxed as a Byte for the
        // proxy call.
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), new Byte(isAdItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28496, new Class[]{Object.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Any other item type fails this cast with a ClassCastException; a null item passes
        // through and `handleClick` drops it.
        handleClick((BookStoreBookEntity) item, position,isAdItem);
    }

    public void handleClick(BookStoreBookEntity item, int position, boolean isAdItem) {
        if (PatchProxy.proxy(new Object[]{item, new Integer(position), new Byte(isAdItem ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28495, new Class[]{BookStoreBookEntity.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (item == null) return;
        SearchHotStats.reportAudioClick(item,position);
    }

    @Override
    public void onSelect(BookStoreBookEntity b) {
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
