package unnamed;

import com.torlebex.qmsdk.tools.LogCat;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a task once after a delay, off the main thread; disposing the answer cancels it.
 */
public class TaskScheduler {

    public static <T> Disposable schedule(long delay, TimeUnit unit, final DelayedTask<T> task) {
        return Observable.timer(delay, unit, Schedulers.io()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long tick) {
                task.execute();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                LogCat.e(throwable);
            }
        });
    }
}
