/*
 * Applies a book-tag play info result to the fragment. handlePlayInfo clears the loading view,
 * sets the book-tag load state and applies the info, then passes play mode 4 with the info. When a
 * player item exists, it shows the voice tag and refreshes the voice panel. It then fills the book
 * name if it is still empty, binds the info to the player host and calls onPlayInfoLoaded.
 */
package com.torlebex.qmreader.commonvoice.ui;

import android.view.View;
import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmutil.TextUtil;

import org.geometerplus.android.util.UIUtil;

import unnamed.PlayInfoEntity;
import unnamed.PlayerItem;
import unnamed.VoiceManager;

public class ListenVoicePlayerFragment$BookTagPlayInfoObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$BookTagPlayInfoObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3124, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The loading view is removed before any other update.
        UIUtil.removeLoadingView();
        ListenVoicePlayerFragment.setBookTagLoadState(this.fragment, 2);
        ListenVoicePlayerFragment.applyPlayInfo(this.fragment, playInfoEntity);
        ListenVoicePlayerFragment.setPlayMode(this.fragment, 4, playInfoEntity);
        // Without a player item there is no voice id, so the voice tag and the panel are left as
        // they were.
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        if (playerItem != null) {
            // The tag is looked up by book id and the item's voice id, and shown with a fixed
            // label.
            ListenVoicePlayerFragment.showVoiceTag(this.fragment, VoiceManager.getInstance().getVoiceTag(playInfoEntity.getBookId(), playerItem.getVoiceId()), "情感", true);
            ListenVoicePlayerFragment.refreshVoicePanel(this.fragment, playInfoEntity);
        }
        // The name is written only when the text is still empty, so a name already set by the book
        // info observer takes priority.
        if (TextUtil.isEmpty(this.fragment.bookDetail.getText().toString()) && TextUtil.isNotEmpty(playInfoEntity.getBook().getBookName())) {
            this.fragment.bookDetail.setText(playInfoEntity.getBook().getBookName());
            this.fragment.bookDetail.setVisibility(View.VISIBLE);
        }
        // The host is bound only after the fragment has been updated, and onPlayInfoLoaded runs
        // last.
        ListenVoicePlayerFragment.getPlayerHost(this.fragment).bindPlayInfo(playInfoEntity);
        ListenVoicePlayerFragment.onPlayInfoLoaded(this.fragment);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3125, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
