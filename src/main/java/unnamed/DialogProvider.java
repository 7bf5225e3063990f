package unnamed;

import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.dialog.AbstractNormalDialog;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;

/**
 * Provider interface for showing dialogs.
 * Implementations determine whether a dialog can be shown and how to create it.
 */
public interface DialogProvider {

    /**
     * Whether dialog can be shown
     */
    boolean canShow();

    /**
     * Create dialog
     */
    AbstractCustomDialog createDialog(BaseProjectActivity activity, AbstractNormalDialog.OnClickListener clickListener);
}
