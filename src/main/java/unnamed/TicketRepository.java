/*
 * Repository that builds request parameters for book and ticket queries and returns RxJava
 * Observables from TicketService, which is created through the inherited mModelManager. Only
 * getBookDetail sets threading itself: it subscribes on the io scheduler, delivers on the main
 * thread and passes through RxTransformers.responseTransformer. The other service calls are
 * returned unchanged for callers to schedule. Three ticket queries return an empty Observable that
 * completes without emitting. Every method first asks PatchProxy for a replacement Observable and
 * returns it when isSupported is true.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.ticket.model.entity.BookInfoData;
import com.torlebex.qmbook.ticket.model.entity.BookInfoResponse;
import com.torlebex.qmbook.ticket.model.entity.FollowUserInfoResponse;
import com.torlebex.qmbook.ticket.model.entity.TicketDataEntity;
import com.torlebex.qmbook.ticket.model.entity.TicketRecordDetailEntity;
import com.torlebex.qmbook.ticket.model.entity.TicketRecordEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.HashMapUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class TicketRepository extends BaseModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Runs right after the BaseModel constructor, so mModelManager must already be non-null at
     * that point.
     */
    public final TicketService ticketService = mModelManager.create(TicketService.class);

    public Observable<BaseGenericResponse<BookInfoData>> getBookInfo(@NonNull String bookId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId}, this, changeQuickRedirect, false,
                29593, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Only book_id is sent; the capacity of 2 presizes the map and is not a limit.
        HashMap<String, String> param = new HashMap<>(2);
        param.put("book_id", bookId);
        return ticketService.getBookInfo(param);
    }

    public Observable<BookInfoResponse> getBookDetail(String bookId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId}, this, changeQuickRedirect, false,
                29599, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // type is fixed to "1" alongside book_id for every detail request.
        HashMap<String, String> param = new HashMap<>(HashMapUtils.getMinCapacity(2));
        param.put("book_id", bookId);
        param.put("type", "1");
        // responseTransformer is applied after observeOn, so operators it adds see items on the
        // main thread unless it switches schedulers itself.
        return ticketService.getBookDetail(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxTransformers.responseTransformer());
    }

    public Observable<BaseGenericResponse<TicketDataEntity>> getTicketData(@NonNull String bookId, @NonNull String categoryChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId, categoryChannel}, this, changeQuickRedirect,
                false, 29594, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Subscribers get onComplete at once and never onNext, whatever the arguments are.
        return Observable.empty();
    }

    public Observable<BaseGenericResponse<TicketRecordEntity>> getTicketRecords() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                29597, new Class[0], Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Returned with no parameters and no scheduling, so the caller decides where it runs.
        return ticketService.getTicketRecords();
    }

    public Observable<BaseGenericResponse<TicketRecordDetailEntity>> getTicketRecordDetail(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false,
                29598, new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return Observable.empty();
    }

    public Observable<FollowUserInfoResponse> getFollowUserInfo(@NonNull String targetUid, @NonNull String bookId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{targetUid, bookId}, this, changeQuickRedirect, false,
                29596, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Both ids go to the service as separate arguments rather than in a map, with no
        // scheduling applied.
        return ticketService.getFollowUserInfo(targetUid, bookId);
    }

    public Observable<BaseGenericResponse<TicketDataEntity>> getTicketDataByChannel(@NonNull String bookId, @NonNull String ticketId, @NonNull String categoryChannel) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bookId, ticketId, categoryChannel}, this,
                changeQuickRedirect, false, 29595, new Class[]{String.class, String.class, String.class},
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Completes immediately with no item, whatever the three ids are.
        return Observable.empty();
    }
}
