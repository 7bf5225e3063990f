/*
 * Bottom edit bar for the shelf history list, built on AbstractCustomDialog. createDialogView
 * inflates the layout and binds the delete label and the delete button. showDialog runs the base
 * initView and then makes that view visible, while dismissDialog only hides it. User actions go
 * through one ShelfEditListener: the delete button reaches deleteItems through
 * DeleteClickListener, and a back press or dismissEditMenu calls onDismissEditMenu. setDeleteText
 * requires createDialogView or findView to have run first, because deleteText is assigned only in
 * bindViews.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader2.R;
import com.torlebex.qmres.dialog.AbstractCustomDialog;

public class ShelfHistoryEditDialog extends AbstractCustomDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by createDialogView; show and dismiss check it for null, so neither acts before it
     * exists.
     */
    public View contentView;
    public TextView deleteText;
    public ShelfEditListener editListener;
    
    public ShelfHistoryEditDialog(Activity context) {
        super(context);
    }
    
    @Override
    public View createDialogView(Activity activity) {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // inflated view, and no fields are bound.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 35981, new Class[]{Activity.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {
            // Inflated with no parent, so the layout params of the XML root are not applied.
            this.contentView = LayoutInflater.from(activity).inflate(R.layout.shelf_history_bottom_edit_layout, (ViewGroup) null);
            this.bindViews(this.contentView);
            return this.contentView;
        }
    }
    
    private void bindViews(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35982, new Class[]{View.class}, Void.TYPE).isSupported) {
            this.deleteText = (TextView) view.findViewById(R.id.shelf_edit_delete_text);
            // The click listener keeps a reference to this dialog and reads editListener only when
            // the button is tapped.
            view.findViewById(R.id.bookshelf_group_fragment_del).setOnClickListener(new DeleteClickListener(this));
        }
    }
    
    /**
     * Static accessor used by DeleteClickListener; a null dialog throws NullPointerException.
     */
    public static ShelfEditListener getEditListener(ShelfHistoryEditDialog dialog) {
        return dialog.editListener;
    }
    
    @Override
    public void showDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35983, new Class[0], Void.TYPE).isSupported) {
            // The base initView runs first; if contentView is still null afterwards, nothing is
            // made visible.
            this.initView();
            if (this.contentView != null) {
                this.contentView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    @Override
    public void dismissDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35984, new Class[0], Void.TYPE).isSupported) {
            if (this.contentView != null) {
                this.contentView.setVisibility(View.GONE);
            }
        }
    }
    
    @Override
    public boolean interceptOnKeyBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35985, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The listener is told first, and the result comes from the base class alone, so the
            // listener cannot affect whether the back press is consumed.
            if (this.editListener != null) {
                this.editListener.onDismissEditMenu();
            }
            
            return super.interceptOnKeyBack();
        }
    }
    
    /**
     * Binds an externally inflated view but does not set contentView, so show and dismiss still
     * act on the view from createDialogView.
     */
    public void findView(View view) {
        this.bindViews(view);
    }
    
    public void setShelfHistoryEditClickListener(ShelfEditListener onShelfEditClickListener) {
        this.editListener = onShelfEditClickListener;
    }
    
    public void setTitle(String text) {
    }
    
    public void setTitleRes(int resId) {
    }
    
    public void setDeleteText(String text) {
        if (!PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 35986, new Class[]{String.class}, Void.TYPE).isSupported) {
            this.deleteText.setText(text);
        }
    }
    
    public void setSubtitle(String text) {
    }
    
    public void setHasEditItem(boolean hasEditItem) {
    }
    
    /**
     * The listener is notified before the view is hidden, so it handles the dismissal while the
     * bar is still visible.
     */
    public void dismissEditMenu() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35987, new Class[0], Void.TYPE).isSupported) {
            if (this.editListener != null) {
                this.editListener.onDismissEditMenu();
            }
            
            this.dismissDialog();
        }
    }
    
    /**
     * This class and its click listener call only deleteItems and onDismissEditMenu; the other
     * callbacks are left to other callers.
     */
    public interface ShelfEditListener {
        void onEditMenuShown();
        
        void deleteItems();
        
        void onAllSelected();
        
        void onCancelSelected();
        
        void onDismissEditMenu();
    }

}
