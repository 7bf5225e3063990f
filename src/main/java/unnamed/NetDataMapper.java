/*
 * Passes each network response downstream after flagging it as network data and writing it to the
 * shared category cache. apply is the RxJava entry point: it casts its untyped argument and hands
 * it to saveNetData.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.category.model.entity.HomeCategoryResponse;

import io.reactivex.functions.Function;

public class NetDataMapper implements Function {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final HomeCategoryRepository repository;

    public final CategoryCache cache;

    public NetDataMapper(final HomeCategoryRepository repository, final CategoryCache cache) {
        this.repository = repository;
        this.cache = cache;
    }

    // 标记为网络数据并写入缓存
    public HomeCategoryResponse saveNetData(@NonNull HomeCategoryResponse data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 27740, new Class[]{HomeCategoryResponse.class}, HomeCategoryResponse.class);
        if (result.isSupported) {
            return (HomeCategoryResponse) result.result;
        }
        data.setNetData(true);
        // The write happens before the response is returned, so an exception from writeCache stops
        // this response from reaching subscribers and errors the stream.
        cache.writeCache(data);
        return data;
    }

    @Override
    public Object apply(@NonNull Object data) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 27741, new Class[]{Object.class}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // A value that is not a HomeCategoryResponse fails the cast with ClassCastException, and
        // the map operator reports that as a stream error.
        return saveNetData((HomeCategoryResponse) data);
    }
}
