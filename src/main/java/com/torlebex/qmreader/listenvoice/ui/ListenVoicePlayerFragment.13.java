/*
 * A fragment that drives a voice playback screen: it sets up its player helpers, builds the view,
 * keeps the add-to-bookshelf button in step with the shelf state, and tracks ad selection and
 * player-service disconnects. inject() runs setup first. It needs a host, and without one the
 * fragment removes itself; with one it reads the package name, gets the VoiceViewModel from the
 * host activity, creates its helpers and parses the intent extras. createSuccessView then inflates
 * the layout, runs initViews, and posts the ad dispatch and view refresh for after layout. Each
 * method that does its own work first asks PatchProxy whether a patch takes the call and returns
 * early if so; the call* wrappers only forward.
 */
package com.torlebex.qmreader.listenvoice.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.R;
import com.torlebex.qmreader.album.captions.AlbumCaptionsDiffCallback;
import com.torlebex.qmreader.album.captions.CaptionsLinearSmoothScroller;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bookinfo.entity.CommonChapter;
import com.torlebex.qmreader.bridge.ad.IVoiceAdManagerBridge;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmres.dialog.AbstractCustomDialog;
import com.torlebex.qmres.textview.SuperTextView;
import com.torlebex.qmservice.reader.entity.CommonBook;
import java.util.HashMap;
import java.util.List;
import unnamed.BookshelfHelper;
import unnamed.PlayerCallback;
import unnamed.BackgroundHolder;
import unnamed.CaptionsHelper;
import unnamed.VoicePlayer;
import unnamed.PlayerDialog;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements PlayerCallback, VoiceFreeTimeBallManager.FreeTimeBallListener {

    /**
     * Redirect passed to every PatchProxy.proxy call below; when the result reports isSupported,
     * the method returns the patched outcome and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommonBook book;
    public boolean hasInitialized;
    public ImageView addShelfButton;
    public VoiceViewModel voiceViewModel;
    public TextView bookshelfText;
    public CaptionsHelper playerController;
    /**
     * Set to null in onServiceDisconnected, so it can be null once the player service goes away.
     */
    public VoicePlayer playerController2;
    public IVoiceAdManagerBridge adManagerBridge;
    public BookshelfHelper dialogHelper;
    public PlayerDialog chapterProvider;
    public int playStatus;
    public boolean autoPlayEnabled;
    public boolean isBasicModel;
    /**
     * Created in inject() with this fragment as its listener.
     */
    public VoiceFreeTimeBallManager freeTimeBallManager;
    public int bannerHeightPx;
    public BackgroundHolder host;
    public String packageName;
    public AlbumCaptionsDiffCallback captionsDiffCallback;
    public CaptionsLinearSmoothScroller captionsScroller;
    public SuperTextView addBookshelfButton;
    public ImageView captionsExpandButton;
    public boolean isAnimating;
    public boolean adResumeEnable;
    /**
     * Read once when the fragment is built and used only to gate debug logging.
     */
    public final boolean isDebugMode = ReaderApplicationLike.isDebug();
    /**
     * Latest selection value, kept even while no ad bridge is set.
     */
    public boolean adSelected;

    // The call* methods below forward to private members of this class.
    public void callRefreshPlayerViews() {
        refreshPlayerViews();
    }

    @Override
    public View createSuccessView(@Nullable ViewGroup viewGroup) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup}, this, changeQuickRedirect, false, 4143, new Class[]{ViewGroup.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // attachToRoot is false because the view is returned and the container attaches it;
        // inflating with attachToRoot true would add it twice.
        View view = LayoutInflater.from(super.getActivity()).inflate(R.layout.fragment_listen_voice_player, viewGroup, false);
        initViews(view);
        // Posting defers the ad dispatch and refresh until the view is attached, after initViews
        // has already bound the views; the ad callback runs before the refresh.
        view.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3986, new Class[0], Void.TYPE).isSupported) {
                    ListenVoicePlayerFragment.dispatchAdCallback(ListenVoicePlayerFragment.this, false);
                    ListenVoicePlayerFragment.refreshAfterViewPosted(ListenVoicePlayerFragment.this);
                }
            }
        });
        return view;
    }

    @Override
    public void setSelected(boolean isSelected) {
        // The boolean is boxed as a Byte, 1 or 0, for the patch argument array.
        if (PatchProxy.proxy(new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4153, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the bridge null check, so the selection is recorded even when there is no
        // bridge to notify.
        this.adSelected = isSelected;
        if (adManagerBridge == null) {
            return;
        }
        this.adManagerBridge.onSelectChanged(this.adSelected);
    }

    public void callReleaseResources() {
        releaseResources();
    }

    public void onServiceDisconnected(ComponentName componentName) {
        if (!PatchProxy.proxy(new Object[]{componentName}, this, changeQuickRedirect, false, 4081, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            if (isDebugMode) {
                Log.e("VoicePlayerFragment", "onServiceDisconnected ...");
            }
            // Dropping the reference is all that happens on disconnect; later users of
            // playerController2 have to allow for null.
            playerController2 = null;
        }
    }

    public void updateBookshelfButton(boolean isAdded) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAdded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4185, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // With isAdded true, the label shows the already-in-shelf text, both views drop to 0.3
        // alpha and are disabled so the book can't be added again. With false, the add text shows
        // at 0.6 alpha and the icon at 0.5, and both views are enabled.
        if (isAdded) {
            bookshelfText.setText(ReaderApplicationLike.getContext().getString(R.string.player_in_book_shelf_already));
            bookshelfText.setAlpha(0.3f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_in_bookshelf);
            addShelfButton.setAlpha(0.3f);
            addShelfButton.setEnabled(false);
            bookshelfText.setEnabled(false);
        } else {
            bookshelfText.setText(ReaderApplicationLike.getContext().getString(R.string.reader_add_book));
            bookshelfText.setAlpha(0.6f);
            addShelfButton.setImageResource(R.drawable.listen_play_icon_add_bookshelf);
            addShelfButton.setAlpha(0.5f);
            bookshelfText.setEnabled(true);
            addShelfButton.setEnabled(true);
        }
    }

    public void hideCustomDialog() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4218, new Class[0], Void.TYPE).isSupported) {
            // The null check covers a dialog that was never created, and isShow limits
            // dismissDialog to a dialog that is on screen.
            AbstractCustomDialog dialog = chapterProvider;
            if (dialog != null && dialog.isShow()) {
                chapterProvider.dismissDialog();
            }
        }
    }

    public void callHandleResultCode(int code, @NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        handleResultCode(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void callUpdatePlayButton(int playButtonStatus) {
        updatePlayButton(playButtonStatus);
    }

    public void callSaveConfigs(@NonNull final HashMap<String, String> configs) {
        saveConfigs(configs);
    }

    public void callReportButtonClick(String buttonName) {
        reportButtonClick(buttonName);
    }

    public void callSetPlayTime(long time) {
        setPlayTime(time);
    }

    public void callRequestRewardVideo(boolean needDialog, @NonNull final HashMap<String, String> configs) {
        requestRewardVideo(needDialog, configs);
    }

    public void callReportStatButton(String buttonName) {
        reportStatButton(buttonName);
    }

    public void callResetPlayState() {
        resetPlayState();
    }

    public void callReleasePlayer() {
        releasePlayer();
    }

    public void callPrepareData() {
        prepareData();
    }

    public void callTrackPlayEvent(boolean needTrackEvent) {
        trackPlayEvent(needTrackEvent);
    }

    public void callUpdateProgress(boolean withStatics, boolean needUpdateCurrentPosition) {
        updateProgress(withStatics, needUpdateCurrentPosition);
    }

    public void callApplyConfigs(@NonNull final HashMap<String, String> configs) {
        applyConfigs(configs);
    }

    public void callSetChapterList(List<CommonChapter> chapterList) {
        setChapterList(chapterList);
    }

    @Override
    public void inject() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4105, new Class[0], Void.TYPE).isSupported) {
            // A null host means none of the setup below can run.
            if (host == null) {
                // Without a host there is nothing to play for, so the fragment removes itself.
                try {
                    // Any exception thrown here, for example getActivity() returning null, is
                    // swallowed; either way inject returns without setting anything up.
                    super.getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            // The ViewModel is scoped to the host's activity, so every caller using that same
            // activity gets the same VoiceViewModel instance.
            packageName = host.getActivity().getPackageName();
            voiceViewModel = new ViewModelProvider(host.getActivity()).get(VoiceViewModel.class);
            playerController = new CaptionsHelper();
            freeTimeBallManager = new VoiceFreeTimeBallManager(this);
            // Intent extras are parsed last, after the ViewModel and helpers exist.
            parseIntentExtras(true);
        }
    }

    @Override
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    public String callGetPlayingTitle() {
        return getPlayingTitle();
    }

    public void callStartPlayWithConfigs(@NonNull final HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime, boolean fromOnceMore) {
        startPlayWithConfigs(configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void callSetPlayingState(boolean playing) {
        setPlayingState(playing);
    }

    /**
     * Returns null while no book is set, so callers need a null check before using the id.
     */
    public String getCurrentBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4104, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        CommonBook commonBook = book;
        if (commonBook != null) {
            return commonBook.getBookId();
        }
        return null;
    }

    public void callApplyPlayConfigs(@NonNull HashMap<String, String> configs) {
        applyPlayConfigs(configs);
    }

    public void callStartPlayback() {
        startPlayback();
    }
}
