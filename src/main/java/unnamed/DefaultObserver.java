package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlebex.qmsdk.base.entity.BaseResponse;

import io.reactivex.observers.DisposableObserver;

/**
 * The base observer of every request: an answer that carries server errors goes to onResponseError
 * (which shows the error title as a toast unless toastWhenResponseError says no), every other item
 * to doOnNext, and a failure (no answer) to onNetError. Being a Disposable, it can be registered
 * with a view model in onStart.
 */
public abstract class DefaultObserver<T> extends DisposableObserver<T> {

    public abstract void doOnNext(T t);

    @Override
    public void onStart() {
    }

    @Override
    public void onNext(T t) {
        if (t instanceof BaseResponse && ((BaseResponse) t).getErrors() != null) {
            onResponseError(((BaseResponse) t).getErrors());
        } else {
            doOnNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        onNetError(e);
    }

    @Override
    public void onComplete() {
    }

    public void onNetError(Throwable e) {
    }

    public void onResponseError(BaseResponse.Errors errors) {
        if (toastWhenResponseError() && errors != null && !TextUtils.isEmpty(errors.title)) {
            final String title = errors.title;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(NetworkUtil.appContext(), title, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public boolean toastWhenResponseError() {
        return true;
    }
}
