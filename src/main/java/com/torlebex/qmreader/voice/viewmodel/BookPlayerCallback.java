package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.List;

import io.reactivex.subjects.PublishSubject;
import unnamed.BookPlayer;
import unnamed.VoiceErrorCodes;

/**
 * Takes the opened book's chapters into the play info and passes the chapter to open on; a book that could not
 * be opened ends the open with its error.
 */
class BookPlayerCallback implements BookPlayer.OpenCallback {
    private final VoiceViewModel viewModel;
    private final CommonBook book;
    private final PublishSubject<String> subject;
    private final String openChapterId;

    BookPlayerCallback(VoiceViewModel viewModel, CommonBook book, PublishSubject<String> subject, String openChapterId) {
        this.viewModel = viewModel;
        this.book = book;
        this.subject = subject;
        this.openChapterId = openChapterId;
    }

    @Override
    public void onOpened(List<CommonChapter> chapters, String chapterId) {
        VoiceViewModel.getPlayInfo(viewModel).setBook(book);
        VoiceViewModel.getPlayInfo(viewModel).setChapters(chapters);
        subject.onNext(chapterId != null ? chapterId : openChapterId);
        subject.onComplete();
    }

    @Override
    public void onFailed(int code) {
        viewModel.setLoading(false);
        viewModel.getErrorData().postValue(new VoiceErrorCodes.VoiceError(code == 4 ? 4 : 1));
        subject.onError(new IllegalStateException("book " + book.getBookId() + " could not be opened: " + code));
    }
}
