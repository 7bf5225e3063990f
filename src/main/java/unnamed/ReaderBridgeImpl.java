/*
 * Serves the reader module's bridge calls for the app, mostly with empty bodies or fixed answers
 * and a few forwards to the app's own services. getEventBusBridge returns a lambda that posts the
 * history-sync event on the shelf channel with no payload. getUserAccountID reads the account
 * through the user bridge. replaceDomain, getReaderRouterPath and canShowVoiceFloatBall return
 * fixed values. No state is kept, so the calls may come in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.torlebex.qmreader.BookShelfEventBusManager;
import com.torlebex.qmreader.bookinfo.entity.KMBookGroup;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmreader.bridge.reader.IEventBusBridge;
import com.torlebex.qmreader.bridge.reader.IReaderBridge;
import com.torlebex.qmreader.reader.ReaderApplicationLike;
import com.torlebex.qmres.dialog.KMDialogHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The reader module's basic services as the app offers them (BridgeManager.getReaderService()). The app's events
 * go on the shelf's event channel. CDN and domain tracking, the player's listeners, the voice float ball and the
 * shelf's group dialogs are not part of this build: those calls do nothing.
 */
public class ReaderBridgeImpl implements IReaderBridge<Object> {
    /** The shelf channel's event for a finished history sync (BookShelfEvent EVENT_TYPE_THIRD). */
    public static final int EVENT_HISTORY_CLOUD_SYNC_SUCCESS = BookShelfEventBusManager.BookShelfEvent.EVENT_TYPE_THIRD;

    @Override
    public void init() {
    }

    @NonNull
    @Override
    public IEventBusBridge getEventBusBridge() {
        // Each call of the returned bridge posts EVENT_HISTORY_CLOUD_SYNC_SUCCESS with a null
        // object, and every getEventBusBridge call makes a new lambda.
        return () -> BookShelfEventBusManager.postEvent(EVENT_HISTORY_CLOUD_SYNC_SUCCESS, null);
    }

    @Override
    public void detectCDNNet(String country, Object ip) {
    }

    @Override
    public String getReaderRouterPath() {
        return RoutePaths.ReaderRoutes.HOST;
    }

    @Override
    public void markDomainRequest(String domain, boolean isFailCDN, Exception exception) {
    }

    @NonNull
    @Override
    public String replaceDomain(String domain) {
        // Hands the domain back unchanged, so callers keep the host they passed in.
        return domain;
    }

    @Override
    public void setCustomToast(Context view, String imageSpan, String closeImageSpan, boolean cannotShowMyWifiDialogMsg, int autoRefillView, int autoRefillActivity) {
    }

    @Override
    public void addPlayerListener(Object playerListener) {
    }

    @Override
    public void removePlayerListener(Object playerListener) {
    }

    @Override
    public void addSpCacheListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public void removeSpCacheListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
    }

    @Override
    public String getUserAccountID() {
        // The account id comes from the app's user bridge and is read with the reader
        // application's context rather than a caller's.
        return BridgeManager.getAppUserBridge().getUserAccountID(ReaderApplicationLike.getContext());
    }

    @Override
    public boolean canShowVoiceFloatBall(@NonNull Activity activity) {
        // Always false, so the reader never shows the voice float ball on any activity.
        return false;
    }

    @Override
    public void showBookShelfGroupViewDialog(KMDialogHelper kmDialogHelper, boolean selected, long bookId, Function1<KMBookGroup, Unit> clickCreateFolder, Function1<List<KMBookGroup>, Unit> groupSelectedAction, Function0<Unit> onDismiss) {
    }

    @Override
    public void showCreateBookShelfGroupDialog(KMDialogHelper kmDialogHelper, List<KMBookGroup> bookGroups, Function2<KMBookGroup, Boolean, Unit> createFolderResult) {
    }
}
