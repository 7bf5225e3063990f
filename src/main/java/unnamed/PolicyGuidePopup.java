package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.torlebex.qmuser.R;

/**
 * The tip that points at the agreement box ("请先勾选同意"), shown beside it.
 */
public class PolicyGuidePopup extends PopupWindow {
    private final View content;

    public PolicyGuidePopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.login_policy_guide_popup, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content = getContentView();
    }

    /** Which page shows the tip (1 one-click, 2 phone): the same tip on both. */
    public void setType(int type) {
    }

    /** Where the tip points from; the caller places it (showAsDropDown with its offset). */
    public void setDirection(int direction) {
    }

    public int getContentHeight() {
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return content.getMeasuredHeight();
    }
}
