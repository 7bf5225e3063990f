/*
 * Emits a list as consecutive subList views of at most 990 elements each, then completes; the
 * views share the list, so it must not be structurally changed while they are used.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * 将列表按每批 990 条依次发送
 */
public class ChunkedListSubscriber implements ObservableOnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VoiceChapterUserDownloadManager owner;
    public final List data;

    public ChunkedListSubscriber(final VoiceChapterUserDownloadManager owner, final List data) {
        this.owner = owner;
        this.data = data;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter emitter) throws Exception {
        if (PatchProxy.proxy(new Object[]{emitter}, this, changeQuickRedirect, false, 2659, new Class[]{ObservableEmitter.class}, Void.TYPE).isSupported) {
            return;
        }
        int index = 0;
        // The strict > sends a remainder of exactly 990 out in the final step: 2000 items give
        // 990, 990, 20; 990 items give one slice; an empty list still emits one empty slice.
        while (data.size() - index > 990) {
            emitter.onNext(data.subList(index, index + 990));
            index += 990;
        }
        List list = data;
        emitter.onNext(list.subList(index, list.size()));
        emitter.onComplete();
    }
}
