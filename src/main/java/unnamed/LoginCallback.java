package unnamed;

/**
 * Hears that a login the page asked for succeeded.
 */
public interface LoginCallback {
    void loginSuccess();
}
