package com.torlebex.qmreader.bookshelf.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmreader.bookshelf.model.entity.BookshelfEntity;
import com.torlebex.qmreader.bookshelf.model.repository.BookshelfRecordRepository;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.util.List;

import unnamed.DefaultObserver;
import unnamed.RxTransformers;

/**
 * Loads the shelf for BookshelfFragment (newest first) and carries out its removals; the books arrive on the main
 * thread through getBooksLiveData.
 */
public class BookshelfPresenter {
    /** The only order the shelf has: the time a book was put on it or last opened, newest first. */
    public static final int SORT_BY_TIME = 0;

    private final BookshelfRecordRepository repository = new BookshelfRecordRepository();
    private final MutableLiveData<List<BookshelfEntity>> booksLiveData = new MutableLiveData<>();
    private final int sortMode = SORT_BY_TIME;

    public LiveData<List<BookshelfEntity>> getBooksLiveData() {
        return booksLiveData;
    }

    public int getSortMode() {
        return sortMode;
    }

    public void reloadBooks() {
        repository.queryShelfBooks().compose(RxTransformers.<List<BookshelfEntity>>ioMain())
                .subscribe(new DefaultObserver<List<BookshelfEntity>>() {
                    @Override
                    public void doOnNext(List<BookshelfEntity> books) {
                        booksLiveData.setValue(books);
                    }
                });
    }

    /** Shows the local shelf, then (on a new install with an empty shelf) the backend's default books. */
    public void loadBooks() {
        reloadBooks();
        repository.loadDefaultBooks().compose(RxTransformers.<Boolean>ioMain()).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean added) {
                if (added) {
                    reloadBooks();
                }
            }
        });
    }

    public void deleteBooks(List<CommonBook> books) {
        repository.deleteShelfBooks(books).compose(RxTransformers.<Boolean>ioMain()).subscribe(new DefaultObserver<Boolean>() {
            @Override
            public void doOnNext(Boolean deleted) {
                reloadBooks();
            }
        });
    }
}
