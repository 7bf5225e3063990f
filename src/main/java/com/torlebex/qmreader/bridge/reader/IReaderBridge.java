/*
 * Declares what the reader module asks of its host through one bridge, made generic in the player
 * listener type T. The player and SharedPreferences listeners are registered and unregistered
 * through matching add and remove methods. Domain handling has two parts: markDomainRequest
 * records how a request to a domain ended, including whether it was a CDN failure and the
 * exception, and replaceDomain returns a non-null rewritten domain. Dialog methods report back
 * through Kotlin function types that return Unit, so Kotlin lambdas can be passed straight in.
 */
package com.torlebex.qmreader.bridge.reader;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;
import com.torlebex.qmres.dialog.KMDialogHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import unnamed.IBridge;

/**
 * @description 阅读的基础服务/功能相关的桥接类
 */
public interface IReaderBridge<T> extends IBridge {
    /**
     * Set-up entry point of the bridge; the contract itself puts no order on it relative to the
     * other methods.
     */
    void init();

    /**
     * 获取EventBusBridge对象
     */
    @NonNull
    IEventBusBridge getEventBusBridge();

    /**
     * 监听cdn宽带网络情况
     *
     * @param country 国家
     * @param ip      ip地址
     */
    void detectCDNNet(String country, Object ip);


    /**
     * 获取阅读模块路由后缀
     */
    String getReaderRouterPath();

    /**
     * 标记域名请求结果
     */
    void markDomainRequest(String domain, boolean isFailCDN, Exception exception);

    /**
     * 替换domain
     */
    @NonNull
    String replaceDomain(String shortstoryRealDomain);

    /**
     * 显示自定义Toast
     */
    void setCustomToast(Context view, String imageSpan, String closeImageSpan, boolean cannotShowMyWifiDialogMsg, int autoRefillView, int autoRefillActivity);

    /**
     * b播放器添加状态监听器
     *
     * @param playerListener 播放器监听器
     */
    void addPlayerListener(T playerListener);

    /**
     * Registers a change listener on the bridge's preference cache; pair each call with
     * removeSpCacheListener passing the same listener instance.
     */
    void addSpCacheListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);

    void removeSpCacheListener(SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener);

    /**
     * b播放器移除状态监听器
     *
     * @param playerListener 播放器监听器
     */
    void removePlayerListener(T playerListener);

    /**
     * 获取用户账号ID
     */
    String getUserAccountID();

    /**
     * 是否显示浮球入口
     */
    boolean canShowVoiceFloatBall(@NonNull Activity activity);

    /**
     * 显示书架分组的弹窗
     */
    void showBookShelfGroupViewDialog(KMDialogHelper kmDialogHelper, boolean selected, long bookId, Function1<KMBookGroup, Unit> clickCreateFolder, Function1<List<KMBookGroup>, Unit> groupSelectedAction, Function0<Unit> onDismiss);

    /**
     * Opens the dialog for creating a bookshelf group, given the groups that already exist;
     * createFolderResult is called with a group and a Boolean and returns Unit for Kotlin callers.
     */
    void showCreateBookShelfGroupDialog(KMDialogHelper kmDialogHelper, List<KMBookGroup> bookGroups, Function2<KMBookGroup, Boolean, Unit> createFolderResult);
}
