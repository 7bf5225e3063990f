/*
 * Handles the result of a chapter-list request for one book. On failure it maps the response code
 * to a VoiceError and marks the book's status "3" in the repository for codes 100003 to 100006. It
 * then resets play info, fills it with the returned AudioBook or the original book, and posts it
 * as an error. On success it resets play info and stores chapters and extra info. It then either
 * reports an empty list as an error or starts the album status, album data, audio corner and
 * voice-list requests.
 */
package com.torlebex.qmreader.voice.viewmodel;

import com.torlebex.qmsdk.tools.LogCat;
import com.torlebex.qmservice.reader.entity.AudioBook;
import com.torlebex.qmservice.reader.entity.CommonBook;
import com.torlebex.qmutil.TextUtil;

import java.util.Objects;

import unnamed.ExtraFieldCallback;
import unnamed.VoiceErrorCodes;
import unnamed.ChapterListResult;

class VoiceDataCallback implements ExtraFieldCallback<ChapterListResult> {
    /**
     * Left package-visible so BooleanObserver can reach the view model through this callback.
     */
    final VoiceViewModel viewModel;
    private final CommonBook book;

    VoiceDataCallback(final VoiceViewModel viewModel, final CommonBook bookCommon) {
        this.viewModel = viewModel;
        this.book = bookCommon;
    }

    @Override
    public void onTaskFail(ChapterListResult dataSource, int errorCode) {
        // 根据返回码生成错误信息
        VoiceErrorCodes.VoiceError voiceError;
        int code = dataSource.getCode();
        if (code == 100000) {
            voiceError = new VoiceErrorCodes.VoiceError(4);
        } else if (code == 100001) {
            voiceError = new VoiceErrorCodes.VoiceError(1);

        } else if (code == 100002) {
            voiceError = new VoiceErrorCodes.VoiceError(1);

        } else if (code == 100003) {
            VoiceViewModel.getBookRepository(viewModel).updateBookStatus(book.getBookId(), "3");
            voiceError = new VoiceErrorCodes.VoiceError(2);
        }
        else if (code == 100004 || code == 100005) {// 100004、100005 做同样的处理
            VoiceViewModel.getBookRepository(viewModel).updateBookStatus(book.getBookId(), "3");
            voiceError = new VoiceErrorCodes.VoiceError(3);
        } else if (code == 100006) {
            VoiceViewModel.getBookRepository(viewModel).updateBookStatus(book.getBookId(), "3");
            voiceError = new VoiceErrorCodes.VoiceError(8);
        } else {
            voiceError = new VoiceErrorCodes.VoiceError(1);
        }
        // The VoiceError keeps the raw response code, e.g. 100004 yields error 3 with code 100004,
        // while unknown codes fall back to error 1.
        voiceError.setCode(code);
        viewModel.getErrorData().setValue(voiceError);

        // Play info is reset after the error is set, then given a book so observers of the posted
        // value still see which book failed.
        VoiceViewModel.getPlayInfo(viewModel).reset();
        AudioBook audioBook = dataSource.getAudioBook();
        if (Objects.nonNull(audioBook)) {
            // The returned AudioBook is marked as in the bookshelf before being wrapped as a
            // CommonBook.
            audioBook.setBookInBookshelf(true);
            VoiceViewModel.getPlayInfo(viewModel).setBook(new CommonBook(audioBook));
        } else {
            VoiceViewModel.getPlayInfo(viewModel).setBook(book);
        }
        viewModel.getPlayInfoErrorData().postValue(VoiceViewModel.getPlayInfo(viewModel));
    }

    @Override
    public void onTaskSuccess(ChapterListResult dataSource) {
        // Reset comes first so the chapters, extra info and book applied below start from a
        // cleared play info.
        VoiceViewModel.getPlayInfo(viewModel).reset();
        VoiceViewModel.getPlayInfo(viewModel).setChapters(VoiceViewModel.toCommonChaptersFor(viewModel, true, dataSource.getChapters(), null));
        VoiceViewModel.getPlayInfo(viewModel).setExtraInfo(dataSource.getExtraInfo());
        VoiceViewModel.applyChapterListFor(viewModel, book, dataSource);
        // This flag alone decides between the error path and the follow-up requests.
        boolean isEmptyData = TextUtil.isEmpty(dataSource.getChapters());
        LogCat.d("VoiceViewModel", "AlbumPlayer initVoiceData  " + "章节列表返回数据： " +

                        !isEmptyData );
        if (isEmptyData) {
            viewModel.getBookData().setValue(VoiceViewModel.getPlayInfo(viewModel).getBook());
            viewModel.getErrorData().setValue(new VoiceErrorCodes.VoiceError(1));
            viewModel.getPlayInfoErrorData().postValue(VoiceViewModel.getPlayInfo(viewModel));
        } else {
            VoiceViewModel.requestAlbumStatusFor(viewModel);
            VoiceViewModel.loadAlbumDataFor(viewModel, book.getBookId());
            viewModel.updateAudioCorner(VoiceViewModel.getPlayInfo(viewModel).getBook());
            // The voice-list request passes false, and its true result triggers the default voice
            // download through BooleanObserver.
            VoiceViewModel.fetchVoiceListObservableFor(viewModel, false).subscribe(new BooleanObserver(this));
        }
    }
}
