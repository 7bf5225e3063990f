/*
 * Picks one operations popup image for the home tabs, shows it, and tracks its shows, clicks and
 * closes. setData first merges each popup's saved show count and last show time into the incoming
 * list; these come from a JSON map in shared preferences. canShow then picks the first eligible
 * entry, marks its id in a set shared across the process, and records the show, which sets
 * currentPopup. showDialog relies on that order to load the chosen image, wire the jump click and
 * send show events. Close, back-key and image clicks all report through shared tracking helpers
 * keyed by the current home tab index.
 */
package com.km.app.marketing.popup.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.dalsavel.reader.R;
import com.dalsavel.reader.utils.CommonMethod;
import com.torlebex.eventtrack.core.EventTracker;
import com.torlebex.qmmodulecore.QMCoreConstants;
import com.torlebex.qmmodulecore.appinfo.entity.HomeTabActivityEntity;
import com.torlebex.qmmodulecore.appinfo.entity.PopShownInfo;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmsdk.base.dialog.PopupTaskDialog;
import com.torlebex.qmutil.DateTimeUtil;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import unnamed.GsonHolder;
import unnamed.HomeDialogManager;
import unnamed.JumpHandler;
import unnamed.AccountManager2;
import unnamed.AppConfigManager;
import unnamed.LogUtil2;
import unnamed.SharedPrefs;

public class HomeTabPopupTask extends PopupTaskDialog<List<HomeTabActivityEntity.PopupEntity>> {

    public static final String TAG = "HomeTabPopupTask";
    /**
     * Preferences key that holds the JSON map from popup id to its last saved PopupEntity. The
     * constructor reads it, and savePopupInfo rewrites it as a whole.
     */
    public static final String POPUP_INFO_KEY = "KEY_POPUPES_INFO";

    public KMImageView imageView;
    public View closeView;
    /**
     * Popup chosen by the last successful canShow, set through recordShow. The show, click and
     * close tracking all read it.
     */
    public HomeTabActivityEntity.PopupEntity currentPopup;
    /**
     * Time stamp taken in canShow for each entry it examines; recordShow stores it as the chosen
     * popup's last show time.
     */
    public long currentTime;

    /**
     * Saved show state by popup id, loaded in the constructor and read by restoreShowState.
     */
    public HashMap<String, HomeTabActivityEntity.PopupEntity> popupCache;
    /**
     * Ids already picked by canShow in this process. Because the set is static, every instance
     * shares it, so a popup chosen once is skipped by canShow and hasWelfarePopup until the
     * process ends.
     */
    public static final HashSet<String> SHOWN_IDS = new HashSet<>();

    @Override
    public int getPriority() {
        // Priority and id both come from the HOME_SCREEN constant: the ordinal here and the name
        // in getId.
        return QMCoreConstants.HOME_DIALOG.HOME_SCREEN.ordinal();
    }

    @Override
    public String getId() {
        return QMCoreConstants.HOME_DIALOG.HOME_SCREEN.name();
    }

    public HomeTabPopupTask(Activity context) {
        super(context);
        String localString = SharedPrefs.getDefault().getString(POPUP_INFO_KEY, "");
        // Gson yields null for an empty stored string; the check below swaps that for an empty
        // map, so later get and put calls never see null.
        popupCache = GsonHolder.get().getGson().fromJson(localString, new TypeToken<HashMap<String, HomeTabActivityEntity.PopupEntity>>() {
        }.getType());
        if (popupCache == null) {
            popupCache = new HashMap<>();
        }
    }

    @Override
    public boolean canShow() {
        // With no candidate entries there is nothing to show.
        if (!TextUtil.isNotEmpty(mData)) {
            return false;
        }

        int isFirstInstalled = SharedPrefs.getCommon().getInt("KEY_APP_ON_UPDATED", 0);
        boolean isReughFirst = AccountManager2.getInstance().getImeiIp(mContext);
        // The popup is suppressed only when the KEY_APP_ON_UPDATED flag is 1 and the account
        // manager check also returns true; either one alone does not block it.
        if (isFirstInstalled == 1 && isReughFirst) {
            return false;
        }

        // Entries are tried in list order and the first that passes every check wins, so earlier
        // entries take precedence.
        for (HomeTabActivityEntity.PopupEntity popupEntity : mData) {
            boolean cold = SHOWN_IDS.contains(popupEntity.getId());
            currentTime = System.currentTimeMillis();
            //清空每日已展示次数
            if (!DateTimeUtil.isInSameDay2(popupEntity.getLastShowTime(), currentTime)) {
                popupEntity.setShowedCount(0);
                popupEntity.setLastShowTime(currentTime);
                LogUtil2.log("运营弹窗", "显示次数清空");
            }

            boolean gap = true;
            LogUtil2.log("运营弹窗", String.format("gap?%1s, !cold?%2s, actTime?%3s, showedCount?%4s, canshowCount?%5s, canshow?%6s, id?%7s",
                    gap, !cold, popupEntity.isActTime() && popupEntity.isValidHour(),
                    popupEntity.getShowedCount(), popupEntity.getShow_count(),
                    popupEntity.canShowByCount(), popupEntity.getId()));

            // An entry qualifies only if it was not picked before in this process, is under its
            // count limit, earning is available, its tab rules allow the current tab index, and
            // both isActTime and isValidHour hold.
            if (!cold && popupEntity.canShowByCount() && AppConfigManager.getInstance().isEarningAvailable()
                    && popupEntity.tabCanShow(HomeDialogManager.getInstance().currentHomeTabIndex()) && popupEntity.isActTime() && popupEntity.isValidHour()) {
                // The id is marked before recording, so a later canShow call on this or any
                // instance moves on to the next entry.
                SHOWN_IDS.add(popupEntity.id);
                recordShow(popupEntity);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setData(List<HomeTabActivityEntity.PopupEntity> data) {
        // Every new list gets its saved show state restored as it is set.
        restoreShowState(data);
    }

    /**
     * 恢复每个弹窗的信息，例如每日显示次数等
     */
    public void restoreShowState(List<HomeTabActivityEntity.PopupEntity> data) {
        // The list is passed to the base class, and then each entry with a non-empty id and a
        // cached record takes that record's showed count and last show time; other entries keep
        // their own values.
        super.setData(data);
        for (HomeTabActivityEntity.PopupEntity entity : data) {
            if (entity != null && TextUtil.isNotEmpty(entity.getId())) {
                HomeTabActivityEntity.PopupEntity p = popupCache.get(entity.getId());
                if (p != null) {
                    entity.setShowedCount(p.getShowedCount());
                    entity.setLastShowTime(p.getLastShowTime());
                }
            }
        }
    }

    /**
     * 保存弹窗的已展示信息
     */
    public void savePopupInfo(HomeTabActivityEntity.PopupEntity entity) {
        if (entity != null) {
            // Entries are keyed by id, so a later save for the same id replaces the earlier one;
            // the whole map is serialized again on every save.
            popupCache.put(entity.getId(), entity);
            SharedPrefs.getDefault().putString(POPUP_INFO_KEY, GsonHolder.get().getGson().toJson(popupCache));
        }
    }

    @Override
    public View createDialogView(Activity activity) {
        mDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_home_tab_popup_layout, null);
        // bindViews fills imageView and closeView, which showDialog and the close listener depend
        // on.
        bindViews(mDialogView);
        return mDialogView;
    }

    public void findView(View view) {
        bindViews(view);
    }

    @Override
    public void showDialog() {
        super.showDialog();
        HomeDialogManager.getDialogManager().notifyDialogShow();

        // With no chosen popup, the dialog is still shown and the manager notified, but no image,
        // click handler or show tracking is set up.
        if (currentPopup == null) return;

        imageView.setImageURI(currentPopup.getImage());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The jump target comes from the chosen popup, and the dialog is dismissed whether
                // or not the jump was handled.
                boolean handle = JumpHandler.create(getHostActivity(HomeTabPopupTask.this), false, false)
                        .handle(currentPopup.getJump_url());
                LogUtil2.log("运营弹窗", "点击 handled=" + handle);
                dismissDialog();

                int tabIndex = HomeDialogManager.getInstance().currentHomeTabIndex();
                Map<String, Object> param = new HashMap<>(4);
                param.put("tagid", currentPopup.getId());
                // An image click is reported with btn_name "0". The per-tab event below fires only
                // for tab indexes 0, 1, 3 and 4.
                reportClickFrom(HomeTabPopupTask.this, tabIndex, "0");
                switch (tabIndex) {
                    case 0:
                        CommonMethod.trackEvent("bs_actwin_#_click", param);
                        break;
                    case 1:
                        CommonMethod.trackEvent("shelf_actwin_#_click", param);
                        break;
                    case 3:
                        CommonMethod.trackEvent("my_actwin_#_click", param);
                        break;
                    case 4:
                        CommonMethod.trackEvent("welfare_actwin_#_click", param);
                        break;
                    default:
                        break;
                }
            }
        });

        int tabIndex = HomeDialogManager.getInstance().currentHomeTabIndex();
        Map<String, Object> param = new HashMap<>(4);
        param.put("tagid", currentPopup.getId());
        // Show tracking mirrors the click path: reportShow sends only for pop type "1", and the
        // per-tab event covers indexes 0, 1, 3 and 4 only.
        reportShow(tabIndex);
        switch (tabIndex) {
            case 0:
                CommonMethod.trackEvent("bs_actwin_#_show", param);
                break;
            case 1:
                CommonMethod.trackEvent("shelf_actwin_#_show", param);
                break;
            case 3:
                CommonMethod.trackEvent("my_actwin_#_show", param);
                break;
            case 4:
                CommonMethod.trackEvent("welfare_actwin_#_show", param);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean interceptOnKeyBack() {
        // A back press counts as a close and is tracked before the base class decides how the key
        // is handled.
        trackCloseClick();
        return super.interceptOnKeyBack();
    }

    @Override
    public boolean needDropAfterShowed() {
        return false;
    }

    /**
     * This public wrapper and the others below it let code outside this class reach the private
     * record, report, page-name and close-tracking methods.
     */
    public void recordShowFor(HomeTabActivityEntity.PopupEntity popup) {
        recordShow(popup);
    }

    /**
     * Popups of pop type "1" keep their counts in a separate preferences list; all other popups
     * update the entity itself and save it through savePopupInfo. Either way the popup becomes
     * currentPopup.
     */
    private void recordShow(HomeTabActivityEntity.PopupEntity popup) {
        if ("1".equals(popup.getPop_type())) {
            //保存营销弹窗的展示次数
            int showTimes = SharedPrefs.getDefault().getInt("KEY_MARKET_POP_SHOWN_TIMES", 0);
            SharedPrefs.getDefault().putInt("KEY_MARKET_POP_SHOWN_TIMES", showTimes + 1);

            List<PopShownInfo> info = SharedPrefs.getDefault().getList("KEY_MARKET_POP_SHOWN_INFO", PopShownInfo.class);
            if (info == null) {
                info = new ArrayList<>();
            }

            PopShownInfo target = null;
            // An existing record for this id gets both totals raised by one; for example, shown 2
            // and today 2 become 3 and 3.
            for (PopShownInfo popShownInfo : info) {
                if (popShownInfo.getId().equals(popup.getId())) {
                    target = popShownInfo;
                    LogUtil2.log(TAG, String.format("保存营销弹窗展示信息 showTimes:%1s todayTimes:%2s", target.getShownTimes() + 1, target.getTodayTimes() + 1));
                    target.setShownTimes(target.getShownTimes() + 1);
                    target.setTodayTimes(target.getTodayTimes() + 1);
                    break;
                }
            }

            // The first show of this id starts a record at 1 and 1, and the whole list is then
            // written back.
            if (target == null) {
                LogUtil2.log(TAG, String.format("该营销弹窗首次展示,保存已展示信息 showTimes:%1s todayTimes:%2s", 1, 1));
                PopShownInfo shownInfo = new PopShownInfo();
                shownInfo.setShownTimes(1);
                shownInfo.setTodayTimes(1);
                shownInfo.setId(popup.getId());
                info.add(shownInfo);
            }
            SharedPrefs.getDefault().putList("KEY_MARKET_POP_SHOWN_INFO", info);
        } else {
            // currentTime is the stamp canShow took while examining this entry.
            popup.setLastShowTime(currentTime);
            popup.addShowedCount();
            savePopupInfo(popup);
        }
        currentPopup = popup;
    }

    public static void reportClickFrom(HomeTabPopupTask task, int page, String op_seat_id) {
        task.reportClick(page, op_seat_id);
    }

    private void reportClick(int pageIndex, String op_seat_id) {
        HomeTabActivityEntity.PopupEntity entity = this.currentPopup;
        // Precondition: currentPopup is set. Only popups of pop type "1" are sent to the event
        // tracker; the others return without reporting.
        if (!"1".equals(entity.getPop_type())) {
            return;
        }
        // Payload fields come from the current popup, plus a fixed operation id and name and blank
        // placeholders. btn_name carries the caller's click position: "0" for the image and "关闭"
        // for close.
        EventTracker.create("Operate_Operate_Click")
                .config("report", "SENSORS")//数据发送神策
                .param("op_id", "10003")//运营位id
                .param("op_name", "弹窗")//运营位名称
                .param("resource_id", currentPopup.id)//资源id
                .param("resource_name", entity.name)//资源名称
                .param("page", getPageName(pageIndex))//页面名称
                .param("sort", entity.sort_num)//顺序
                .param("url", entity.jump_url)
                .param("display_type", entity.cycle_type)//展示方式
                .param("pic_url", entity.image)//图片路径
                .param("content", "")//内容
                .param("btn_wenan", "")//按钮文案
                .param("icon", "")//角标
                .param("layer_style", "")//弹窗方式
                .param("display_timing", "")//弹窗时机
                .param("position", "")//弹窗位置
                .param("btn_name", op_seat_id)//点击位置
                .send();
    }

    public void reportShowFrom(int page) {
        reportShow(page);
    }

    private void reportShow(int pageIndex) {
        HomeTabActivityEntity.PopupEntity entity = this.currentPopup;
        // This check uses the same precondition and pop type "1" filter as reportClick.
        if (!"1".equals(entity.getPop_type())) {
            return;
        }
        // The payload matches reportClick except that it has no btn_name.
        EventTracker.create("Operate_Operate_Show")
                .config("report", "SENSORS")//数据发送神策
                .param("op_id", "10003")//运营位id
                .param("op_name", "弹窗")//运营位名称
                .param("resource_id", currentPopup.id)//资源id
                .param("resource_name", entity.name)//资源名称
                .param("page", getPageName(pageIndex))//页面名称
                .param("sort", entity.sort_num)//顺序
                .param("url", entity.jump_url)
                .param("display_type", entity.cycle_type)//展示方式
                .param("pic_url", entity.image)//图片路径
                .param("content", "")//内容
                .param("btn_wenan", "")//按钮文案
                .param("icon", "")//角标
                .param("layer_style", "")//弹窗方式
                .param("display_timing", "")//弹窗时机
                .param("position", "")//弹窗位置
                .send();
    }

    public String getPageNameAt(int tabIndex) {
        return getPageName(tabIndex);
    }

    /**
     * Maps a tab index to the page name sent in reports; for example, 1 gives "bs". Indexes
     * outside 0 to 4 give an empty string.
     */
    private String getPageName(int tabIndex) {
        switch (tabIndex) {
            case 0:
                return "shelf";
            case 1:
                return "bs";
            case 2:
                return "welfare";
            case 3:
                return "classify";
            case 4:
                return "my";
        }
        return "";
    }

    public void reportClickAt(int tabIndex, String from) {
        reportClick(tabIndex, from);
    }

    /**
     * A looser check than canShow: it is true when any entry not yet picked lists "welfare" in its
     * tabs, with no check of counts, time windows or the current tab.
     */
    public boolean hasWelfarePopup() {
        if (mData == null) {
            return false;
        }
        boolean c = false;
        for (HomeTabActivityEntity.PopupEntity entity : mData) {
            boolean cold = SHOWN_IDS.contains(entity.getId());
            if (!cold && entity.tabs.contains("welfare")) {
                c = true;
            }
        }
        LogUtil2.log(TAG, "canShow =" + c);
        return c;
    }

    /**
     * Does nothing when currentPopup is null. It is reported as a click with btn_name "关闭".
     */
    private void trackCloseClick() {
        if (currentPopup == null) return;
        int tabIndex = HomeDialogManager.getInstance().currentHomeTabIndex();
        Map<String, Object> param = new HashMap<>(4);
        param.put("tagid", currentPopup.getId());
        reportClick(tabIndex, "关闭");
        // Close events use the same tab-to-event mapping as show and click, with nothing sent for
        // tab 2 or any other index.
        switch (tabIndex) {
            case 0:
                CommonMethod.trackEvent("bs_actwin_close_click", param);
                break;
            case 1:
                CommonMethod.trackEvent("shelf_actwin_close_click", param);
                break;
            case 3:
                CommonMethod.trackEvent("my_actwin_close_click", param);
                break;
            case 4:
                CommonMethod.trackEvent("welfare_actwin_close_click", param);
                break;
            default:
                break;
        }
    }

    public void onCloseTrigger() {
        trackCloseClick();
    }

    private void bindViews(View view) {
        imageView = view.findViewById(R.id.imageView);
        closeView = view.findViewById(R.id.imageView_close);
        // The root listener swallows taps on the container, while the close view dismisses and
        // tracks through CloseClickListener.
        view.setOnClickListener(new ContainerClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(HomeTabPopupTask.this));
    }

    /**
     * The image click handler uses this as the host Activity for the jump.
     */
    public static Activity getHostActivity(HomeTabPopupTask task) {
        return task.mContext;
    }

    public static void trackCloseFrom(HomeTabPopupTask task) {
        task.trackCloseClick();
    }
}
