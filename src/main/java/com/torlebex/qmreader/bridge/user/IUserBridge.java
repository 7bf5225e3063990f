package com.torlebex.qmreader.bridge.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

import io.reactivex.Observable;

/**
 * @description 用户账号服务/功能相关的桥接类
 */
public interface IUserBridge {
    /**
     * 是否是段评发表的请求代码
     */
    boolean isParagraphPublishCode(int requestCode);

    /**
     * 是否是段评评论的请求代码
     */
    boolean isParagraphCommentCode(int requestCode);
    /**
     * 获取账号服务提供的rxjava通道，以此可检测用户是否已经登录
     */
    Observable<Boolean> getUserCallLoginWithStart(Context context);

    /**
     * Same as getUserCallLoginWithStart, but without a Context argument.
     */
    Observable<Boolean> getUserCallLogin();

    /**
     * 检测是否用户已登录
     */
    boolean isUserLogin();

    /**
     * 添加用户标签信息
     */
    void addUserTag();

    /**
     * 获取阅读器开始语
     */
    boolean getStartGreet();

    /**
     * Returns the user story tag string. The default implementation returns an empty string.
     */
    String getUserStoryTag();

    /**
     * 获取红包主题色方案id
     */
    String getRedCoinAbTraceId();

    /**
     * 获取红包主题色方案
     */
    String getRedCoinAbTest();

    /**
     * 判断当前用户的会员状态
     *
     * @return true：当前用户已经是VIP用户，false：当前用户不是VIP用户。
     */
    boolean isVip();

    /**
     * 获取书币打赏页的Activity类
     */
    Class getBookRewardActivityClass();


    /**
     * 开启登录引导弹窗
     *
     * @param context       Context
     * @param loginTip      登录引导弹窗文案
     * @param agreementTip  登录协议文本
     * @param from          来源
     * @param dialogDismiss 点击后，关闭当前弹窗
     */
    void startLoginDialogActivity(Context context, String loginTip, CharSequence agreementTip, int from, boolean dialogDismiss);

    /**
     * @param context      Context
     * @param loginTip     登录引导弹窗文案
     * @param agreementTip 登录协议文本
     * @param taskType     任务类型
     * @param from         来源
     * @param supportDark  是否支持暗黑模式
     */
    void startLoginDialogActivity(Context context, String loginTip, CharSequence agreementTip, int taskType, int from, boolean supportDark);

    /**
     * 开启登录引导弹窗
     *
     * @param context      Context
     * @param loginTip     登录引导弹窗文案
     * @param from         来源
     * @param dialogDismis 点击后，弹窗是否关闭
     * @param supportDark  是否支持暗黑模式
     */
    void startLoginDialogActivity(Context context, String loginTip, int from, boolean dialogDismis, boolean supportDark);

    /**
     * 显示获取奖励的dialog弹窗
     */
    void showGetBonusDialog(Activity context, String from);

    /**
     * 活跃度打点
     */
    void activeRecordStatistic();

    /**
     * 设置活跃度任务状态
     *
     * @param newTaskType  任务类型
     * @param subcriredFinish 任务是否完成
     */
    void setActiveSubscribeStatus(int newTaskType, boolean subcriredFinish);

    /**
     * 获取阅读器菜单 书币中心view
     */
    IReaderTopViewBridge getReaderMenuGetCoinView(Context context);

    /**
     * 获取阅读器段首评论相关桥接数据
     */
    IntentCommentBridge getReaderCommentData(Intent intent);

    /**
     * 阅读的UI相关的Presenter
     */
    IUserReaderPresenterBridge getUserReaderPresenter(BaseProjectActivity baseProjectActivity);

    /**
     * 是否显示浮球入口
     */
    boolean canShowVoiceFloatBall(@NonNull Activity activity);

    /**
     * 关注用户
     */
    Observable<Object> followUser(String authorId, String postId);

    /**
     * 提交听书阅读时长
     */
    void saveListenReadTime(String bookId);

    /**
     * 拉取用户特权信息
     */
    void requestAndUpdateUserNobleState();

    /**
     * 拉取用户特权信息
     *
     * @param refreshAllUi true 刷新所有ui展示
     */
    void requestAndUpdateUserNobleState(boolean refreshAllUi);

    /**
     * ai特权，获取对应提醒语音播报地址
     */
    Pair<Integer, String> getFirstListenAiPrompt(String voiceStatusCache);

    /**
     * 网络异常消息播报
     */
    Pair<Integer, String> getNetworkErrorVoiceUrl();

    /**
     * 会员消息播报
     */
    Pair<Integer, String> getVipRemindVoiceUrl();

    /**
     * 时长耗尽消息播报
     */
    Pair<Integer, String> getDurationOverVoiceUrl();

    /**
     * 听书中，时长用完消息播报
     */
    Pair<Integer, String> getListenOverIngVoiceUrl();

    /**
     * 听书结束，时长用完消息播报
     */
    Pair<Integer, String> getListenOverEndVoiceUrl();

    /**
     * 听书开始语音播报
     */
    Pair<Integer, String> getPlayAppStartVoiceUrl();

    /**
     * 主动播放语音
     */
    void playMedia(Pair<Integer, String> voice);
}
