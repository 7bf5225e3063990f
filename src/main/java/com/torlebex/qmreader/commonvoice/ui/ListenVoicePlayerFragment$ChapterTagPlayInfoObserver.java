/*
 * Handles play info in chapter-tag mode. The steps match the book-tag observer up to the voice
 * tag, but this one passes play mode 6 and looks up the voice tag by chapter id. It does not
 * refresh the voice panel, fill the book name or call onPlayInfoLoaded.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.geometerplus.android.util.UIUtil;

import unnamed.PlayInfoEntity;
import unnamed.PlayerItem;
import unnamed.VoiceManager;

public class ListenVoicePlayerFragment$ChapterTagPlayInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$ChapterTagPlayInfoObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3126, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.removeLoadingView();
        // Only the chapter-tag load state is set; the book-tag and voice load states are left
        // alone.
        ListenVoicePlayerFragment.setChapterTagLoadState(this.fragment, 2);
        ListenVoicePlayerFragment.applyPlayInfo(this.fragment, playInfoEntity);
        ListenVoicePlayerFragment.setPlayMode(this.fragment, 6, playInfoEntity);
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        if (playerItem != null) {
            // The tag lookup uses the chapter id, not the book id, together with the item's voice
            // id.
            ListenVoicePlayerFragment.showVoiceTag(this.fragment, VoiceManager.getInstance().getVoiceTag(playInfoEntity.getChapterId(), playerItem.getVoiceId()), "情感", true);
        }
        // The info is bound to the host even when there is no player item.
        ListenVoicePlayerFragment.getPlayerHost(this.fragment).bindPlayInfo(playInfoEntity);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3127, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
