/*
 * Stand-in for the dictionary SDK's callback (the SDK is not served by any registry): a lookup's answer or failure.
 */
package unnamed;

public interface DictCallback {
    void onSuccess(DictResponse response);

    void onFailed(int errorCode, String errorMessage);
}
