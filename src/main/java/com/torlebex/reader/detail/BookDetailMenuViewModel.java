package com.torlebex.reader.detail;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.reader.db.ReaderDBHelper;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmservice.reader.entity.KMBook;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The book detail footer's state: whether the book is on the shelf (BookDetailFootView's STATUS_* codes), adding it,
 * and the book to open. The book's download is not part of this build, so no download code is ever posted.
 */
public class BookDetailMenuViewModel extends KMBaseViewModel {
    /** A shelf addition the user asked for (ReaderCommonUtil.handleAddBookShelfType: 100 and up). */
    public static final int ADD_TYPE_DETAIL = 101;

    private final MutableLiveData<Integer> shelfStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> downloadStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> toastResLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> kmToastLiveData = new MutableLiveData<>();
    private KMBook book;

    public MutableLiveData<Integer> getShelfStatusLiveData() {
        return shelfStatusLiveData;
    }

    public MutableLiveData<Integer> getDownloadStatusLiveData() {
        return downloadStatusLiveData;
    }

    public MutableLiveData<Integer> getToastResLiveData() {
        return toastResLiveData;
    }

    public MutableLiveData<String> getKMToastLiveData() {
        return kmToastLiveData;
    }

    public void setBookInfo(KMBook book, String params) {
        this.book = book;
    }

    /** Looks the book up on the shelf: HAVE_BOOKSHELF when it is there, IDLE when not. */
    public Disposable checkBookInShelf() {
        return ReaderDBHelper.getInstance().getKMBookDBProvider().queryAllBooks()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(books -> shelfStatusLiveData.setValue(contains(books)
                        ? BookDetailFootView.STATUS_HAVE_BOOKSHELF : BookDetailFootView.STATUS_IDLE),
                        error -> shelfStatusLiveData.setValue(BookDetailFootView.STATUS_IDLE));
    }

    private boolean contains(List<KMBook> books) {
        for (KMBook shelved : books) {
            if (shelved.getBookId().equals(book.getBookId())) {
                return true;
            }
        }
        return false;
    }

    /** Puts the book on the shelf (queued for the cloud like every shelf change): ADDED, or FAILED. */
    public void addBookToShelf(Context context) {
        addDisposable(ReaderCommonUtil.addBooksToShelf(Collections.singletonList(book), ADD_TYPE_DETAIL)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(added -> {
                    if (added) {
                        ReaderCommonUtil.handleAddBookShelfType(ADD_TYPE_DETAIL);
                    }
                    shelfStatusLiveData.setValue(added ? BookDetailFootView.STATUS_ADDED : BookDetailFootView.STATUS_FAILED);
                }, error -> shelfStatusLiveData.setValue(BookDetailFootView.STATUS_FAILED)));
    }

    /** The book to open, as the detail holds it. */
    public Observable<KMBook> getBookObservable() {
        return Observable.just(book);
    }

    public void handleDownloadStatus(int status) {
    }

    public void onDownloadFinished(Context context) {
    }
}
