package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests: work on the io scheduler, results on the main thread. The static
 * transformers (four names, one job) go in compose(); the instance methods wrap an Observable.
 */
public class RxTransformers {
    private static final RxTransformers INSTANCE = new RxTransformers();

    public static RxTransformers getInstance() {
        return INSTANCE;
    }

    public <T> Observable<T> applySchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Work and results both stay off the main thread.
     */
    public <T> Observable<T> applyBackgroundSchedulers(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return INSTANCE.applySchedulers(upstream);
            }
        };
    }

    public static <T> ObservableTransformer<T, T> defaultTransformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> responseTransformer() {
        return applySchedulers();
    }
}
