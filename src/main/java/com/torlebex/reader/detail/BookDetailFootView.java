/*
 * Bottom bar of a book detail screen that offers add-to-shelf, read and listen actions and shows
 * shelf and download state. Each constructor inflates the layout and wires one listener object per
 * child view; those listeners call back into the private methods here through the static call
 * helpers. setBookDetailActivity must run before any action, because it fetches the
 * activity-scoped BookDetailMenuViewModel and observes its status, download and toast LiveData,
 * which drive applyStatus, applyDownloadStatus and the toasts. setBook then hands the book to the
 * view model and starts a shelf check. EventBus events from the reader service either mark the
 * book as added or run that check again.
 */
package com.torlebex.reader.detail;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader2.R;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmservice.reader.event.ReaderServiceEvent;
import com.torlebex.qmutil.TextUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickListenerCompat;
import unnamed.FastClickUtil;
import unnamed.PermissionHelper;

public class BookDetailFootView extends LinearLayout implements PermissionHelper.PermissionCallback, LifecycleObserver {

    /**
     * Set by setBookDetailActivity. It tracks subscriptions, hosts the permission dialog, and
     * gives the subscribers their referrer snapshot and transition.
     */
    public BaseProjectActivity activity;
    public MutableLiveData<Integer> downloadStatusData;
    public MutableLiveData<Integer> statusData;
    public MutableLiveData<Integer> toastData;
    /**
     * Obtained through ViewModelProvider on the activity, so anything else that asks the same
     * activity for this type gets the same instance.
     */
    public BookDetailMenuViewModel viewModel;
    public ImageView statusImage;
    public TextView addBookText;
    public LinearLayout addBookLayout;
    public KMMainButton freeReadButton;
    public View listenBookView;
    /**
     * Null until setBook. The add, read and listen clicks return early while it is null, and the
     * added states set its in-shelf flag.
     */
    public KMBook book;
    public LinearLayout bottomLayout;
    /**
     * Shelf states passed to applyStatus. ADDED and HAVE_BOOKSHELF render the same way.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_JOINING = 1;
    public static final int STATUS_ADDED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_HAVE_BOOKSHELF = 4;

    public BookDetailFootView(Context context) {
        super(context);
        init(context);
    }

    public BookDetailFootView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDetailFootView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Finds the children of the given layout by id and attaches listeners. The add-book layout,
     * status icon and add-book text all lead to addToShelf, while the read button and listen view
     * open the book.
     */
    private void initViews(final View view) {
        statusImage = view.findViewById(R.id.book_detail_foot_iv_book_status);
        addBookText = view.findViewById(R.id.book_detail_foot_add_book_tv);
        addBookLayout = view.findViewById(R.id.book_detail_foot_ll_add_book);
        freeReadButton = view.findViewById(R.id.book_detail_foot_free_read_tv);
        listenBookView = view.findViewById(R.id.book_detail_foot_ll_listen_book);
        bottomLayout = view.findViewById(R.id.book_detail_foot_ll_bottom);
        setLayoutClickListener(bottomLayout, new BottomLayoutClickListener(this));
        setLayoutClickListener(addBookLayout, new AddShelfClickListener(this));
        setImageClickListener(statusImage, new StatusClickListener(this));
        setTextClickListener(addBookText, new AddBookClickListener(this));
        setButtonClickListener(freeReadButton, new ReadClickListener(this));
        setViewClickListener(listenBookView, new ListenClickListener(this));
    }

    /**
     * Shared by every constructor and by initWithContext. The isRegistered guard keeps repeated
     * calls from registering twice, which EventBus rejects with an exception.
     */
    private void init(Context context) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Inflates with this view as root, so the layout becomes its child. The child and this
        // view both get match-parent width and wrap-content height.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_book_detail_foot, this);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        this.setLayoutParams(params);
        initViews(view);
    }


    private boolean checkStoragePermission() {
        // 始终视为已授权
        return true;
    }

    /**
     * Guards run in order: rapid repeat taps, no book yet, then book already on the shelf. The
     * joining state is shown before the view model call, so the add controls are disabled while
     * the request runs. The click is then logged with the book id, and for new users the same
     * event is also uploaded through the home service.
     */
    private void addToShelf() {
        if (FastClickUtil.isFastDoubleClick()) {
            return;
        }
        if (book == null) {
            return;
        }
        if (book.isBookInBookshelf()) {
            return;
        }

        if(!checkStoragePermission()){
            PermissionHelper.requestPermissions(this,activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }else {
            applyStatus(STATUS_JOINING);
            viewModel.addBookToShelf(getContext());
        }

        HashMap<String, String> map = new HashMap<>(2);
        map.put("bookid", book.getBookId());
        EventTracker.trackClickWithParams("detail_bottom_shelf_join", map);
        if (BridgeManager.getAppUserBridge().isNewUser()) {
            BridgeManager.getHomeService().uploadEvent("detail_bottom_shelf_join", map);
        }
    }

    /**
     * The flag b selects listening (true) or reading (false) once the view model's book observable
     * emits. The disposable is handed to the activity's addSubscription.
     */
    private void loadBookAndOpen(final boolean b) {
        Disposable disposable = viewModel.getBookObservable().subscribeWith(new BookLoadSubscriber(this, b));
        activity.addSubscription(disposable);
    }

    /**
     * Groups the raw download codes. Codes 1, 2, 4, 5 and 9 go to the view model and leave the add
     * layout clickable. Codes 3, 6, 8 and 10 make it unclickable. Code 7 makes it unclickable and
     * reports the finished download. Any other code is ignored. Example: for 7, addBookLayout
     * stops taking clicks and onDownloadFinished runs with this view's context. Only the layout is
     * touched here, not the add text.
     */
    private void applyDownloadStatus(int downStatus) {
        switch (downStatus) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 9:
                viewModel.handleDownloadStatus(downStatus);
                addBookLayout.setClickable(true);
                break;
            case 3:
            case 6:
            case 8:
            case 10:
                addBookLayout.setClickable(false);
                break;
            case 7:
                addBookLayout.setClickable(false);
                viewModel.onDownloadFinished(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Each state sets the clickability of the add layout and the add text together. ADDED and
     * HAVE_BOOKSHELF grey the text, swap the icon and set the book's in-shelf flag, which makes
     * later addToShelf calls return early; book must be non-null for these states. FAILED shows a
     * toast and restores the idle text and clickability so the user can retry. Unknown values
     * change nothing.
     */
    private void applyStatus(int status) {
        switch (status) {
            case STATUS_ADDED:
            case STATUS_HAVE_BOOKSHELF:
                statusImage.setImageResource(R.drawable.bookdetails_listen_have_bookshelf);
                addBookText.setTextColor(getResources().getColor(R.color.color_999999));
                addBookLayout.setClickable(false);
                addBookText.setClickable(false);
                addBookText.setText(getContext().getString(R.string.book_detail_added_book2));
                book.setBookInBookshelf(true);
                break;
            case STATUS_IDLE:
                addBookLayout.setClickable(true);
                addBookText.setClickable(true);
                addBookText.setText(getContext().getString(R.string.book_detail_add_book));
                break;
            case STATUS_JOINING:
                addBookLayout.setClickable(false);
                addBookText.setClickable(false);
                addBookText.setText(getContext().getString(R.string.book_detail_joining));
                break;
            case STATUS_FAILED:
                // The toast uses the application context, while the message is resolved with this
                // view's context.
                SetToast.setToastStrShort(ReaderApplicationLike.getContext(), getContext().getString(R.string.book_detail_add_book_fail));
                addBookLayout.setClickable(true);
                addBookText.setClickable(true);
                addBookText.setText(getContext().getString(R.string.book_detail_add_book));
                break;
            default:
                break;
        }
    }

    /**
     * Static helpers that initViews uses to register each listener through ClickListenerCompat.
     */
    public static void setViewClickListener(View view, View.OnClickListener listener) {
        ClickListenerCompat.setOnClickListener(view, listener);
    }

    public static void setImageClickListener(ImageView view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
        } else {
            view.setOnClickListener(listener);
        }
    }

    public static void setLayoutClickListener(LinearLayout layout, View.OnClickListener listener) {
        if (layout instanceof View) {
            ClickListenerCompat.setOnClickListener(layout, listener);
        } else {
            layout.setOnClickListener(listener);
        }
    }

    public static void setTextClickListener(TextView view, View.OnClickListener listener) {
        if (view instanceof View) {
            ClickListenerCompat.setOnClickListener(view, listener);
        } else {
            view.setOnClickListener(listener);
        }
    }

    public static void setButtonClickListener(KMMainButton button, View.OnClickListener listener) {
        if (button instanceof View) {
            ClickListenerCompat.setOnClickListener(button, listener);
        } else {
            button.setOnClickListener(listener);
        }
    }

    /**
     * Static bridges that let the listener and subscriber classes in this package reach this
     * view's private book and methods.
     */
    public static void callAddToShelf(BookDetailFootView footView) {
        footView.addToShelf();
    }

    public static KMBook getBook(BookDetailFootView footView) {
        return footView.book;
    }

    public static void callLoadBookAndOpen(BookDetailFootView footView, boolean b) {
        footView.loadBookAndOpen(b);
    }

    public static void callApplyStatus(BookDetailFootView footView, int status) {
        footView.applyStatus(status);
    }

    public static void callApplyDownloadStatus(BookDetailFootView footView, int downStatus) {
        footView.applyDownloadStatus(downStatus);
    }

    /**
     * Entry points called by the LiveData observers registered in setBookDetailActivity.
     */
    public void onDownloadStatusChanged(int downStatus) {
        applyDownloadStatus(downStatus);
    }

    public void onStatusChanged(int status) {
        applyStatus(status);
    }

    /**
     * Runs on ON_DESTROY only when this view has been added as an observer of a lifecycle. It
     * drops the EventBus registration made in init so the bus no longer keeps this view as a
     * subscriber.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so it may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ReaderServiceEvent eventBusManager) {
        switch (eventBusManager.getEventType()) {
            case 397313:
                // The event object is cast to KMBook. Its getBookId string is compared with this
                // book's getId converted to a string, and events for other books are ignored.
                if (book != null && ((KMBook) eventBusManager.getObject()).getBookId().equals(String.valueOf(book.getId()))) {
                    applyStatus(STATUS_ADDED);
                }
                break;
            // Runs the shelf check again so the shelf status LiveData can refresh.
            case 397314:
                subscribeBookUpdates();
                break;
            default:
                break;
        }
    }

    /**
     * Both denial callbacks show the same settings dialog, whether or not the system may ask
     * again.
     */
    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
        showPermissionDeniedDialog(deniedPermissions);
    }

    @Override
    public void onPermissionsDontAskAgain(List<String> deniedPermissionsCanNotAskAgain) {
        showPermissionDeniedDialog(deniedPermissionsCanNotAskAgain);
    }

    /**
     * After the grant, continues the add-to-shelf path that addToShelf began: joining state first,
     * then the view model call.
     */
    @Override
    public void onPermissionsGranted(List<String> grantedPermissions) {
        applyStatus(STATUS_JOINING);
        viewModel.addBookToShelf(getContext());
    }

    /**
     * Runs the same lookup and wiring on a view supplied by the caller, replacing the child
     * references.
     */
    public void bindViews(View view) {
        initViews(view);
    }

    public boolean hasStoragePermission(){
        return checkStoragePermission();
    }

    /**
     * The cast requires a BaseProjectActivity and throws ClassCastException for any other
     * activity. All observers are bound to the activity's lifecycle, so they stop delivering once
     * it is destroyed.
     */
    public void setBookDetailActivity(final AppCompatActivity appCompatActivity) {
        activity = (BaseProjectActivity) appCompatActivity;
        viewModel = new ViewModelProvider(appCompatActivity).get(BookDetailMenuViewModel.class);
        statusData = viewModel.getShelfStatusLiveData();
        downloadStatusData = viewModel.getDownloadStatusLiveData();
        toastData = viewModel.getToastResLiveData();
        statusData.observe(appCompatActivity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                onStatusChanged(integer);
            }
        });
        downloadStatusData.observe(appCompatActivity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                onDownloadStatusChanged(integer);
            }
        });
        // Toast resource ids are resolved with this view's context, and null values are skipped.
        toastData.observe(appCompatActivity, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                if (integer != null) {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), getContext().getString(integer));
                }
            }
        });
        // Text toasts from the view model are shown as given, and null values are skipped.
        viewModel.getKMToastLiveData().observe(appCompatActivity, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String string) {
                if (string != null) {
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), string);
                }
            }
        });
    }

    public void setData(String buttonText) {
        // The default read-free string is passed to TextUtil.replaceNullString as the replacement
        // for buttonText.
        freeReadButton.setText(TextUtil.replaceNullString(buttonText, getResources().getString(R.string.book_detail_read_free)));
    }

    /**
     * Repeats the constructor setup; the EventBus guard keeps the registration single.
     */
    public void initWithContext(Context context) {
        init(context);
    }

    /****
     * 加入书架
     */
    public void onAddToShelfClicked() {
        // Public route into the same guarded addToShelf path that the click listeners use.
        addToShelf();
    }

    /**
     * true starts the voice player, and false opens the reader.
     */
    public void openBook(boolean b) {
        loadBookAndOpen(b);
    }

    /**
     * Uses BookstoreOpenSubscriber, which opens the reader through the simple router call with no
     * listen mode and no init-dialog fallback.
     */
    public void openBookstoreBook() {
        Disposable disposable = viewModel.getBookObservable().subscribeWith(new BookstoreOpenSubscriber(this));
        activity.addSubscription(disposable);
    }

    /**
     * Must follow setBookDetailActivity, because it uses viewModel and activity. The shelf check
     * it starts is added to the activity's subscriptions.
     */
    public void setBook(KMBook kmBook, String params) {
        book = kmBook;
        viewModel.setBookInfo(kmBook, params);
        activity.addSubscription(viewModel.checkBookInShelf());
    }

    /**
     * Runs the same shelf check as setBook without changing the book.
     */
    public void subscribeBookUpdates() {
        activity.addSubscription(viewModel.checkBookInShelf());
    }

    /**
     * Builds the tip text from the denied permissions and shows the settings dialog on the
     * activity with a go-to-settings label.
     */
    public void showPermissionDeniedDialog(List<String> deniedPermissions) {
        String message = PermissionHelper.getPermissionTip(getContext(), deniedPermissions);
        PermissionHelper.DialogInfo params = new PermissionHelper.DialogInfo(2, message, getContext().getString(R.string.bookstore_go_to_set), true, true);
        PermissionHelper.showPermissionSettingDialog(activity, params, 2);
    }
}
