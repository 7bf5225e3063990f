package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmutil.TextUtil;

import org.geometerplus.android.util.UIUtil;

import unnamed.PlayInfoEntity;
import unnamed.PlayerItem;
import unnamed.VoiceManager;

/**
 * Handles play info for play mode 4. It follows the regular flow but shows a voice tag looked up
 * by book id instead of downloading a voice.
 */
public class ListenVoicePlayerFragment$12 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment this$0;

    public ListenVoicePlayerFragment$12(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.this$0 = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3124, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.removeLoadingView();
        // Only the book-tag load state is marked here. The other load states are left as they are.
        ListenVoicePlayerFragment.setBookTagLoadState(this.this$0, 2);
        ListenVoicePlayerFragment.applyPlayInfo(this.this$0, playInfoEntity);
        ListenVoicePlayerFragment.setPlayMode(this.this$0, 4, playInfoEntity);
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        if (playerItem != null) {
            // The tag is keyed by book id and voice id, and shown with a fixed label and true.
            ListenVoicePlayerFragment.showVoiceTag(this.this$0, VoiceManager.getInstance().getVoiceTag(playInfoEntity.getBookId(), playerItem.getVoiceId()), "情感", true);
            ListenVoicePlayerFragment.refreshVoicePanel(this.this$0, playInfoEntity);
        }
        // Same fill-once rule as the regular observer: an existing book name is kept.
        if (TextUtil.isEmpty(this.this$0.bookDetail.getText().toString()) && TextUtil.isNotEmpty(playInfoEntity.getBook().getBookName())) {
            this.this$0.bookDetail.setText(playInfoEntity.getBook().getBookName());
            this.this$0.bookDetail.setVisibility(0);
        }
        ListenVoicePlayerFragment.getPlayerHost(this.this$0).bindPlayInfo(playInfoEntity);
        ListenVoicePlayerFragment.onPlayInfoLoaded(this.this$0);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3125, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
