package com.torlebex.qmbook.recommend.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmbook.recommend.model.entity.BookShelfSignResponse;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import javax.net.ssl.SSLException;

import unnamed.ApiServiceFactory;
import unnamed.DefaultObserver;
import unnamed.RecommendApi;

/**
 * The bookshelf header's sign-in info from the backend. loadSignInInfo gives the answer on the sign-in LiveData
 * (an error instance when it fails); a failure also gives its code on the exception LiveData (4: the connection
 * failed its SSL check, 1: no network, 6: the backend refused) and the backend's message on the toast LiveData.
 */
public class RecommendViewModel extends KMBaseViewModel {
    private final MutableLiveData<String> kmToastLiveData = new MutableLiveData<>();
    private final MutableLiveData<BookShelfSignResponse> signInLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> exceptionIntLiveData = new MutableLiveData<>();
    private final RecommendApi api = ApiServiceFactory.getInstance().create(RecommendApi.class);
    private boolean firstLoadSignIn = true;
    private boolean signInLoaded;

    public MutableLiveData<String> getKMToastLiveData() {
        return kmToastLiveData;
    }

    public MutableLiveData<BookShelfSignResponse> getSignInLiveData() {
        return signInLiveData;
    }

    public MutableLiveData<Integer> getExceptionIntLiveData() {
        return exceptionIntLiveData;
    }

    /** Whether no sign-in info has been asked for yet. */
    public boolean isFirstLoadSignIn() {
        return firstLoadSignIn;
    }

    public boolean isSignInLoaded() {
        return signInLoaded;
    }

    /** openPush: "1" when the app may notify; isClickFresh: the user pulled the shelf to refresh. */
    public void loadSignInInfo(String openPush, boolean isClickFresh) {
        firstLoadSignIn = false;
        addDisposable(mViewModelManager.transform(api.getSignInInfo(openPush))
                .subscribeWith(new DefaultObserver<BaseGenericResponse<BookShelfSignResponse>>() {
                    @Override
                    public void doOnNext(BaseGenericResponse<BookShelfSignResponse> response) {
                        signInLoaded = response.getData() != null;
                        signInLiveData.setValue(response.getData());
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        kmToastLiveData.setValue(errors.title);
                        signInLiveData.setValue(BookShelfSignResponse.createErrorInstance(errors.title, false));
                        exceptionIntLiveData.setValue(6);
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        signInLiveData.setValue(BookShelfSignResponse.createErrorInstance(e.getMessage(), true));
                        exceptionIntLiveData.setValue(e instanceof SSLException ? 4 : 1);
                    }
                }));
    }
}
