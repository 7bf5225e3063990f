/*
 * Hosts the listen-voice player as a fragment that takes its activity, view models and free-time
 * ball manager from a FragmentHost and forwards many calls to its own helper methods. Most methods
 * first pass their arguments to the Robust PatchProxy; when its result reports isSupported, the
 * patched result is used and the body is skipped. inject must find a host: it then assigns the
 * package name, view models, data store and free-time manager before handleIntentExtras(true)
 * runs, and with no host it removes the fragment instead.
 */
package com.torlebex.qmreader.commonvoice.ui;
import android.content.ComponentName;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmreader.album.model.UserAcquisitionModel;
import com.torlebex.qmreader.base.BaseReaderAppFragment;
import com.torlebex.qmreader.bridge.app.entity.VoiceListInfo;
import com.torlebex.qmreader.commonvoice.AssitHeightView;
import com.torlebex.qmreader.commonvoice.freetime.VoiceFreeTimeBallManager;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmreader.voice.viewmodel.VoiceViewModel;
import com.torlebex.qmservice.reader.entity.CommonBook;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import unnamed.VoiceBinder;
import unnamed.PlayInfoEntity;
import unnamed.VoiceDataStore;
import unnamed.PlayerController;
import unnamed.CaptionsView;
import unnamed.FragmentHost;

public class ListenVoicePlayerFragment extends BaseReaderAppFragment implements CaptionsView, VoiceFreeTimeBallManager.FreeTimeBallListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read once when the fragment is constructed; it decides whether onServiceDisconnected logs.
     */
    public final boolean debugMode = ReaderApplicationLike.isDebug();
    public CommonBook commonBook;
    public String packageName;
    public VoiceViewModel voiceViewModel;
    public VoiceDataStore adConfig;
    public UserAcquisitionModel userAcquisitionModel;
    public VoiceBinder playerManager;
    public PlayerController playerController;
    public int currentState;
    public int currentMode;
    public int currentIndex;

    /**
     * A null host makes inject remove the fragment and makes isFinishing report true.
     */
    public FragmentHost host;

    public VoiceFreeTimeBallManager freeTimeBallManager;

    @Override
    public boolean isNeedLoadCreateView() {
        return false;
    }

    @Override
    public void inject() {
        // When a patch handles this call, none of the wiring below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3291, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (host == null) {
            // No host: drop this fragment from its activity
            try {
                // Any exception from the removal transaction is ignored, so inject still returns
                // normally.
                getActivity_2().getSupportFragmentManager().beginTransaction().remove(this).commit();
            } catch (Exception e) {
            }
            return;
        }
        packageName = host.getActivity().getPackageName();
        // Both view models come from a provider scoped to the host's activity, so other fragments
        // of that activity get the same instances.
        voiceViewModel = new ViewModelProvider(host.getActivity()).get(VoiceViewModel.class);
        adConfig = new VoiceDataStore();
        userAcquisitionModel = new ViewModelProvider(host.getActivity()).get(UserAcquisitionModel.class);
        // The manager receives this fragment as its FreeTimeBallListener.
        freeTimeBallManager = new VoiceFreeTimeBallManager(this);
        // Runs last, after every field above has been assigned.
        handleIntentExtras(true);
    }

    @Override
    public boolean isExecuteOnLoadDataOnCreateViewEnable() {
        return false;
    }

    /**
     * Holds the fragment through a WeakReference, so a registered height listener does not keep
     * the fragment reachable; once it has been collected, onHeightChanged returns without doing
     * anything.
     */
    public static class AssistHeightChangeListener implements AssitHeightView.AssitHeightListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public WeakReference<ListenVoicePlayerFragment> fragmentRef;

        public AssistHeightChangeListener(ListenVoicePlayerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onHeightChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3261, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ListenVoicePlayerFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Each height change calls handleAdCallback with true.
            ListenVoicePlayerFragment.handleAdCallback(fragment, true);
        }
    }

    /**
     * Public pass-through that calls updateVoiceListInfo with the same type and info; the other
     * call-prefixed methods below forward their arguments unchanged in the same way.
     */
    public void callUpdateVoiceListInfo(final int type, VoiceListInfo newInfo) {
        updateVoiceListInfo(type, newInfo);
    }

    /**
     * Despite the name, this only calls showFullScreenCaptions with both flags unchanged.
     */
    public void updatePlayProgress(boolean withStatics, boolean needUpdateCurrentPosition) {
        showFullScreenCaptions(withStatics, needUpdateCurrentPosition);
    }

    public void onServiceDisconnected(ComponentName name) {
        if (PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 3269, new Class[]{ComponentName.class}, Void.TYPE).isSupported) {
            return;
        }
        if (debugMode) {
            Log.e("VoicePlayerFragment", "onServiceDisconnected ...");
        }
        // Clearing the binder leaves a null playerManager until it is assigned again.
        playerManager = null;
    }

    /**
     * Only dismisses the discount VIP dialog.
     */
    public void resetPlayState2() {
        dismissDiscountVipDialog();
    }

    public GradientDrawable createGradientBackground(int color) {
        return createRoundedBackground(color);
    }

    public void callHandleFreeTimeResult(int code, @NonNull HashMap<String, String> configs, boolean fromFreeTimeDialog, int extraTime,
            boolean fromOnceMore) {
        handleFreeTimeResult(code, configs, fromFreeTimeDialog, extraTime, fromOnceMore);
    }

    public void callUpdatePlayInfo(int currentPlayType, PlayInfoEntity entity) {
        updatePlayInfo(currentPlayType, entity);
    }

    public String callGetPageSource() {
        return getPageSource();
    }

    public void callReportButtonClick(String buttonName) {
        reportButtonClick(buttonName);
    }

    public boolean callCheckFreeTimeConfigs(HashMap<String, String> configs, final int type) {
        return checkFreeTimeConfigs(configs, type);
    }

    @Override
    public boolean isFinishing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3400, new Class[0], Boolean.TYPE);
        // Checks run left to right and stop at the first true one, so a missing host or activity
        // returns true before the activity is dereferenced; otherwise the result is true when the
        // activity is finishing or destroyed.
        return result.isSupported ? (Boolean) result.result : host == null || host.getActivity() == null || host.getActivity().isFinishing() || host.getActivity().isDestroyed();
    }

    public String getCurrentBookId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3290, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns null when no book is set; otherwise returns the book's own id.
            return commonBook != null ? commonBook.getBookId() : null;
        }
    }

    public void callReportButtonShow(String buttonName) {
        reportButtonShow(buttonName);
    }

    public void callUpdateViewState() {
        updateViewState();
    }

}
