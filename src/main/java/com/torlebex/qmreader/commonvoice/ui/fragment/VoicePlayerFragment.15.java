package com.torlebex.qmreader.commonvoice.ui.fragment;

import android.content.ComponentName;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.widget.VoiceSeekBar;
import com.torlebex.qmres.imageview.KMImageView;

import java.lang.ref.WeakReference;
import unnamed.DataLoadable;
import unnamed.FragmentHost;
import unnamed.ProgressHelper;
import unnamed.VoicePlayer;

public class VoicePlayerFragment extends BaseReaderAppFragment implements DataLoadable, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public KMImageView coverImage;
    public ImageView captionsBackground;

    public VoicePlayer player;
    public String bookId;
    public FragmentHost host;
    public ProgressHelper bookInfoHolder;
    public VoiceSeekBar seekBar;
    public TextView currentTimeView2;
    public View anchorBarView;
    public TextView bookDetail;
    public ConstraintLayout playerLayout;
    public boolean isFullscreen;

    /**
     * Read once per fragment instance; only gates debug logging.
     */
    public final boolean debugMode = ReaderApplicationLike.isDebug();

    public void onVoiceStateUpdated() {
        updateDownloadRedTag();
    }

    public void resetPlayerViews() {
        updateListHeightFixed();
    }

    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3184, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugMode) {
            Log.e("VoicePlayerFragment", "onServiceDisconnected ...");
        }
        // Cleared when the service connection drops, so later users of player must expect null.
        player = null;
    }

    public void updateFloatIconVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{visibility}, this, changeQuickRedirect, false, 3209, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final boolean hasAd = hasVisibleAd();

        // -1 restores the default visibility, which depends on hasVisibleAd()
        if (visibility == -1) {
            captionsBackground.setVisibility(hasAd ? View.INVISIBLE : View.VISIBLE);
        } else {
            // While an ad is visible, only hide requests are applied; a request to show the
            // background is ignored.
            if (!hasAd) {
                captionsBackground.setVisibility(visibility);
            } else if (visibility != View.VISIBLE) {
                captionsBackground.setVisibility(visibility);
            }
        }
    }

    /**
     * Holds the fragment weakly so this listener and its pending handler posts do not keep a
     * destroyed fragment alive.
     */
    public static class InnerScrollListenerImpl extends RecyclerView.OnScrollListener {
        public static final int HIDE_DELAY_MS = 500;
        public static ChangeQuickRedirect changeQuickRedirect;
        public final WeakReference<VoicePlayerFragment> fragmentRef;
        /**
         * Handler() binds to the looper of the constructing thread, so this listener must be
         * created on a thread with a looper, normally the main thread.
         */
        public final Handler handler = new Handler();
        /**
         * Runs HIDE_DELAY_MS after scrolling goes idle. It does nothing if a new drag or settle
         * began during the delay, so the scroll bar stays up while the list is moving.
         */
        public final Runnable hideScrollBarTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3179, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                final VoicePlayerFragment voicePlayerFragment = fragmentRef.get();
                if (voicePlayerFragment == null) {
                    return;
                }

                if (isDragging || isSettling) {
                    return;
                }
                scrollBarEnabled = false;
                RecyclerView recyclerView = getCaptionsRecyclerView(voicePlayerFragment);
                recyclerView.setVerticalScrollBarEnabled(false);
            }
        };

        public float lastScrollY = -1f;

        public boolean isDragging = false;
        public boolean isSettling = false;

        public boolean scrollBarEnabled = false;

        public InnerScrollListenerImpl(@NonNull VoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false, 3180, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);

            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // -1 is the sentinel onScrolled checks. Only scrolls that begin with a finger
                    // drag get past it, and a fling that follows the drag is ignored.
                    lastScrollY = -1;
                    isDragging = false;
                    isSettling = false;
                    // Hides the scroll bar later rather than at once. onScrolled cancels this post
                    // if movement resumes.
                    handler.postDelayed(hideScrollBarTask, HIDE_DELAY_MS);
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // Only compared against -1 here, so any value other than -1 just marks that a
                    // drag is in progress.
                    lastScrollY = recyclerView.getY();
                    isDragging = true;
                    isSettling = false;
                    scrollBarEnabled = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                    recyclerView.setHorizontalScrollBarEnabled(false);
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    lastScrollY = -1;
                    isSettling = true;
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false, 3181, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (lastScrollY == -1) {
                return;
            }
            final VoicePlayerFragment voicePlayerFragment = fragmentRef.get();
            if (voicePlayerFragment == null) {
                return;
            }

            // Scrolling the list by hand outside captions mode switches into it and records the
            // click event.
            if (!isCaptionsMode(voicePlayerFragment)) {
                invokeUpdateProgress(voicePlayerFragment, true, false);
                com.torlebex.qmreader.ReaderStatistics.trackEvent("listen_captions_fullscreen_click");
            }

            refreshCover(voicePlayerFragment);

            if (isDragging || isSettling) {
                if (!scrollBarEnabled) {
                    scrollBarEnabled = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                }
                // Cancels a hide posted by an earlier idle state, so the scroll bar is not hidden
                // mid-scroll.
                handler.removeCallbacks(hideScrollBarTask);
            }
        }
    }

    /**
     * Holds the fragment weakly. Each height change reapplies the ad state with true.
     */
    public static class AssistHeightCallback implements AssitHeightView.OnHeightChangedListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public WeakReference<VoicePlayerFragment> fragmentRef;

        public AssistHeightCallback(VoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3178, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            VoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            setAdState(fragment, true);
        }
    }
}
