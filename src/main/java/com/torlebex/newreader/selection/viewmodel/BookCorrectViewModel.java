/*
 * Sends a book-correction report and turns the result into an integer status on the base class's
 * exception LiveData. submitCorrect wraps the entity in EventParams, sends it through
 * bookCorrectService.correct via mViewModelManager.execute and the RxTransformers.ioMain
 * transformer, and subscribes an observer. The observer posts EXCEPTION_SUCCESS for any delivered
 * response, EXCEPTION_NET_ERROR on a network failure and EXCEPTION_RESPONSE_ERROR on a
 * server-reported error, so observers tell outcomes apart by these codes alone.
 */
package com.torlebex.newreader.selection.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.newreader.selection.entity.BookCorrectEntity;
import com.torlebex.newreader.selection.entity.BookCorrectResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import unnamed.BookCorrectService;
import unnamed.DefaultObserver;
import unnamed.EventParams;
import unnamed.RxTransformers;
import unnamed.ApiServiceFactory;

public class BookCorrectViewModel extends KMBaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BookCorrectService bookCorrectService;

    /**
     * Status codes posted to getExceptionIntLiveData; they are compared by value, so changing a
     * number breaks observers that check it.
     */
    public static final int EXCEPTION_NET_ERROR = 1;
    public static final int EXCEPTION_RESPONSE_ERROR = 2;
    public static final int EXCEPTION_SUCCESS = 3;

    public BookCorrectViewModel() {
        // One service instance is created per view model and reused for each submit.
        bookCorrectService = ApiServiceFactory.getInstance().create(BookCorrectService.class);
    }

    public void submitCorrect(BookCorrectEntity bookCorrectEntity) {
        if (PatchProxy.proxy(new Object[]{bookCorrectEntity}, this, changeQuickRedirect, false, 777, new Class[]{BookCorrectEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        EventParams eventParams = new EventParams();
        // Builds the request body from the entity; each call sends a new request, so repeated
        // submits are not merged.
        eventParams.create(bookCorrectEntity);
        mViewModelManager.execute(bookCorrectService.correct(eventParams))
                .compose(RxTransformers.ioMain())
                .subscribe(new DefaultObserver() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void handleResponse(BookCorrectResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 773, new Class[]{BookCorrectResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The response body is not read: any response that reaches doOnNext is
                        // reported as success.
                        BookCorrectViewModel.this.getExceptionIntLiveData().postValue(EXCEPTION_SUCCESS);
                    }

                    @Override
                    public void doOnNext(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 776, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Casts the untyped item; a value of another type would throw
                        // ClassCastException here.
                        handleResponse((BookCorrectResponse) response);
                    }

                    @Override
                    public void onNetError(Throwable throwable) {
                        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 775, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Base error handling runs first, then the network-error code is posted.
                        super.onNetError(throwable);
                        BookCorrectViewModel.this.getExceptionIntLiveData().postValue(EXCEPTION_NET_ERROR);
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        if (PatchProxy.proxy(new Object[]{errors}, this, changeQuickRedirect, false, 774, new Class[]{BaseResponse.Errors.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Same order as the network case, but the code posted is
                        // EXCEPTION_RESPONSE_ERROR.
                        super.onResponseError(errors);
                        BookCorrectViewModel.this.getExceptionIntLiveData().postValue(EXCEPTION_RESPONSE_ERROR);
                    }
                });

    }
}
