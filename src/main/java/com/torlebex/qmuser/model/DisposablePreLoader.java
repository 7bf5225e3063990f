package com.torlebex.qmuser.model;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

/**
 * A page's data load that may start before the page (PreloadManager.preload): the first subscriber gets what the
 * preload fetched (or is fetching); any later subscriber starts a new load.
 */
public abstract class DisposablePreLoader<T> {
    private Observable<T> preloaded;
    private Disposable preloading;

    public abstract Observable<T> getLoadData();

    public synchronized void startPreload() {
        preloaded = getLoadData().cache();
        preloading = preloaded.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    public void subscribe(Observer<? super T> observer) {
        Observable<T> source;
        synchronized (this) {
            source = preloaded != null ? preloaded : getLoadData();
            preloaded = null;
        }
        source.subscribe(observer);
    }

    public synchronized void dispose() {
        if (preloading != null) {
            preloading.dispose();
        }
        preloaded = null;
    }
}
