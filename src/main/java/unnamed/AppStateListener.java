package unnamed;

/**
 * Told by AppLifecycleOwner when the app comes to the foreground or goes to the background.
 */
public interface AppStateListener {
    void onForeground();

    void onBackground();
}
