/*
 * Reacts to chapter selections in the player's catalog. Each selection is first reported to two
 * analytics trackers. It then either changes the chapter or, for a restricted non-album book,
 * calls dispatchHeightQuality and returns false. The isAlbum flag set at construction decides
 * which id field carries the chapter id and which branch runs. A separate check tells the list
 * whether a switch is allowed, and shows a toast when it is not.
 */
package com.torlebex.qmreader.commonvoice.ui;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.ReaderStatistics;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.view.adapter.ChapterListAdapter;
import com.torlebex.qmsdk.tools.SetToast;

import unnamed.EventTracker;

/**
 * 章节列表点击回调。
 *
 * <p>两个回调:</p>
 * <br>• onChapterSelected(CommonChapter) — 选中章节播放，并上报点击事件.
 * <br>• validateChapterSwitch() — 校验能否切换章节，不能时提示失败.
 */
public class ChapterClickListener implements ChapterListAdapter.OnChapterClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;
    /**
     * When true, the chapter id goes in audioid, and the selection skips the presenter null and
     * restriction checks.
     */
    public final boolean isAlbum;

    public ChapterClickListener(ListenVoicePlayerFragment fragment, boolean isAlbum) {
        this.fragment = fragment;
        this.isAlbum = isAlbum;
    }

    @Override
    public boolean onChapterSelected(@NonNull CommonChapter chapter) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chapter}, this, changeQuickRedirect, false, 3222,
                new Class[]{CommonChapter.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Tracking runs before any check, so a selection that is then refused is still reported.
        ReaderStatistics.trackClick("listen_catalog_chapter_click");
        // Exactly one of audioid and chapter_id carries the chapter id; the other is sent empty.
        EventTracker.create("Listen_Popup_Click").put("album_id", ListenVoicePlayerFragment.getFragmentSubtitle(fragment))
                .put("audioid", isAlbum ? chapter.getChapterId() : "")
                .put("book_id", ListenVoicePlayerFragment.getFragmentTitle(fragment))
                .put("chapter_id", isAlbum ? "" : chapter.getChapterId())
                .put("page", "listenplayer")
                .put("popup_type", "目录")
                .put("position", "catalog")
                .put("video_id", "")
                .setStatCode("listenplayer_catalog_#_click")
                .setChannels("wlb,SENSORS")
                .sendNow();
        if (!isAlbum) {
            // A restricted presenter stops the selection here: false is returned before any
            // chapter change, playing-flag change or gift-duration refresh.
            if (ListenVoicePlayerFragment.getVoicePresenter(fragment) != null && ListenVoicePlayerFragment.getVoicePresenter(fragment).isRestricted()) {
                ListenVoicePlayerFragment.dispatchHeightQuality(fragment, false, true);
                return false;
            }
            if (ListenVoicePlayerFragment.getVoicePresenter(fragment) != null) {
                // Without a presenter no chapter change happens, yet the playing flag is still
                // cleared and true is returned.
                ListenVoicePlayerFragment.onChapterChanged(fragment, chapter);
            }
            ListenVoicePlayerFragment.setFragmentPlaying(fragment, false);
        } else {
            // Album chapters change without the presenter null check or the restriction check.
            ListenVoicePlayerFragment.onChapterChanged(fragment, chapter);
        }
        ListenVoicePlayerFragment.refreshGiftDuration(fragment);
        return true;
    }

    /**
     * 章节切换前校验.
     *
     * @return true 可切换
     */
    @Override
    public boolean validateChapterSwitch() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3223, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // A missing presenter counts as not switchable.
        boolean canChange = ListenVoicePlayerFragment.getVoicePresenter(fragment) != null && ListenVoicePlayerFragment.getVoicePresenter(fragment).canSwitchChapter();
        if (!canChange) {
            SetToast.setToastStrLong(ReaderApplicationLike.getContext(), "切换章节失败");
        }
        return canChange;
    }
}
