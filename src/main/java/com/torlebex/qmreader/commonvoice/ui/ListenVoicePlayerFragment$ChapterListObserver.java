/*
 * Relays each emitted chapter list to the fragment: onChanged casts the raw value to a List and
 * hands it to handleChapters. The cast is unchecked, so element types are not verified at this
 * point.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

/**
 * Forwards chapter lists to updateChapterList unchanged, null included. The book-info observer
 * feeds the same method, so both sources update one list.
 */
public class ListenVoicePlayerFragment$ChapterListObserver implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ListenVoicePlayerFragment fragment;

    public ListenVoicePlayerFragment$ChapterListObserver(ListenVoicePlayerFragment listenVoicePlayerFragment) {
        this.fragment = listenVoicePlayerFragment;
    }

    public void handleChapters(List<CommonChapter> list) {
        // A supported PatchProxy result skips the body, so updateChapterList is not reached for
        // that emission.
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 3154, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        ListenVoicePlayerFragment.updateChapterList(this.fragment, list);
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 3155, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        handleChapters((List) obj);
    }
}
