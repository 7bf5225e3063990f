package unnamed;

/**
 * The outcome of a WeChat login, for its statistics.
 */
public interface WxLoginListener {
    void onSuccess();

    void onError(String code);
}
