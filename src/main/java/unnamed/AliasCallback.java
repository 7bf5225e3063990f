package unnamed;

/**
 * The push service's answer to setting or deleting a push alias.
 */
public interface AliasCallback {
    void onMessage(boolean isSuccess, String message);
}
