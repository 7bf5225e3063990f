package unnamed;

/**
 * 类描述：签到接口
 */

public interface SignInView {
    /**
     * This is the contract the sign-in page implements. Callers drive loading, refresh, banner,
     * login-layout and red-point state through these calls.
     */
    boolean checkIsLoadSignIn();

    boolean isFirstLoadSignIn();

    void getSignInInfo(boolean isAutoRefresh);
    /**
     * 签到页刷新
     *
     * @param isRefresh
     */
    void isRefresh(boolean isRefresh);

    /**
     * 设置横幅可见状态
     *
     * @param show 横幅是否可见
     */
    void setBannerVisibility(boolean show);
    /**
     * 传递横幅是否正在播放的状态
     */
    void setBannerPlaying(boolean isPlaying);


    /**
     * 设置登录布局的可见性
     *
     * @param status 可见状态
     */
    void setLoginLayoutVisibility(int status);

    /**
     * 隐藏红点提示
     */
    void hideRedPoint();

    /**
     * 开始请求横幅数据
     */
    void getBannerData();

    /**
     * 横幅上出现书籍时上报统计
     */
    void setBannerBookShowStat();

    /**
     * 书架编辑模式：编辑时不响应登录点击
     */
    void setEditMode(boolean editMode);
}
