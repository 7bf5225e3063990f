/*
 * Emits the cached category response, if there is one, and then completes. Each subscription reads
 * the cache once and flags the entry as not from the network. The entry is passed on only when it
 * holds data, so with no usable cache the subscriber gets completion alone.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class CacheEmitter implements ObservableOnSubscribe<HomeCategoryResponse> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryRepository repository;

    public final CategoryCache cache;

    public CacheEmitter(final HomeCategoryRepository repository, final CategoryCache cache) {
        this.repository = repository;
        this.cache = cache;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<HomeCategoryResponse> emitter)
        throws Exception {
        // When the patch proxy reports the call as handled, the body is skipped and nothing is
        // emitted, not even completion.
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 27739, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeCategoryResponse cachedData = (HomeCategoryResponse) cache.readCache();
        if (cachedData != null) {
            cachedData.setNetData(false);
            if (cachedData.getData() != null) {
                emitter.onNext(cachedData);
            }
        }
        // Completion is signalled on every path, including an empty cache, so a source
        // concatenated after this one still gets subscribed.
        emitter.onComplete();
    }
}
