/*
 * Builds an app-store rating prompt as a ConstraintLayout by inflating its layout into the view
 * itself and wiring three buttons to a NewUserBonusListener set through setListener. Each button
 * click passes a patch check and a repeat-click guard before calling the listener, and nothing
 * happens if no listener is set. The handlers read the listener field when clicked, so it can be
 * attached any time after construction.
 */
package com.torlebex.qmuser.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmuser.R;

import unnamed.FastClickUtil;

public class UserAppStoreScoreView extends ConstraintLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView feedBack;
    private TextView gotoAppStore;

    private ImageView closeIcon;
    /**
     * Read on each click rather than captured during setup, so setListener may be called after the
     * view is built; while null, clicks are dropped.
     */
    NewUserBonusListener listener;

    public void setListener(NewUserBonusListener listener) {
        this.listener = listener;
    }

    public UserAppStoreScoreView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public UserAppStoreScoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // When PatchProxy reports the call as supported, a patch has run in its place and the rest
        // of the setup is skipped.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 33352, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing this as root attaches the inflated layout to this view, so the returned view is
        // this view and the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.user_app_store_score, this);
        feedBack = view.findViewById(R.id.feed_back);
        gotoAppStore = view.findViewById(R.id.good_score);

        closeIcon = view.findViewById(R.id.user_iv_close_icon);

        // Consumes clicks on the content area so they do not fall through
        view.findViewById(R.id.view_dialog_bonus).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        feedBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33349, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Returns early when FastClickUtil.isFastDoubleClick() is true, so the listener
                // gets no call for that click; the other two buttons use the same guard.
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onFeedBack();
                }
            }
        });
        gotoAppStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33350, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onAppStore();
                }
            }
        });
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 33351, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * Delegates to initViews, which inflates the layout into this view and sets the click handlers
     * on the views it finds.
     */
    public void init( Context context) {
        initViews(context);

    }

    /**
     * Callbacks for the feedback, app-store and close buttons; the view itself neither dismisses
     * nor navigates, so the listener must handle all three outcomes.
     */
    public interface NewUserBonusListener {

        void onFeedBack();

        void onAppStore();

        void onClose();
    }
}
