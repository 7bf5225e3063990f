package unnamed;

/**
 * 广告请求
 */
public interface AdRequester {

    /**
     * 请求广告
     *
     * @param adRequestInfo     广告的请求参数
     * @param adLoadCallback    广告的加载回调
     * @param adRequestTag      广告的请求标签
     */
    void requestAd(AdData2 adRequestInfo,
                                  AdLoadCallback adLoadCallback,
                                  AdRequestTag adRequestTag);

    /**
     * 广告请求的标签
     */
    interface AdRequestTag {
    }

    /**
     * 广告加载的回调
     */
    interface AdLoadCallback {
        /**
         * 广告加载成功
         *
         * @param response 广告的响应
         */
        void onAdLoaded(AdData2 response);

    }
}
