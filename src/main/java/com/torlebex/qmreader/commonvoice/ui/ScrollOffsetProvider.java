/*
 * Gives the smooth scroller the pixel offset that brings the playing caption sentence into place.
 * It reads the caption model's paragraph list and play indices. It returns 0 whenever the list,
 * the indices or the child list cannot address a sentence. Otherwise it adds the sentence's top,
 * an 8 dp margin and the fragment's extra offset.
 */
package com.torlebex.qmreader.commonvoice.ui;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.model.VoiceCaptionModel;
import com.torlebex.qmutil.devices.KMScreenUtil;

import java.util.List;

import unnamed.CaptionParagraphEntry;
import unnamed.CaptionSentenceEntry;

/**
 * 字幕滚动偏移计算器。
 *
 * <p>取当前播放段落和子项的位置，加上 dp_8 和 Fragment 提供的额外偏移.</p>
 */
public class ScrollOffsetProvider implements CaptionsLinearSmoothScroller.OffsetCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ListenVoicePlayerFragment fragment;

    public ScrollOffsetProvider(ListenVoicePlayerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 滚动到当前播放字幕的偏移量，无有效位置时为 0.
     */
    @Override
    public int getCaptionScrollOffset() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3183, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }

        // The paragraph list is read from the model's observable data at call time, so it is the
        // latest value posted.
        VoiceCaptionModel voiceCaptions = ListenVoicePlayerFragment.getCaptionShown(fragment).getCaptionModel();
        List<CaptionParagraphEntry> list = (List) ListenVoicePlayerFragment.getCaptionShown(fragment).getCaptionModel().getCaptionData().getValue();
        int playItem = voiceCaptions.getPlayItemIndex();
        int playChildItem = voiceCaptions.getPlayChildIndex();
        // The size check runs before the -1 check; an index of -1 passes the first test and is
        // caught by the second, so get is never called with it.
        if (list == null || list.isEmpty() || list.size() <= playItem) {
            return 0;
        }
        if (playItem == -1 || playChildItem == -1) {
            return 0;
        }

        // For example, playItem 2 and playChildItem 0 need at least 3 paragraphs and a non-null
        // child list holding at least 1 sentence.
        List<CaptionSentenceEntry> childList = list.get(playItem).getChildList();
        if (childList == null || childList.size() <= playChildItem) {
            return 0;
        }
        // dp_8 is converted to pixels on each call, so the margin follows the screen density.
        return childList.get(playChildItem).getTop() + KMScreenUtil.getDimensPx(ReaderApplicationLike.getContext(), R.dimen.dp_8)
                + ListenVoicePlayerFragment.getCaptionExtraOffset(fragment);
    }
}
