package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;

import unnamed.DefaultObserver;
import unnamed.VoiceErrorCodes;

/**
 * The opened chapter's text has come: the open is done, and the play info (with this chapter current, and the
 * first voice chosen when none is yet) goes to the page, which hands it to the player; no text is an error.
 */
class ChapterContentObserver extends DefaultObserver<String> {
    private final VoiceViewModel viewModel;
    private final boolean assignToUseLongTextSynVoice;
    private final boolean fromChapterEndListenGuide;
    private final CommonChapter chapter;

    ChapterContentObserver(VoiceViewModel viewModel, boolean assignToUseLongTextSynVoice, boolean fromChapterEndListenGuide,
            CommonChapter chapter) {
        this.viewModel = viewModel;
        this.assignToUseLongTextSynVoice = assignToUseLongTextSynVoice;
        this.fromChapterEndListenGuide = fromChapterEndListenGuide;
        this.chapter = chapter;
    }

    @Override
    public void doOnNext(String content) {
        viewModel.setLoading(false);
        VoiceViewModel.getPlayInfo(viewModel).setCurrentChapter(chapter);
        if (VoiceViewModel.getPlayInfo(viewModel).getVoiceInfo() == null) {
            viewModel.refreshVoiceListPublic();
            viewModel.playFirstVoiceOf(VoiceViewModel.getPlayInfo(viewModel));
        }
        viewModel.getPlayInfoData().setValue(VoiceViewModel.getPlayInfo(viewModel));
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        viewModel.setLoading(false);
        viewModel.getErrorData().setValue(new VoiceErrorCodes.VoiceError(4));
        viewModel.getPlayInfoErrorData().setValue(VoiceViewModel.getPlayInfo(viewModel));
    }
}
