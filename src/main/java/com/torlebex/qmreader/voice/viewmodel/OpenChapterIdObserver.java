/*
 * Completes the open's subject with the chapter id it receives, so the waiting open goes on with
 * it; on error it still completes, with the book's saved chapter id.
 */
package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmservice.reader.entity.CommonBook;

import io.reactivex.subjects.PublishSubject;
import unnamed.DefaultObserver;

/** Passes the chapter the book is to open at on to the open. */
class OpenChapterIdObserver extends DefaultObserver<String> {
    private final VoiceViewModel viewModel;
    private final CommonBook book;
    private final PublishSubject<String> subject;

    OpenChapterIdObserver(VoiceViewModel viewModel, CommonBook book, PublishSubject<String> subject) {
        this.viewModel = viewModel;
        this.book = book;
        this.subject = subject;
    }

    @Override
    public void doOnNext(String chapterId) {
        subject.onNext(chapterId);
        subject.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A null saved id becomes an empty id, so the open receives a value either way.
        subject.onNext(book.getBookChapterId() != null ? book.getBookChapterId() : "");
        subject.onComplete();
    }
}
