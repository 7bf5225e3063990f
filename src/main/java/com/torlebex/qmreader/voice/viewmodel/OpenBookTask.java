package com.torlebex.qmreader.voice.viewmodel;

/** Takes the book's paywall (pay status, first paid chapter) into the book being listened to, on the main thread. */
class OpenBookTask implements Runnable {
    private final VoiceViewModel viewModel;
    private final String bookId;
    private final String payStatus;
    private final int chapterSort;

    OpenBookTask(VoiceViewModel viewModel, String bookId, String payStatus, int chapterSort) {
        this.viewModel = viewModel;
        this.bookId = bookId;
        this.payStatus = payStatus;
        this.chapterSort = chapterSort;
    }

    @Override
    public void run() {
        viewModel.applyPaywall(bookId, payStatus, chapterSort);
    }
}
