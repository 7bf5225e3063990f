package unnamed;

/**
 * Hears how a login that a page asked for ended.
 */
public interface LoginListener {
    void loginSuccess();

    void onCancel();
}
