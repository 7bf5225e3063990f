/*
 * Hosts a survey widget inside a full-screen dialog fragment. A caller hands over the widget with
 * addNps and then calls show. onCreateView inflates the dialog layout and places the widget in its
 * background container. onViewCreated pads that container so it clears the navigation bar or the
 * keyboard. The widget's state goes into the saved-instance bundle, and a fresh widget is rebuilt
 * from it on recreation. Each method except addNps first lets a Robust PatchProxy patch take over
 * and returns early when one does.
 */
package com.torlebex.qmres.nps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.DialogFragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.R;

public class NpsDialog extends DialogFragment {
    /**
     * Hook that the Robust runtime fills when a patch targets this class; PatchProxy.proxy checks
     * it at the start of each patched method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mContentView;
    /**
     * Must be supplied through addNps before the view is created, unless the fragment is being
     * restored, in which case onCreateView builds its own.
     */
    private NpsWidget mNpsWidget;
    private FrameLayout mNpsParent;

    /**
     * Only stores the reference, so it has to run before show triggers onCreateView.
     */
    public void addNps(NpsWidget npsWidget) {
        mNpsWidget = npsWidget;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing with state loss allowed avoids the IllegalStateException the plain dismiss
        // throws once the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 25010, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if called before the dialog is built, hence in onCreate
        // rather than in a later callback.
        setStyle(STYLE_NORMAL, R.style.QMFullSreenDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 25011, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        // The root is made clickable so a tap anywhere outside an input field reaches the listener
        // below and closes the soft keyboard.
        mContentView = LayoutInflater.from(requireContext()).inflate(R.layout.nps_layout_dialog, container);
        mContentView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25008, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The controller can be null when the view is not attached to a window, so the
                // hide call is guarded.
                WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(view);
                if (controller != null) {
                    controller.hide(WindowInsetsCompat.Type.ime());
                }
            }
        });
        mNpsParent = mContentView.findViewById(R.id.nps_dialog_bg);
        // A non-null bundle means the system recreated this fragment, so any widget passed through
        // addNps is gone; a new one is built from the activity and refilled from the state
        // saveStates wrote.
        if (savedInstanceState != null) {
            mNpsWidget = new NpsWidget(requireActivity());
            mNpsWidget.restoreStates(savedInstanceState);
            // The rebuilt widget needs its link back to this dialog, which addNps callers are
            // expected to have set up themselves.
            mNpsWidget.setDialog(this);
            mNpsWidget.setVisibility(View.VISIBLE);
        }
        // A View can have only one parent, so the widget is removed from any previous container
        // first; otherwise addView would throw IllegalStateException.
        if (mNpsWidget.getParent() != null) {
            ((ViewGroup) mNpsWidget.getParent()).removeView(mNpsWidget);
        }
        mNpsParent.addView(mNpsWidget);
        return mContentView;
    }

    @Override 
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25016, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();
    }

    @Override 
    public void onDetach() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetach();
    }

    @Override 
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 25014, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Writes the widget's state into the same bundle that onCreateView reads back through
        // restoreStates on recreation.
        mNpsWidget.saveStates(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 25012, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The listener runs each time the insets change, such as when the keyboard opens or
        // closes, so the padding is recomputed every time.
        view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() { 
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override 
            public WindowInsets onApplyWindowInsets(View view2, WindowInsets insets) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view2, insets}, this, changeQuickRedirect, false, 25009, new Class[]{View.class, WindowInsets.class}, WindowInsets.class);
                if (proxy.isSupported) {
                    return (WindowInsets) proxy.result;
                }
                // The navigation-bar insets are the default padding, so content stays clear of the
                // system bar when no keyboard is up.
                WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, view2);
                Insets statusBars = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                Insets ime = insetsCompat.getInsets(WindowInsetsCompat.Type.ime());
                int left = statusBars.left;
                int top = statusBars.top;
                int right = statusBars.right;
                int bottom = statusBars.bottom;
                // While the keyboard is shown, pad by the IME insets instead of the navigation bar
                if (insetsCompat.isVisible(WindowInsetsCompat.Type.ime())) {
                    // IME insets usually carry the keyboard height in bottom, which lifts the
                    // widget above the keyboard; for example, a 0 bottom from the navigation bar
                    // can become a keyboard height such as 800.
                    left = ime.left;
                    top = ime.top;
                    right = ime.right;
                    bottom = ime.bottom;
                }
                view2.findViewById(R.id.nps_dialog_bg).setPadding(left, top, right, bottom);
                // The insets are returned unconsumed so that child views still receive them.
                return insets;
            }
        });
    }

    public void show(AppCompatActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 25013, new Class[]{AppCompatActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The fixed tag lets the fragment be found again in the activity's support fragment
        // manager.
        show(activity.getSupportFragmentManager(), "npsdialog");
    }
}
