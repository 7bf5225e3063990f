/*
 * Callback that reports an integer id with a code string, then signals completion.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(int aid, String retPayCode);

    void onFinished();
}
