package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that hands every item, an answer with server errors too, to doOnNext (the caller reads the answer
 * itself); a failure (no answer) is logged, for subclasses that also handle it.
 */
public abstract class BaseObserver<T> extends DisposableObserver<T> {

    public abstract void doOnNext(T t);

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onError(Throwable e) {
        LogCat.e(e);
    }

    @Override
    public void onComplete() {
    }
}
