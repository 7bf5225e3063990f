/*
 * Loads book store data one page at a time and publishes the results through two LiveData objects:
 * the entity for each non-empty page, and an integer status code for empty, missing or failed
 * responses. loadPage asks the repository for the current page cursor. On a non-empty list it
 * moves the cursor to the server's next_page value, or clears hasMore when there is none. A
 * loading flag, cleared in doFinally, stops a second call from starting while a request is still
 * running. isFirstPage stays true until the cursor first moves past "1".
 */
package com.torlebex.qmbook.basic_mode.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.basic_mode.model.BasicBookStoreEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.functions.Action;

import unnamed.BaseObserver;
import unnamed.BookStoreRepository;

public class BasicBookStoreViewModel extends KMBaseViewModel {
    private MutableLiveData<BasicBookStoreEntity> entityLiveData;
    private MutableLiveData<Integer> statusLiveData;
    /**
     * Starting cursor value; isFirstPage compares the current cursor against it.
     */
    private final String firstPage = "1";
    private BookStoreRepository repository = new BookStoreRepository();
    private String page = firstPage;
    private boolean loading;
    /**
     * Starts true and turns false only when a non-empty page arrives without a next_page value;
     * nothing in this class sets it back.
     */
    private boolean hasMore = true;

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Created on first use and reused after that, so observers and the response handler always
     * share one instance.
     */
    public MutableLiveData<BasicBookStoreEntity> getEntityLiveData() {
        if (entityLiveData == null) {
            entityLiveData = new MutableLiveData<>();
        }
        return entityLiveData;
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        if (statusLiveData == null) {
            statusLiveData = new MutableLiveData<>();
        }
        return statusLiveData;
    }

    public boolean isFirstPage() {
        return firstPage.equals(page);
    }

    public void loadPage() {
        // Ignores the call while a request is in flight, so rapid calls cannot request the same
        // page twice.
        if (loading) return;
        loading = true;
        addDisposable(mViewModelManager.wrapObservable(repository.getBookStoreData(page))
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        loading = false;
                    }
                })
                .subscribeWith(new BaseObserver<BaseGenericResponse<BasicBookStoreEntity>>() {
                    @Override
                    public void doOnNext(BaseGenericResponse<BasicBookStoreEntity> value) {
                        handleResponse(value);
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        super.onError(throwable);
                        // Runs the base error handling first, then posts status 4.
                        getStatusLiveData().postValue(4);
                    }

                    private void handleResponse(BaseGenericResponse<BasicBookStoreEntity> value) {
                        if (value != null && value.getData() != null) {
                            BasicBookStoreEntity bean = value.getData();
                            // Only a non-empty list is published. For example, next_page "2" sets
                            // the cursor to "2" for the next call; an empty next_page leaves the
                            // cursor unchanged and sets hasMore to false.
                            if (TextUtil.isNotEmpty(bean.getList())) {
                                getEntityLiveData().postValue(bean);
                                //未获取到下一页地址，则认为已到底部
                                if (TextUtil.isNotEmpty(bean.getNext_page())) {
                                    page = bean.getNext_page();
                                } else {
                                    hasMore = false;
                                }
                            } else {
                                // An empty list posts status 3 and leaves both the cursor and
                                // hasMore unchanged.
                                getStatusLiveData().postValue(3);
                            }
                        } else {
                            // A null response or null data posts status 6.
                            getStatusLiveData().postValue(6);
                        }
                    }
                }));
    }
}
