/*
 * Loads the feedback issue list for observers: loadIssueList subscribes an observer to the
 * preloader. On each emission the observer posts the response to responseLiveData, or posts an
 * integer code to the inherited exception LiveData when the data is null or an error arrives. The
 * preloader and the response LiveData are both reached through getters that create them on first
 * use. Each method begins with a PatchProxy check; when it reports the call as supported, the
 * method returns at once and its own body is skipped, and the getters return the proxy's result
 * instead.
 */
package com.torlebex.qmuser.feedback.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmuser.feedback.model.preload.IssueListPreLoader;
import com.torlebex.qmuser.feedback.model.response.IssueListResponse;

import unnamed.DefaultObserver;
import unnamed.PreLoaderFactory;

public class IssueListViewModel extends KMBaseViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until getResponseLiveData first runs, so read it through that getter.
     */
    public MutableLiveData<IssueListResponse> responseLiveData;

    /**
     * Filled from PreLoaderFactory when the view model is built; getPreLoader builds a plain
     * IssueListPreLoader only if this field is null.
     */
    public IssueListPreLoader preLoader = PreLoaderFactory.create(IssueListPreLoader.class);

    public void loadIssueList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31135, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Each call subscribes a fresh observer, which reacts only to what the preloader emits to
        // it.
        getPreLoader().subscribe(new DefaultObserver<IssueListResponse>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doOnNext(IssueListResponse issueListData) {
                if (PatchProxy.proxy(new Object[]{issueListData}, this, changeQuickRedirect, false, 31132, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse(issueListData);
            }

            public void onResponse(IssueListResponse issueListData) {
                if (PatchProxy.proxy(new Object[]{issueListData}, this, changeQuickRedirect, false, 31130, new Class[]{IssueListResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A null response posts code 6 instead of data, so observers of the response
                // LiveData receive nothing for that load.
                if (issueListData == null || IssueListViewModel.this.getResponseLiveData() == null) {
                    IssueListViewModel.this.getExceptionIntLiveData().postValue(6);
                } else {
                    // postValue hands the value over to the main thread, so this works on whatever
                    // thread the preloader emits.
                    IssueListViewModel.this.getResponseLiveData().postValue(issueListData);
                }
            }

            @Override
            public void onError(Throwable t) {
                if (PatchProxy.proxy(new Object[]{t}, this, changeQuickRedirect, false, 31131, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Runs the base observer's error handling first, then posts code 4.
                super.onError(t);
                if (IssueListViewModel.this.getExceptionIntLiveData() != null) {
                    IssueListViewModel.this.getExceptionIntLiveData().postValue(4);
                }
            }

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31129, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                super.onStart();
                // Registers this observer with the view model so it is tracked along with the view
                // model's other disposables.
                IssueListViewModel.this.addDisposable(this);
            }
        });
    }

    public MutableLiveData<IssueListResponse> getResponseLiveData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31133, new Class[0], MutableLiveData.class);
        if (result.isSupported) {
            return (MutableLiveData) result.result;
        }
        if (this.responseLiveData == null) {
            this.responseLiveData = new MutableLiveData();
        }
        return this.responseLiveData;
    }

    public IssueListPreLoader getPreLoader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31134, new Class[0], IssueListPreLoader.class);
        if (result.isSupported) {
            return (IssueListPreLoader) result.result;
        }
        if (this.preLoader == null) {
            this.preLoader = new IssueListPreLoader();
        }
        return this.preLoader;
    }
}
