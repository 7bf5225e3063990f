/*
 * Click handler for the dialog's delete button that forwards the tap to the dialog's
 * ShelfEditListener.deleteItems, and does nothing when no listener is set.
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DeleteClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShelfHistoryEditDialog dialog;
    
    public DeleteClickListener(final ShelfHistoryEditDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 35980, new Class[]{View.class}, Void.TYPE).isSupported) {
            // The listener is looked up at click time rather than captured in the constructor, so
            // a listener set after the view was bound is still used.
            if (ShelfHistoryEditDialog.getEditListener(this.dialog) != null) {
                ShelfHistoryEditDialog.getEditListener(this.dialog).deleteItems();
            }
            
        }
    }
}
