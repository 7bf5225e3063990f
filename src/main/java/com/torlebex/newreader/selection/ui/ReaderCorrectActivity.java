/*
 * Full-screen activity that shows BookCorrectDialog for one passage of a book, with no title bar.
 * inject reads the book, the passage text, its adjoining text and the paragraph index from the
 * launching intent into public fields that the getters expose. initDialog registers
 * BookCorrectDialog with the dialog helper, and initData then asks mDialogHelper to show that
 * class. The screen slides up from the bottom when created and slides back down in finish, and any
 * click routed to onClick closes it.
 */
package com.torlebex.newreader.selection.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.base.BaseQMReaderActivity;
import com.torlebex.qmres.dialog.KMDialogHelper;
import com.torlebex.qmservice.reader.entity.KMBook;
import com.torlebex.qmutil.devices.KMSystemBarUtil;

public class ReaderCorrectActivity extends BaseQMReaderActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String correctContent;
    /**
     * -1 means no paragraph index; it stays -1 when the intent is null or lacks the extra.
     */
    public int paraIndex = -1;
    public String adjoinContent;
    public KMBook book;

    public String getAdjoinContent() {
        return adjoinContent;
    }

    public String getCorrectContent() {
        return correctContent;
    }

    public KMBook getBook() {
        return book;
    }

    public int getParaIndex() {
        return paraIndex;
    }

    /** The reported passage's chapter: the book's current chapter. */
    public String getChapterName() {
        // Null when no book was passed in the intent.
        return book == null ? null : book.getBookChapterName();
    }

    @Override
    public View createSuccessView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 660, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated with a null parent, so the root's layout_ attributes have no parent to apply
        // against.
        return LayoutInflater.from(this).inflate(R.layout.reader_correct_layout, null);
    }

    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The transition is set after super.finish so the bottom-out slide replaces the default
        // exit animation, with the screen underneath not animating.
        super.finish();
        overridePendingTransition(R.anim.slide_no_animation, R.anim.slide_bottom_out_300);
    }

    @Override
    public String getTitleBarName() {
        // No title is needed because isActivityTitleBarEnable returns false.
        return null;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 661, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        mDialogHelper.showDialog(BookCorrectDialog.class);
    }

    @Override
    public void initDialog(KMDialogHelper dialogHelper) {
        if (PatchProxy.proxy(new Object[]{dialogHelper}, this, changeQuickRedirect, false, 658, new Class[]{KMDialogHelper.class}, Void.TYPE).isSupported) {
            return;
        }
        super.initDialog(dialogHelper);
        dialogHelper.addDialog(BookCorrectDialog.class);
    }

    @Override
    public void inject() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        // Without an intent every field keeps its default: null strings and book, paraIndex -1.
        if (intent != null) {
            // Null when the extra is absent; a Serializable of another type would make this cast
            // throw ClassCastException.
            book = (KMBook) intent.getSerializableExtra("INTENT_CORRECT_BOOK");
            correctContent = intent.getStringExtra("INTENT_CORRECT_CONTENT");
            adjoinContent = intent.getStringExtra("INTENT_CORRECT_ADJOIN_CONTENT");
            paraIndex = intent.getIntExtra("INTENT_CORRECT_PARA_INDEX", -1);
        }
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public void onLoadData() {

    }


    @Override
    public void onClick(View v) {
        // Every view that uses this activity as its click listener closes the screen, whichever
        // view it is.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 662, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 657, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Enter animation mirrors finish: the screen slides in from the bottom while the one below
        // stays still.
        overridePendingTransition(R.anim.slide_bottom_in_260, R.anim.slide_no_animation);
        // Hides the system bars for this window so the correction screen covers the full display.
        KMSystemBarUtil.hideSystemUI(getWindow(), this);
    }
}
