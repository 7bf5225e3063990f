package unnamed;

import com.torlebex.qmmodulecore.QMCoreConstants;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The home screen's dialog queue. One dialog shows at a time, lowest priority value first. A
 * dialog waits while a slot (QMCoreConstants.HOME_DIALOG) ahead of it has not reported yet:
 * a slot reports by queuing its dialog or through updateStatus.
 */
public class PopupManager {

    private final List<PopupTaskDialog<?>> mTasks = new ArrayList<>();
    private final Map<String, Integer> mStatus = new HashMap<>();
    private PopupTaskDialog<?> mShowing;

    public void add(PopupTaskDialog<?> task) {
        addPopup(task);
    }

    public void addPopup(final PopupTaskDialog<?> task) {
        if (task == null) {
            return;
        }
        if (!mTasks.contains(task)) {
            mTasks.add(task);
        }
        task.mOnDismiss = new Runnable() {
            @Override
            public void run() {
                if (mShowing == task) {
                    mShowing = null;
                }
                showNext();
            }
        };
        updateStatus(task.getId(), 1);
    }

    public void updateStatus(String id, int status) {
        mStatus.put(id, status);
        showNext();
    }

    /**
     * Called by a queued dialog as it shows; the queue already holds it as the showing one.
     */
    public void notifyDialogShow() {
    }

    public PopupTaskDialog<?> getShowingDialog() {
        return mShowing != null && mShowing.isShow() ? mShowing : null;
    }

    public void showNext() {
        if (getShowingDialog() != null) {
            return;
        }
        mShowing = null;
        Collections.sort(mTasks, new Comparator<PopupTaskDialog<?>>() {
            @Override
            public int compare(PopupTaskDialog<?> a, PopupTaskDialog<?> b) {
                return Integer.compare(a.getPriority(), b.getPriority());
            }
        });
        for (Iterator<PopupTaskDialog<?>> it = mTasks.iterator(); it.hasNext(); ) {
            PopupTaskDialog<?> task = it.next();
            if (!slotsAheadReported(task.getPriority())) {
                return;
            }
            boolean show = task.canShow();
            if (show && task.needDropAfterShowed()) {
                it.remove();
            }
            if (show) {
                mShowing = task;
                task.showDialog();
                return;
            }
        }
    }

    private boolean slotsAheadReported(int priority) {
        for (QMCoreConstants.HOME_DIALOG slot : QMCoreConstants.HOME_DIALOG.values()) {
            if (slot.ordinal() < priority && !mStatus.containsKey(slot.name())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the back press to the showing dialog: it either takes it (interceptOnKeyBack) or is
     * closed.
     *
     * @return true when a dialog was showing
     */
    public boolean onBackPressed() {
        PopupTaskDialog<?> showing = getShowingDialog();
        if (showing == null) {
            return false;
        }
        if (!showing.interceptOnKeyBack()) {
            showing.dismissDialog();
        }
        return true;
    }
}
