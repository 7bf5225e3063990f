package com.torlebex.qmsdk.base.repository;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.CacheStorage;
import unnamed.SharedPrefsHelper;

/**
 * The base of the app's view models: the models it uses, and every request bound through mViewModelManager is
 * disposed when the view model is cleared.
 */
public class KMBaseViewModel extends ViewModel {
    public final CompositeDisposable mDisposables = new CompositeDisposable();
    public final List<Object> mModels = new ArrayList<>();
    public final ViewModelManager mViewModelManager = new ViewModelManager();
    private final MutableLiveData<Integer> exceptionIntLiveData = new MutableLiveData<>();
    /** A message for the page to show (a request's failure). */
    public final MutableLiveData<String> messageLiveData = new MutableLiveData<>();

    /** The messages to toast (messageLiveData, under the name the user pages call it by). */
    public MutableLiveData<String> getKMToastLiveData() {
        return messageLiveData;
    }

    /** The outcome codes of the view model's requests, which its page turns into messages. */
    public MutableLiveData<Integer> getExceptionIntLiveData() {
        return exceptionIntLiveData;
    }

    public void addModel(Object model) {
        mModels.add(model);
    }

    public void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mDisposables.clear();
        mModels.clear();
    }

    /** Binds requests to the view model's lifetime; apply and transform also run them on io, answering on main. */
    public class ViewModelManager {
        public <T> Observable<T> bind(Observable<T> observable) {
            return observable.doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    mDisposables.add(disposable);
                }
            });
        }

        public <T> Observable<T> apply(Observable<T> observable) {
            return bind(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
        }

        public <T> Observable<T> transform(Observable<T> observable) {
            return apply(observable);
        }

        public <T> Observable<T> bindObservable(Observable<T> observable) {
            return bind(observable);
        }

        public <T> Observable<T> bindRequest(Observable<T> observable) {
            return bind(observable);
        }

        public <T> Observable<T> track(Observable<T> observable) {
            return bind(observable);
        }

        public <T> Observable<T> wrapObservable(Observable<T> observable) {
            return bind(observable);
        }

        public <T> Observable<T> execute(Observable<T> observable) {
            return bind(observable);
        }

        public <T> Observable<T> load(Observable<T> observable) {
            return bind(observable);
        }

        public CacheStorage getCacheStorage(Context context, String name) {
            return SharedPrefsHelper.getInstance().getCacheStorage(context, name);
        }
    }
}
