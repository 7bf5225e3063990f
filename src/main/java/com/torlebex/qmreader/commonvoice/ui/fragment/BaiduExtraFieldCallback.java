/*
 * Stores the extra-field entity from an asynchronous task on the player fragment. onTaskSuccess
 * and onTaskFail cast the untyped payload and forward it to the typed handlers. On success, the
 * handler also fills in the current chapter and pushes the entity to the ad bridge if one exists.
 * Failure does nothing.
 */
package com.torlebex.qmreader.commonvoice.ui.fragment;

import com.torlebex.qmreader.bridge.ad.entity.BaiduExtraFieldBridgeEntity;

import unnamed.PlayInfoEntity;
import unnamed.TaskCallback;

/**
 * 百度扩展字段请求回调
 */
public class BaiduExtraFieldCallback implements TaskCallback {
    private final VoicePlayerFragment fragment;
    private final PlayInfoEntity playInfo;

    public BaiduExtraFieldCallback(VoicePlayerFragment fragment, PlayInfoEntity playInfo) {
        this.fragment = fragment;
        this.playInfo = playInfo;
    }

    public void onExtraFieldFail(BaiduExtraFieldBridgeEntity dataSource, int code) {
    }

    public void onExtraFieldSuccess(BaiduExtraFieldBridgeEntity dataSource) {
        fragment.setBaiduExtraField(dataSource);
        try {
            // The value has the form "chapterName,index", where index is the current chapter's
            // position in the chapter list, for example "Intro,3"; indexOf gives -1 when the
            // chapter is absent. Any exception is swallowed, such as a null book or chapter list.
            // The entity then stays stored on the fragment but is not pushed to the bridge.
            fragment.getBaiduExtraField().setPage_ctnts_l1(playInfo.getBook().getBookChapterName() + "," + playInfo.getChapterList().indexOf(playInfo.getCurrentChapter()));
            if (fragment.getAdBridge() != null) {
                fragment.getAdBridge().updateVoiceBaiDuFileEntity(fragment.getBaiduExtraField());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onTaskFail(Object dataSource, int code) {
        onExtraFieldFail((BaiduExtraFieldBridgeEntity) dataSource, code);
    }

    @Override
    public void onTaskSuccess(Object dataSource) {
        onExtraFieldSuccess((BaiduExtraFieldBridgeEntity) dataSource);
    }
}
