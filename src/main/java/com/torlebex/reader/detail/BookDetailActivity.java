/*
 * Shows one book's detail page: the book id from the launching intent is sent to the backend, and
 * the answer fills the title, author and intro views and hands the book to the footer. Network and
 * response errors both end in the retry status rather than a filled page. showBook writes into
 * views bound in createSuccessView, so it relies on that view having been created first.
 */
package com.torlebex.reader.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmreader2.R;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmservice.reader.entity.KMBook;

import unnamed.ApiServiceFactory;
import unnamed.DefaultObserver;
import unnamed.PageRoute;
import unnamed.RxTransformers;

/**
 * The book detail page (qmread://book/detail-handler, extra INTENT_BOOK_ID): the book's title, author and intro
 * from the backend, over BookDetailFootView (add to shelf, listen, read).
 */
@PageRoute(host = "book", path = "/detail-handler")
public class BookDetailActivity extends BaseProjectActivity {
    public static final String INTENT_BOOK_ID = "INTENT_BOOK_ID";
    /** Any status but loading and success shows the page's retry state. */
    private static final int LOAD_ERROR = 3;

    private String bookId;
    private TextView titleView;
    private TextView authorView;
    private TextView introView;
    private BookDetailFootView footView;

    @Override
    public void inject() {
        // A missing extra leaves bookId null, and it is still passed to the request as it is.
        bookId = getIntent().getStringExtra(INTENT_BOOK_ID);
    }

    @Override
    public String getTitleBarName() {
        return getString(R.string.book_detail_title);
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return true;
    }

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_book_detail, null);
        titleView = view.findViewById(R.id.book_detail_title);
        authorView = view.findViewById(R.id.book_detail_author);
        introView = view.findViewById(R.id.book_detail_intro);
        footView = view.findViewById(R.id.book_detail_foot);
        // The footer is linked to this activity before any book arrives; showBook gives it the
        // book later.
        footView.setBookDetailActivity(this);
        return view;
    }

    @Override
    public void onLoadData() {
        // Only a successful answer reaches showBook; both failure callbacks below post LOAD_ERROR.
        addSubscription(ApiServiceFactory.getInstance().create(BookDetailApi.class).getBookDetail(bookId)
                .compose(RxTransformers.ioMain())
                .subscribeWith(new DefaultObserver<BaseGenericResponse<BookStoreBookEntity>>() {
                    @Override
                    public void doOnNext(BaseGenericResponse<BookStoreBookEntity> response) {
                        showBook(response.getData());
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        notifyLoadStatus(LOAD_ERROR);
                    }

                    @Override
                    public void onResponseError(BaseResponse.Errors errors) {
                        // The base class's error handling runs first, then the page switches to
                        // its retry status.
                        super.onResponseError(errors);
                        notifyLoadStatus(LOAD_ERROR);
                    }
                }));
    }

    private void showBook(BookStoreBookEntity entity) {
        // The success status is posted before the text is set, so the content view shows while it
        // is being filled.
        notifyLoadStatus(LOAD_SUCCESS);
        titleView.setText(entity.getTitle());
        authorView.setText(entity.getAuthor());
        introView.setText(entity.getIntro());
        KMBook book = entity.getKMBook();
        // The author is copied onto the KMBook so the footer's book carries the author shown on
        // the page.
        book.setBookAuthor(entity.getAuthor());
        footView.setBook(book, "");
    }
}
