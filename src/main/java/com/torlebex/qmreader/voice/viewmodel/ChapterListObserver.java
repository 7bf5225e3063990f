/*
 * When a freshly loaded audio chapter list is non-empty and at least as long as the current one,
 * it replaces the view model's chapter list. The current chapter is then re-pointed at the
 * matching chapter from the new list.
 */
package com.torlebex.qmreader.voice.viewmodel;

import android.text.TextUtils;

import com.torlebex.qmreader.bookinfo.entity.AudioChapter;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import java.util.List;

import unnamed.DefaultObserver;

class ChapterListObserver extends DefaultObserver<List<AudioChapter>> {
    private final VoiceViewModel viewModel;

    ChapterListObserver(final VoiceViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void doOnNext(List<AudioChapter> audioChapters) {
        if (audioChapters.size() > 0) {
            List<CommonChapter> localChapters = VoiceViewModel.getPlayInfo(viewModel).getChapters();
            // Shorter lists are ignored: with 40 local chapters and 30 fetched, the 40 stay.
            if (audioChapters.size() >= localChapters.size()) {
                VoiceViewModel.getPlayInfo(viewModel).setChapters(VoiceViewModel.toCommonChaptersFor(viewModel, true, audioChapters, null));
                String chapterId = VoiceViewModel.getPlayInfo(viewModel).getCurrentChapter().getChapterId();
                if (!TextUtils.isEmpty(chapterId)) {
                    CommonChapter commonChapter = viewModel.findLoadedChapter(chapterId);
                    // If no loaded chapter matches the id, the old current chapter object is kept.
                    if (commonChapter != null) {
                        VoiceViewModel.getPlayInfo(viewModel).setCurrentChapter(commonChapter);
                    }
                }
            }
        }
    }
}
