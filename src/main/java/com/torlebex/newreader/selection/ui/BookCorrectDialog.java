/*
 * Shows a correction dialog that displays a piece of book text in bold red after a fixed prefix,
 * takes a replacement of up to 500 characters and submits it as a BookCorrectEntity through a
 * BookCorrectViewModel. The book, chapter name, paragraph index and text are read from the hosting
 * ReaderCorrectActivity, which also receives clicks on the root layout and the close icon. The
 * submitted flag blocks repeat submits until the view model's exception LiveData posts a code,
 * which clears the flag and may show a toast or finish the activity. A global layout listener
 * re-centres the card in the visible window on each layout pass, such as when the soft keyboard
 * opens. Most methods first call PatchProxy and skip their own body when it reports the call as
 * supported.
 */
package com.torlebex.newreader.selection.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.newreader.selection.entity.BookCorrectEntity;
import com.torlebex.newreader.selection.viewmodel.BookCorrectViewModel;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.reader.ui.CustomerDownSlideFinishEditText;
import com.torlebex.qmres.button.KMMainButton;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.DialogLimitFrameLayout;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.keyboard.InputKeyboardUtils;

import unnamed.FastClickUtil;

/**
 * Implements View.OnClickListener itself to handle the commit button and both clear-input views.
 */
public class BookCorrectDialog extends AbstractCustomDialog implements View.OnClickListener {

    /**
     * Passed to every PatchProxy call in this class; it is static, so it is shared by all dialog
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 输入框最大长度
     */
    private final static int EDIT_TEXT_MAX_LENGTH = 500;
    /**
     * 错误提示prefix
     */
    public final static String errorTextPrefix = "您认为的错别字是：";
    /**
     * Appended after the content in the error line; its length is subtracted to find where the
     * highlighted content ends.
     */
    public final static String correctedTextSeparator = " 修改为：";

    public ImageView closeImage;
    public TextView errorTextView;
    public CustomerDownSlideFinishEditText contentEditText;
    public DialogLimitFrameLayout correctLayout;
    public FrameLayout rootLayout;
    public KMMainButton commitButton;
    public View clearInputView;
    /**
     * Set to true once a request is handed to the view model and cleared only by the LiveData
     * observer, so a second tap before a reply is ignored.
     */
    public boolean submitted = false;

    public View dialogView;

    /**
     * Stays null when the dialog is built with an Activity that is not a FragmentActivity, and
     * submitCorrection then does nothing.
     */
    public BookCorrectViewModel viewModel;

    public BookCorrectDialog(Activity context) {
        super(context);
        // ViewModelProvider(activity) scopes the view model to the activity, so every dialog
        // created in the same activity shares one instance and its LiveData.
        if (context instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) context;
            viewModel = new ViewModelProvider(activity).get(BookCorrectViewModel.class);
            // Observing with the activity as lifecycle owner means results are delivered only
            // while the activity is at least started and the observer is removed when it is
            // destroyed.
            viewModel.getExceptionIntLiveData().observe(activity, new Observer<Integer>() {
                @Override
                public void onChanged(Integer result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 642, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    handleCorrectionResult(result);
                }

                private void handleCorrectionResult(Integer result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 641, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Any code, including one not matched below, re-enables submitting.
                    BookCorrectDialog.setSubmitted(BookCorrectDialog.this, false);
                    // Code 1 shows reader_correct_net_error, code 3 shows reader_correct_success
                    // and finishes the activity, code 2 shows reader_correct_fail; other values
                    // only reset the flag.
                    if (1 == result.intValue()) {
                        // 错误提示
                        if (activity != null) {
                            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_correct_net_error));
                        }
                    } else if (3 == result.intValue()) {
                        // 提交成功
                        if (activity != null) {
                            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_correct_success));
                            activity.finish();
                        }
                    } else if (2 == result.intValue()) {
                        if (activity != null) {
                            SetToast.setToastStrShort(ReaderApplicationLike.getContext(), activity.getString(R.string.reader_correct_fail));
                        }
                    }
                }
            });
        }
    }

    /**
     * Static helper that lets the anonymous observer write the flag; it returns the value it was
     * given.
     */
    public static boolean setSubmitted(BookCorrectDialog dialog, boolean submitted) {
        dialog.submitted = submitted;
        return submitted;
    }

    /**
     * Public entry point with the same effect as tapping the commit button, except that it skips
     * the fast-click check.
     */
    public void submit() {
        submitCorrection();
    }


    /**
     * Returns early when already submitted, when there is no view model, when the host is not a
     * ReaderCorrectActivity or when it has no book; only then is a request sent.
     */
    private void submitCorrection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 651, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (submitted) {
            return;
        }
        if (viewModel == null || !(mContext instanceof ReaderCorrectActivity)) {
            return;
        }

        // 提交纠错
        EventTracker.trackClick("reader_typofeedback_submit_click");
        KMBook book = getBook();
        if (book == null) {
            return;
        }

        String correctValue = contentEditText.getText().toString();
        // 限制输入内容
        if (correctValue.length() >= EDIT_TEXT_MAX_LENGTH) {
            // Cuts the input to its first 500 characters, e.g. a 520-character value is sent as
            // characters 0 to 499; a value of exactly 500 is unchanged.
            correctValue = correctValue.substring(0, EDIT_TEXT_MAX_LENGTH);
        }
        // The paragraph index is sent as a string, so a host without an index would send "-1".
        BookCorrectEntity entity = new BookCorrectEntity(
                book.getBookId(),
                book.getBookChapterId(),
                "" + getParagraphIndex(),
                getContent(),
                getChapterName(),
                correctValue
        );

        viewModel.submitCorrect(entity);
        // Set after the request is queued, so the flag stays false whenever an early return above
        // skips the request.
        submitted = true;
    }

    @Override
    public View createDialogView(Activity context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 644, new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so layout params in the root element of
        // reader_correct_dialog are not applied by the inflater.
        dialogView = context.getLayoutInflater().inflate(R.layout.reader_correct_dialog, null);
        bindViews(dialogView);
        return dialogView;
    }

    public void findView(View dialogView) {
        bindViews(dialogView);
    }

    /**
     * mContext must be a ReaderCorrectActivity here, because the two casts below throw
     * ClassCastException otherwise.
     */
    private void bindViews(View dialogView) {
        if (PatchProxy.proxy(new Object[]{dialogView}, this, changeQuickRedirect, false, 645, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rootLayout = dialogView.findViewById(R.id.book_correct_root);
        rootLayout.setOnClickListener((ReaderCorrectActivity) mContext);
        correctLayout = dialogView.findViewById(R.id.book_correct_layout);
        // Giving the card its own click listener makes it clickable, so taps inside it are
        // consumed there and do not reach the root listener in the activity.
        correctLayout.setOnClickListener(new LayoutClickListener(this));
        commitButton = dialogView.findViewById(R.id.commit_correct_bt);
        commitButton.setOnClickListener(this);

        contentEditText = dialogView.findViewById(R.id.book_correct_content);

        closeImage = dialogView.findViewById(R.id.img_close);
        closeImage.setOnClickListener((ReaderCorrectActivity) mContext);

        clearInputView = dialogView.findViewById(R.id.ll_clear_input);
        clearInputView.setOnClickListener(this);
        View clearBtn = dialogView.findViewById(R.id.del_btn);
        clearBtn.setOnClickListener(this);

        errorTextView = dialogView.findViewById(R.id.book_error_text);
        // The watcher must be attached before any text is set so the clear button tracks every
        // change.
        contentEditText.addTextChangedListener(new InputTextWatcher());
        contentEditText.setFocusable(true);
        contentEditText.setFocusableInTouchMode(true);
        InputKeyboardUtils.showKeyboard(contentEditText);
        // The root is observed and the card is the view that gets moved.
        addKeyboardLayoutListener(rootLayout, correctLayout);
        // Fills the error line as soon as the views exist; initData can refresh it later.
        showErrorText();
    }

    /**
     * Keeps the clear button visible only while there is text and enforces the length limit while
     * typing.
     */
    private class InputTextWatcher implements TextWatcher {

        public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                      int after) {
            //ignore
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (!TextUtils.isEmpty(charSequence) && charSequence.length() > 0) {
                clearInputView.setVisibility(View.VISIBLE);
                // setText below re-enters onTextChanged with exactly 500 characters, which does
                // not pass this check, so the truncation runs once per oversized edit; for a
                // 510-character paste the last 10 are dropped and a toast is shown.
                if (charSequence.length() > EDIT_TEXT_MAX_LENGTH) {
                    // 比预期输入内容长 截取掉超出的内容
                    contentEditText.setText(charSequence.toString().substring(0, EDIT_TEXT_MAX_LENGTH));
                    // Moves the cursor to the end, since replacing the text would otherwise leave
                    // it at the start.
                    contentEditText.setSelection(contentEditText.getText().length());
                    // 提示用户输入内容太长
                    SetToast.setToastStrShort(ReaderApplicationLike.getContext(), "书籍内容过长~");
                }
            } else {
                clearInputView.setVisibility(View.GONE);
            }
        }

        public void afterTextChanged(Editable editable) {
            // ignore
        }
    }

    /**
     * Rebuilds the error line from the host's current content; does nothing before the views are
     * bound.
     */
    public void initData() {
        showErrorText();
    }


    private void showErrorText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 647, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == errorTextView) {
            return;
        }
        // With content "abc", fullText is the 9-character prefix, "abc" and the 5-character
        // separator, 17 characters in all, so both spans cover indices 9 to 12; content is
        // concatenated as is, so a null shows as the text null.
        String fullText = errorTextPrefix + getContent() + correctedTextSeparator;
        SpannableString ss = new SpannableString(fullText);
        ss.setSpan(new StyleSpan(Typeface.BOLD), errorTextPrefix.length(),
                fullText.length() - correctedTextSeparator.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 0xffff0000 is opaque red in ARGB.
        ss.setSpan(new ForegroundColorSpan(0xffff0000), errorTextPrefix.length(),
                fullText.length() - correctedTextSeparator.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorTextView.setText(ss);
    }


    /**
     * Public wrapper that adds another layout listener; each call adds a new one that is never
     * removed here.
     */
    public void controlKeyboardLayout(final View root, final View scrollToView) {
        addKeyboardLayoutListener(root, scrollToView);
    }

    private void addKeyboardLayoutListener(final View root, final View targetView) {
        if (PatchProxy.proxy(new Object[]{root, targetView}, this, changeQuickRedirect, false, 648, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this,root,targetView));
    }
    /**
     * Static bridge so the nested listener can call the private animateTargetOffset.
     */
    public static void animateTargetForKeyboard(BookCorrectDialog dialog, View root, View targetView) {
        if (PatchProxy.proxy(new Object[]{dialog, root, targetView}, null, BookCorrectDialog.changeQuickRedirect, true, 656, new Class[]{BookCorrectDialog.class, View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog.animateTargetOffset(root, targetView);
    }

    /**
     * Holds the dialog and both views, and re-runs the centring animation on every global layout
     * pass of the root.
     */
    private static class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final BookCorrectDialog dialog;
        private final View root;
        private final View targetView;

        public KeyboardLayoutListener(BookCorrectDialog dialog, View root, View targetView) {
            this.dialog = dialog;
            this.root = root;
            this.targetView = targetView;
        }

        @Override
        public void onGlobalLayout() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 643, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            animateTargetForKeyboard(dialog, root, targetView);
        }
    }

    /**
     * Its onClick is empty on purpose of consuming the click, so taps on the card do nothing and
     * do not fall through to the root.
     */
    private static class LayoutClickListener implements android.view.View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final BookCorrectDialog dialog;

        public LayoutClickListener(BookCorrectDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Moves the target so its centre sits at the middle of the visible window area, which shrinks
     * when the soft keyboard is shown.
     */
    private void animateTargetOffset(final View root, final View targetView) {
        if (PatchProxy.proxy(new Object[]{root, targetView}, this, changeQuickRedirect, false, 649, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        Rect rect = new Rect();
        root.getWindowVisibleDisplayFrame(rect);
        // getWindowVisibleDisplayFrame excludes the area covered by the keyboard and system bars.
        int areaHeight = rect.bottom - rect.top;
        // For a visible height of 1200 px and a 400 px card, targetY is 600 - 200 = 400; a card
        // taller than the area gives a negative value, which is clamped to 0.
        int targetY = Math.max(areaHeight / 2 - targetView.getHeight() / 2, 0);
        // Animates from the current translation, so repeated layout passes continue smoothly from
        // wherever the card is.
        ValueAnimator animator = ObjectAnimator.ofFloat(targetView, "translationY", targetView.getTranslationY(), targetY);
        animator.setDuration(150);
        animator.start();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 650, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Rapid repeat taps are dropped before any branch, including the clear buttons.
        if (FastClickUtil.isFastClick(v)) {
            return;
        }
        if (id == R.id.commit_correct_bt) {
            submitCorrection();

        } else if (id == R.id.ll_clear_input || id == R.id.del_btn) {
            // Clearing triggers onTextChanged with empty text, which also hides the clear view;
            // the explicit GONE keeps it hidden either way.
            contentEditText.setText("");
            clearInputView.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the host activity's book, or null when the dialog is not in a ReaderCorrectActivity.
     */
    public KMBook getBook() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 652, new Class[0], KMBook.class);
        if (result.isSupported) {
            return (KMBook) result.result;
        }
        if (mContext instanceof ReaderCorrectActivity) {
            return ((ReaderCorrectActivity) mContext).getBook();
        }
        return null;
    }

    /**
     * Public alias for the private paragraph index lookup.
     */
    public int getCorrectionIndex() {
        return getParagraphIndex();
    }

    private int getParagraphIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 655, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        if (mContext instanceof ReaderCorrectActivity) {
            return ((ReaderCorrectActivity) mContext).getParaIndex();
        }
        // -1 marks that no ReaderCorrectActivity is hosting the dialog.
        return -1;
    }

    /**
     * Text shown as the error and sent in the entity; null outside a ReaderCorrectActivity.
     */
    public String getContent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 653, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mContext instanceof ReaderCorrectActivity) {
            return ((ReaderCorrectActivity) mContext).getCorrectContent();
        }
        return null;
    }

    /**
     * Chapter name sent with the correction; null outside a ReaderCorrectActivity.
     */
    public String getChapterName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 654, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (mContext instanceof ReaderCorrectActivity) {
            return ((ReaderCorrectActivity) mContext).getChapterName();
        }
        return null;
    }

    /**
     * Runs the centring animation once, without adding a layout listener.
     */
    public void update(final View root, final View targetView) {
        animateTargetOffset(root, targetView);
    }

    /**
     * Changes the soft input mode of the host activity's window, not a window of the dialog.
     */
    public void setAdjustResizeMode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 646, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Asks the window to resize for the soft keyboard and to keep the keyboard visible.
        mContext.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                        | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }
}
