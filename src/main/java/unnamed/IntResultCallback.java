/*
 * Single-method callback that delivers one int result.
 */
package unnamed;

public interface IntResultCallback {
    void onResult(int result);
}
