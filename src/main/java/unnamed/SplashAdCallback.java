/*
 * Listener for the stages of a splash ad: load, show, click, dismiss, failure, skip, no ad, and
 * countdown ticks that carry a seconds count.
 */
package unnamed;

public interface SplashAdCallback {

    /**
     * 广告加载成功
     */
    void onAdLoaded();

    /**
     * 广告展示
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告展示完成
     */
    void onAdDismiss();

    /**
     * 广告展示失败
     */
    void onAdFailed();

    void onAdSkip();

    void onNoAD();

    void onCountdown(int countDownSeconds);
}
