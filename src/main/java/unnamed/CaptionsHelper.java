package unnamed;

import com.torlebex.qmreader.R;
import com.torlebex.qmreader.ReaderCommonUtil;
import com.torlebex.qmreader.bridge.BridgeManager;
import com.torlebex.qmutil.DateTimeUtil;

/**
 * The player page's VIP offer. A user who is not VIP and has not bought the book on its own listens in pay mode:
 * VIP is offered to them (DiscountDialog) at most MAX_SHOWS_A_DAY times a day, and once their free listening time
 * is used up the free-time dialog takes the reward dialog's place.
 */
public class CaptionsHelper {
    static final int MAX_SHOWS_A_DAY = 1;
    static final String KEY_SHOW_COUNT = "voice_vip_offer_count";
    static final String KEY_SHOW_DATE = "voice_vip_offer_date";
    private String bookId = "";
    private boolean freeTimeUsedUp;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /** Reads the free time left now. */
    public void refreshState() {
        freeTimeUsedUp = PlayerPreferences.getInstance().getRemainingFreeTime() <= 0;
    }

    public boolean isPayMode() {
        return !BridgeManager.getAppUserBridge().isVipUser(AppContext.getContext()) && !ReaderCommonUtil.isSingleBookVip(bookId);
    }

    public boolean shouldShowDialog() {
        return isPayMode() && getShowCount() < MAX_SHOWS_A_DAY;
    }

    public boolean shouldShowFreeTimeDialog() {
        return isPayMode() && freeTimeUsedUp;
    }

    /** The offers shown today. */
    public long getShowCount() {
        KeyValueStore store = KeyValueStore.getInstance();
        return DateTimeUtil.isInSameDay2(store.getLong(KEY_SHOW_DATE, 0L), now()) ? store.getLong(KEY_SHOW_COUNT, 0L) : 0L;
    }

    /** Counts an offer shown today (count: the offers today with it). */
    static void recordShow(long count) {
        KeyValueStore.getInstance().putLong(KEY_SHOW_DATE, now());
        KeyValueStore.getInstance().putLong(KEY_SHOW_COUNT, count);
    }

    private static long now() {
        long serverTime = BridgeManager.getAppUserBridge().getServerTime();
        return serverTime > 0 ? serverTime : System.currentTimeMillis();
    }

    public String getDialogTitle() {
        return AppContext.getContext().getString(R.string.voice_vip_title);
    }

    public String getDialogPrice() {
        return AppContext.getContext().getString(R.string.voice_vip_benefits);
    }

    public String getDialogDesc() {
        return getDialogContent();
    }

    /** Why VIP is offered: the free time is used up, or VIP listens to every chapter. */
    public String getDialogContent() {
        return AppContext.getContext().getString(freeTimeUsedUp ? R.string.voice_play_refused_free_time : R.string.voice_play_refused_chapter);
    }
}
