package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.geometerplus.android.util.UIUtil;

import unnamed.PlayInfoEntity;
import unnamed.PlayerItem;
import unnamed.VoiceManager;

/**
 * Handles play info for play mode 6, with the voice tag keyed by chapter id. Unlike the book-tag
 * observer, it refreshes no voice panel, sets no book name and does not call onPlayInfoLoaded.
 */
public class ListenVoicePlayerFragment$13 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment this$0;

    public ListenVoicePlayerFragment$13(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.this$0 = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3126, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.removeLoadingView();
        ListenVoicePlayerFragment.setChapterTagLoadState(this.this$0, 2);
        ListenVoicePlayerFragment.applyPlayInfo(this.this$0, playInfoEntity);
        ListenVoicePlayerFragment.setPlayMode(this.this$0, 6, playInfoEntity);
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        if (playerItem != null) {
            ListenVoicePlayerFragment.showVoiceTag(this.this$0, VoiceManager.getInstance().getVoiceTag(playInfoEntity.getChapterId(), playerItem.getVoiceId()), "情感", true);
        }
        // The host is bound even when there is no player item.
        ListenVoicePlayerFragment.getPlayerHost(this.this$0).bindPlayInfo(playInfoEntity);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3127, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
