/*
 * Callback methods that all have empty default bodies, so implementers override only those they
 * need; two are marked for worker threads.
 */
package unnamed

import androidx.annotation.WorkerThread

/*
* 错误回调接口，用于获取异常项
* */
interface ResultCallback  {
    @WorkerThread
    fun onFinished(configList: Map<String, String>?, errorInfo: java.lang.Exception?) {}

    @WorkerThread
    fun onError(configList: Map<String, String>?, errorInfo: java.lang.Exception?) {}

    /** The player's add-to-shelf answers through these two. */
    fun onSuccess(o: Any?) {}

    fun onFailed(value: String?) {}
}
