package unnamed;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 同步和异步请求方式
 */

public interface HttpCall<T> extends Cloneable {
    /**
     * 真正请求
     ***/
    Request request();

    /**
     * 同步请求
     ***/
    Response<T> execute() throws IOException;

    /**
     * 异步请求
     ***/
    void enqueue(Callback<T> cb);

    /**
     * 是否取消了
     **/
    boolean isCanceled();

    /**
     * 取消了请求
     ***/
    void cancel();

    /**
     * HttpCall是否执行了
     ***/
    boolean isExecuted();

    /**
     * 用于重新进行请求
     ***/
    HttpCall<T> clone();
}
