/*
 * Callbacks for a player's exit, show, dismiss and play-state changes.
 */
package unnamed;

public interface PlayStatusListener {

    /**
     * 退出
     */
    void onTerminate();

    /**
     * 展示
     */
    void onShow(boolean isRebound);

    /**
     * 消失
     */
    void onDismiss();

    void updatePlayStatus(boolean isPlaying);
}
