/*
 * Takes the result of an asynchronous task. On success it stores the returned extra-field entity
 * on the player fragment, tags the entity with the current chapter name and play-list position,
 * and passes it to the fragment's voice ad manager when one is attached. The fragment and play
 * info are captured at construction and read only when a callback fires. Failures go to a handler
 * that does nothing.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;

import unnamed.PlayInfoEntity;
import unnamed.TaskCallback;

/**
 * 百度扩展字段任务回调。
 *
 * <p>成功时保存扩展字段实体，补写章节信息，并通知广告管理器更新；失败时不做处理。</p>
 */
public class BaiduTaskCallback implements TaskCallback {
    /**
     * Patch hook checked at the top of each method; when the patch proxy reports a call as
     * handled, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;
    public final PlayInfoEntity playInfo;

    /**
     * 构造函数。
     *
     * @param fragment Player Fragment 实例
     * @param playInfo 播放数据实体，用于补写章节名和章节索引
     */
    public BaiduTaskCallback(ListenVoicePlayerFragment fragment, PlayInfoEntity playInfo) {
        this.fragment = fragment;
        this.playInfo = playInfo;
    }

    @Override
    public void onTaskSuccess(Object data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3178,
                new Class[]{Object.class}, void.class).isSupported) {
            return;
        }
        // The task is expected to deliver the entity type; any other payload throws
        // ClassCastException at this cast, which sits outside the try block below.
        onBaiduEntityReady((BaiduExtraFieldBridgeEntity) data);
    }

    @Override
    public void onTaskFail(Object failData, int errorCode) {
        if (PatchProxy.proxy(new Object[]{failData, errorCode}, this, changeQuickRedirect, false, 3177,
                new Class[]{Object.class, int.class}, void.class).isSupported) {
            return;
        }
        // failData may be null; casting null succeeds and passes null on to the handler.
        onBaiduRequestFailed((BaiduExtraFieldBridgeEntity) failData, errorCode);
    }

    /**
     * 处理百度扩展字段任务成功回调。
     *
     * <p>将扩展字段实体写入 Fragment，同时补写 `page_ctnts_l1`（章节名 + 章节索引），
     * 并通知广告管理器更新百度文件实体。
     *
     * @param dataSource 百度扩展字段实体
     */
    public void onBaiduEntityReady(BaiduExtraFieldBridgeEntity dataSource) {
        if (PatchProxy.proxy(new Object[]{dataSource}, this, changeQuickRedirect, false, 3176,
                new Class[]{BaiduExtraFieldBridgeEntity.class}, void.class).isSupported) {
            return;
        }

        // The entity is stored before the try block, so it stays on the fragment even if building
        // the chapter string or the ad update throws.
        ListenVoicePlayerFragment.setBaiduExtraField(fragment, dataSource);
        try {
            // The value is the chapter name, a comma, then the index of the current item in the
            // play list. For example, chapter "Ch 3" at position 2 gives "Ch 3,2", and an item not
            // in the list gives "Ch 3,-1". Any exception here, such as a null chapter, is
            // swallowed and also skips the ad update.
            ListenVoicePlayerFragment.getBaiduExtraField(fragment).setPage_ctnts_l1(
                    playInfo.getChapter().getBookChapterName() + "," + playInfo.getList().indexOf(playInfo.getCurrentItem()));
            // The ad manager is read again from the fragment, and the update is skipped when none
            // is attached.
            if (ListenVoicePlayerFragment.getVoiceAdManager2(fragment) != null) {
                ListenVoicePlayerFragment.getVoiceAdManager2(fragment).updateVoiceBaiDuFileEntity(ListenVoicePlayerFragment.getBaiduExtraField(fragment));
            }
        } catch (Exception e) {
            // no-op
        }
    }

    /**
     * 处理百度扩展字段请求失败回调，不做处理。
     *
     * @param dataSource 百度扩展字段实体，可能为 null
     * @param errorCode  错误码
     */
    public void onBaiduRequestFailed(BaiduExtraFieldBridgeEntity dataSource, int errorCode) {
        // no-op
    }
}
