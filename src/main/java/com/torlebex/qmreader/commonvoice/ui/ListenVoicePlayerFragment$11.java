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
 * Handles play info for the regular voice mode. It ends loading, applies the info, and makes sure
 * the chosen voice is on the device before playing.
 */
public class ListenVoicePlayerFragment$11 implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment this$0;

    public ListenVoicePlayerFragment$11(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.this$0 = listenVoicePlayerFragment;
    }

    public void handlePlayInfo(PlayInfoEntity playInfoEntity) {
        if (PatchProxy.proxy(new Object[]{playInfoEntity}, this, changeQuickRedirect, false, 3122, new Class[]{PlayInfoEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        UIUtil.removeLoadingView();
        ListenVoicePlayerFragment.setVoiceLoadState(this.this$0, 2);
        ListenVoicePlayerFragment.applyPlayInfo(this.this$0, playInfoEntity);
        ListenVoicePlayerFragment.getViewModel(this.this$0).getPlayState().setStatus(1);
        ListenVoicePlayerFragment.getViewModel(this.this$0).getPlayState().setPlayInfo(playInfoEntity);
        PlayerItem playerItem = playInfoEntity.getPlayerItem();
        ListenVoicePlayerFragment.setVoiceInfoList(this.this$0, playInfoEntity.getVoiceInfoList());
        // Without a player item, the voice selection and panel stay unchanged. The book name, host
        // binding and loaded callback still run.
        if (playerItem != null) {
            // A voice already downloaded is used at once. Otherwise a download is requested, and
            // onVoiceReady runs only if it reports success.
            if (VoiceManager.getInstance().isVoiceDownloaded(playerItem.getVoiceId())) {
                ListenVoicePlayerFragment.onVoiceReady(this.this$0, playInfoEntity);
            } else {
                // The second argument is the negation of isSilentRequest.
                ListenVoicePlayerFragment.getViewModel(this.this$0).requestVoice(playerItem.getVoiceId(), !ListenVoicePlayerFragment.isSilentRequest(this.this$0), false).subscribe(new ListenVoicePlayerFragment$11$VoiceDownloadObserver(this, playInfoEntity));
            }
            ListenVoicePlayerFragment.updateSelectedVoice(this.this$0, playerItem.getVoiceType(), playerItem.getVoiceId());
            ListenVoicePlayerFragment.refreshVoicePanel(this.this$0, playInfoEntity);
        }
        // Sets the book name only when nothing has filled it yet, so a name from the book-info
        // observer is not overwritten.
        if (TextUtil.isEmpty(this.this$0.bookDetail.getText().toString()) && TextUtil.isNotEmpty(playInfoEntity.getBook().getBookName())) {
            this.this$0.bookDetail.setText(playInfoEntity.getBook().getBookName());
            this.this$0.bookDetail.setVisibility(0);
        }
        ListenVoicePlayerFragment.getPlayerHost(this.this$0).bindPlayInfo(playInfoEntity);
        ListenVoicePlayerFragment.onPlayInfoLoaded(this.this$0);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3123, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handlePlayInfo((PlayInfoEntity) obj);
    }
}
