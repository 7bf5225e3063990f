package unnamed;

/**
 * Stand-in for the Shengtian ad SDK's start-up callback (an ad service, not rebuilt here).
 */
public interface InitListener {
    void success();

    void onFail(AdError error);
}
