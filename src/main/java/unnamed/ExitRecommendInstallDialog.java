/*
 * Exit-time dialog recommending an install: it shows a title and two buttons from string
 * resources, hides the body text, and reports a show event whenever its view is attached to a
 * window. Each overridable method first asks Robust's PatchProxy; when a patch claims the call,
 * its result is used and the local body is skipped.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmad2.R;
import com.torlebex.qmres.dialog.AbstractNormalDialog;

public class ExitRecommendInstallDialog extends AbstractNormalDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExitRecommendInstallDialog(Activity context) {
        super(context);
    }

    @Override
    public void bindView(View dialogView) {
        if (!PatchProxy.proxy(new Object[]{dialogView}, this, changeQuickRedirect, false, 37401, new Class[]{View.class}, Void.TYPE).isSupported) {
            super.bindView(dialogView);
            // The content text view is hidden because getContent returns null, which leaves only
            // the title and the buttons.
            if (this.mTVContent != null) {
                this.mTVContent.setVisibility(View.GONE);
            }
            // A new listener is added on each bindView call, and each attach of the dialog view
            // reports one show event.
            this.mDialogView.addOnAttachStateChangeListener(new AttachListener());
        }
    }

    public String getTitle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37402, new Class[0], String.class);
        return !proxy.isSupported ? this.mContext.getString(R.string.exit_recommend_install_dialog_title) : (String) proxy.result;
    }

    public String getContent() {
        return null;
    }

    public String[] getBottomBtnNames() {
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37403, new Class[0], String[].class);
        if (proxy2.isSupported) {
            return (String[]) proxy2.result;
        }
        // Order matters: index 0 is the left button label and index 1 is the right one.
        return new String[]{this.mContext.getString(R.string.exit_recommend_install_left_btn_text), this.mContext.getString(R.string.exit_recommend_install_right_btn_text)};
    }

    public static class AttachListener implements View.OnAttachStateChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public void onViewAttachedToWindow(View view) {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 37400, new Class[]{View.class}, Void.TYPE).isSupported) {
                EventTracker.trackEvent("ad_dlremindinexitapp_#_show");
            }
        }

        public void onViewDetachedFromWindow(View view) {
        }
    }
}
