/*
 * Part of a voice player fragment that shows captions, with two nested listeners that each hold
 * the fragment through a weak reference and call its static helpers. The height listener forwards
 * every assist-view height change to handleAdCallback with true. The scroll listener tracks the
 * captions list's scroll state, shows the vertical scroll bar while the user drags, and posts a
 * task that hides the bar 500 ms after scrolling goes idle. A drag that scrolls the list also
 * switches the fragment to full screen if it is not already full screen.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.EventTracker;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;

import java.lang.ref.WeakReference;
import unnamed.PlayerController;
import unnamed.CaptionsView;
import unnamed.FragmentHost;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String TAG = "VoicePlayerFragment";
    public static ChangeQuickRedirect changeQuickRedirect;
    public PlayerController playerController;
    public FragmentHost fragmentHost;
    public TextView textView;
    public TextView secondaryTextView;
    public ImageView imageView;
    public TextView extraTextView;
    /**
     * Read once, when the fragment instance is created.
     */
    public final boolean isDebug = ReaderApplicationLike.isDebug();
    public boolean firstTime = true;

    // Notifies the fragment when the assist view changes its height.
    public static class AssistHeightChangeListener implements AssitHeightView.AssitHeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Held weakly so this listener does not keep the fragment alive; get() returns null once
         * the fragment is collected, which is why every callback checks for null.
         */
        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssistHeightChangeListener(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            // Each method starts with this patch check; if a patch reports the call as handled,
            // the method returns without running its own body.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            ListenVoicePlayerFragment.handleAdCallback(fragment, true);
        }
    }

    // Shows the captions scroll bar while scrolling and hides it shortly after scrolling stops.
    public static class InnerScrollListenerImpl extends RecyclerView.OnScrollListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Time in milliseconds between the list going idle and the scroll bar being hidden.
         */
        public static final int IDLE_HIDE_DELAY_MS = 500;

        public final WeakReference<ListenVoicePlayerFragment> fragmentRef;
        /**
         * -1 means no drag is in progress, and onScrolled ignores scroll events while it holds
         * this value.
         */
        public float touchStartY = -1;
        public boolean dragging = false;
        public boolean settling = false;
        public boolean scrollBarEnabled = false;
        /**
         * The no-argument Handler binds to the Looper of the constructing thread, so this listener
         * must be created on a thread with a Looper, such as the UI thread.
         */
        public final Handler handler = new Handler();
        public final Runnable hideScrollBarTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3262, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                ListenVoicePlayerFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // State is checked again when the task runs because a new drag or fling may have
                // started after it was posted; the bar is hidden only when neither is active.
                if (!dragging && !settling) {
                    scrollBarEnabled = false;
                    ListenVoicePlayerFragment.getCaptionRecyclerView(fragment).setVerticalScrollBarEnabled(false);
                }
            }
        };

        public InnerScrollListenerImpl(ListenVoicePlayerFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 3263, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    touchStartY = -1;
                    dragging = false;
                    settling = false;
                    // If scrolling stops at time t, the bar is hidden at t + 500 ms unless a
                    // scroll during a drag removes this task first.
                    handler.postDelayed(hideScrollBarTask, IDLE_HIDE_DELAY_MS);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Stores the view's Y position rather than a touch coordinate; elsewhere it is
                    // only compared with -1.
                    touchStartY = recyclerView.getY();
                    dragging = true;
                    settling = false;
                    scrollBarEnabled = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                    recyclerView.setHorizontalScrollBarEnabled(false);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    // Clearing this makes onScrolled return early for the scroll events of a fling
                    // that follows a drag.
                    touchStartY = -1;
                    settling = true;
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 3264, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (touchStartY == -1) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // The first scroll of a drag outside full screen switches to full screen and records a
            // click event.
            if (!ListenVoicePlayerFragment.isFullScreen(fragment)) {
                ListenVoicePlayerFragment.switchFullScreen(fragment, true, false);
                EventTracker.trackClick("listen_captions_fullscreen_click");
            }
            ListenVoicePlayerFragment.onCaptionsScrolled(fragment);
            //滚动中显示
            if (dragging || settling) {
                if (!scrollBarEnabled) {
                    scrollBarEnabled = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                }
                // Cancels any pending hide so the bar stays visible while scrolling continues.
                handler.removeCallbacks(hideScrollBarTask);
            }
        }
    }
}
