/*
 * Handles scrolling and layout-change callbacks for a voice player screen whose caption list is a
 * RecyclerView. The scroll listener tracks drag, fling and idle states in shared flags. A drag
 * shows the vertical scroll bar, and each scroll step during a drag can switch the captions to
 * fullscreen and report a statistics event. Going idle schedules a delayed task that hides the bar
 * again unless a new scroll has begun. Both nested listeners reach the fragment only through a
 * weak reference and do nothing once it has been collected.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.os.Handler;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import unnamed.BackgroundHolder;
import unnamed.PlayerCallback;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static final String OPEN_VOICE = "OPEN_VOICE";
    public static ChangeQuickRedirect changeQuickRedirect;
    public BackgroundHolder backgroundHolder;
    public KMImageView imageView;
    public TextView currentTimeView;
    public VoiceSeekBar seekBar;
    public TextView totalTimeView;
    /**
     * Evaluated once when the fragment instance is built and fixed afterwards because the field is
     * final.
     */
    public final boolean isDebug = ReaderApplicationLike.isDebug();
    public boolean captionsFullscreen;

    public static class InnerScrollListenerImpl extends RecyclerView.OnScrollListener {
        /**
         * 滚动条隐藏延迟
         */
        public static final int SCROLLBAR_HIDE_DELAY = 500;
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Vertical position of the list captured when a drag starts. -1 marks no active drag, so
         * onScrolled ignores scrolls that arrive while it is -1, such as after settling, after
         * idle or before any drag.
         */
        public float startY = -1.0F;
        public boolean isDragging = false;
        public boolean isSettling = false;
        public boolean scrollBarVisible = false;
        /**
         * Built without a Looper argument, so it posts to the looper of the thread that constructs
         * the listener.
         */
        public final Handler handler = new Handler();

        public final Runnable hideScrollBarTask = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                // Each callback first offers the call to the Robust patch proxy, and when a patch
                // reports it handled the call, the original body is skipped.
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4075, new Class[0], void.class).isSupported) {
                    return;
                }
                ListenVoicePlayerFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }
                // Hides only if no new drag or fling is in progress when the delay ends. For
                // example, idle at 0 ms followed by a new drag at 300 ms leaves isDragging true
                // when this runs at 500 ms, so the bar stays.
                if (!isDragging && !isSettling) {
                    scrollBarVisible = false;
                    ListenVoicePlayerFragment.getVoiceListView(fragment).setVerticalScrollBarEnabled(false);
                }
            }
        };

        /**
         * Held weakly so the pending hide task or the attached list does not by itself keep the
         * fragment reachable.
         */
        public final WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public InnerScrollListenerImpl(ListenVoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(newState)}, this, changeQuickRedirect, false,
                    4076, new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING: //手指拖动中
                    startY = recyclerView.getY();
                    isDragging = true;
                    isSettling = false;
                    // 立即显示滚动条
                    scrollBarVisible = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                    // 禁用水平滚动条
                    recyclerView.setHorizontalScrollBarEnabled(false);
                    break;

                case RecyclerView.SCROLL_STATE_SETTLING: //惯性滚动中
                    startY = -1;
                    isSettling = true;
                    break;

                case RecyclerView.SCROLL_STATE_IDLE: //静止
                    startY = -1;
                    isDragging = false;
                    isSettling = false;
                    // 延迟隐藏滚动条
                    handler.postDelayed(hideScrollBarTask, SCROLLBAR_HIDE_DELAY);
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, Integer.valueOf(dx), Integer.valueOf(dy)}, this, changeQuickRedirect, false,
                    4077, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);
            if (startY == -1) {
                return;
            }

            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }

            // Skipped while the fragment's captionsFullscreen flag is already set, which keeps the
            // switch and its statistics event from repeating while that flag stays true.
            if (!ListenVoicePlayerFragment.isDetached(fragment) && !fragment.captionsFullscreen) {
                //展示全部对话
                ListenVoicePlayerFragment.showCaptionsFullscreen(fragment, true, false);
                com.torlebex.qmreader.ReaderStatistics.onEvent("listen_captions_fullscreen_click");
            }

            // Runs for every scroll that passes the guards above, whether or not the fullscreen
            // switch just happened.
            ListenVoicePlayerFragment.onCaptionsScrolled(fragment);

            // 在拖动或惯性滚动期间，确保滚动条可见
            if (isDragging || isSettling) {
                if (!scrollBarVisible) {
                    scrollBarVisible = true;
                    recyclerView.setVerticalScrollBarEnabled(true);
                }
                // 取消可能的隐藏任务
                handler.removeCallbacks(hideScrollBarTask);
            }
        }

    }

    /**
     * Forwards height changes of the assist view to the fragment, holding it weakly so this
     * listener alone cannot keep it alive.
     */
    public static class AssitHeightListener implements AssitHeightView.HeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssitHeightListener(ListenVoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4074, new Class[0], void.class).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            dispatchAdCallback(fragment, true);
        }

    }
}
