/*
 * Builds the home's tab bar, whose clicks and whose intents all go through switchTab. switchTab
 * reuses or creates each page under the tag "home_tab_N", hides the others and marks the matching
 * bar item. After every switch it asks popupManager for its next dialog. onLoadData picks the
 * first tab and queues the privacy, tab and noble dialogs into popupManager, which also gets BACK
 * before the exit helper. switchTab reads tabViews, so createSuccessView must build the bar before
 * any switch. dropPage removes a page so that createPage makes it again on the next switch.
 */
package com.dalsavel.reader.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.dalsavel.reader.home.model.NobleRepository;
import com.km.app.marketing.popup.view.HomeTabPopupTask;
import com.km.app.marketing.popup.view.PrivacyPopupTask;
import com.torlebex.qmbook.basic_mode.view.BasicBookStoreFragment;
import com.torlebex.qmbook.category.view.HomeCategoryFragment;
import com.torlebex.qmbook.store.view.BookStoreFragment;
import com.torlebex.qmmodulecore.QMCoreConstants;
import com.torlebex.qmmodulecore.appinfo.entity.HomeTabActivityEntity;
import com.torlebex.qmmodulecore.appinfo.entity.PopShownInfo;
import com.torlebex.qmreader.bookshelf.ui.ShelfContainerFragment;
import com.torlebex.qmuser.mine.MineFragment;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.ApiServiceFactory;
import unnamed.ExitHelper;
import unnamed.GsonHolder;
import unnamed.HomeDialogManager;
import unnamed.HomeService;
import unnamed.HomeTabActivityApi;
import unnamed.PopupManager;
import unnamed.RoutePaths;
import unnamed.RxTransformers;
import unnamed.SharedPrefs;

/**
 * The home screen: a bottom bar of tabs by index (0 bookstore, 1 bookshelf, 2 category, 3 mine)
 * over the tab's page, the home dialog queue, and the double BACK exit.
 */
public class HomeActivity extends BaseAppActivity implements HomeDialogManager.BookStoreService {

    /**
     * True while a home screen exists.
     */
    public static boolean isActive;

    /**
     * The index in this array is the tab number used by switchTab, createPage and tag(). Bar
     * children are matched to it by position, so the layout needs at least four children.
     */
    public static final int[] TAB_NAMES = {R.string.home_tab_bookstore, R.string.home_tab_bookshelf,
            R.string.home_tab_category, R.string.home_tab_mine};

    /**
     * BACK reaches this queue first, and switchTab asks it for its next dialog after each switch.
     */
    public final PopupManager popupManager = new PopupManager();
    /**
     * Filled by createSuccessView; on each switch, switchTab selects exactly one of these views.
     */
    public final TextView[] tabViews = new TextView[TAB_NAMES.length];
    /**
     * Stays -1 until the first switch. If onNewIntent falls back to -1, switchTab ignores it.
     */
    public int currentTab = -1;

    @Override
    public View createSuccessView() {
        View view = LayoutInflater.from(this).inflate(R.layout.home_activity, null);
        ViewGroup bar = view.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Copied to a final local so each listener keeps its own index rather than the loop's
            // last value.
            final int tab = i;
            TextView tabView = (TextView) bar.getChildAt(i);
            tabView.setText(TAB_NAMES[i]);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(tab, null);
                }
            });
            tabViews[i] = tabView;
        }
        return view;
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set and attached before super.onCreate runs, so both already hold while the base class
        // sets up the screen.
        isActive = true;
        HomeDialogManager.getInstance().attachHome(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Opens the tab the intent names, queues the home dialogs and runs the noble/VIP sync.
     */
    @Override
    public void onLoadData() {
        notifyLoadStatus(2);
        // With no tab extra, the tab is HomeService.FIRST_HOME_TAB. A missing secondary extra is
        // null, and then no sub page is selected.
        switchTab(getIntent().getIntExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, HomeService.FIRST_HOME_TAB),
                getIntent().getStringExtra(RoutePaths.MainRoutes.HOME_SECONDARY_PAGE_EXTRA));
        PrivacyPopupTask.showIfNeeded(popupManager, this);
        loadHomeTabPopups();
        NobleRepository.getInstance().addToPopup(popupManager, this);
        NobleRepository.getInstance().requestAndUpdateUserNobleState(false);
    }

    /**
     * Fetches the tabs' operations popups and queues them as the HOME_SCREEN dialog, which shows
     * one when its tab is showing; with none, or no answer, that slot has nothing to show.
     */
    private void loadHomeTabPopups() {
        // A null list becomes an empty one, so the request always sends a JSON array, at least
        // "[]".
        List<PopShownInfo> shown = SharedPrefs.getDefault().getList("KEY_MARKET_POP_SHOWN_INFO", PopShownInfo.class);
        ApiServiceFactory.getInstance().create(HomeTabActivityApi.class)
                .getHomeTabActivity(GsonHolder.get().getGson().toJson(shown != null ? shown : new ArrayList<PopShownInfo>()))
                .compose(RxTransformers.applySchedulers())
                .subscribe(response -> {
                    HomeTabActivityEntity data = response.getData();
                    // No popups gives the HOME_SCREEN slot status 1, the same as a failed request.
                    if (data != null && TextUtil.isNotEmpty(data.getPopups())) {
                        HomeTabPopupTask task = new HomeTabPopupTask(this);
                        task.setData(data.getPopups());
                        popupManager.addPopup(task);
                    } else {
                        popupManager.updateStatus(QMCoreConstants.HOME_DIALOG.HOME_SCREEN.name(), 1);
                    }
                }, error -> popupManager.updateStatus(QMCoreConstants.HOME_DIALOG.HOME_SCREEN.name(), 1));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent for later reads of its extras.
        setIntent(intent);
        // Without the tab extra nothing changes. An extra that holds no int falls back to
        // currentTab, which shows the current tab again.
        if (intent.hasExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA)) {
            switchTab(intent.getIntExtra(RoutePaths.MainRoutes.HOME_PAGE_EXTRA, currentTab),
                    intent.getStringExtra(RoutePaths.MainRoutes.HOME_SECONDARY_PAGE_EXTRA));
        }
    }

    public PopupManager getPopupManager() {
        return popupManager;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows tab's page (made on first use) and hides the others; sub selects the page's own sub
     * page where it has one (the bookshelf's setCurrentPage).
     */
    public void switchTab(int tab, String sub) {
        // Out-of-range tabs such as -1 or 4 are ignored, as is a finishing activity, and
        // currentTab and the selection stay as they were.
        if (tab < 0 || tab >= TAB_NAMES.length || isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Finding pages by tag means a page the fragment manager already holds is reused rather
        // than made twice.
        Fragment page = getSupportFragmentManager().findFragmentByTag(tag(tab));
        if (page == null) {
            page = createPage(tab);
            transaction.add(R.id.home_content, page, tag(tab));
        }
        // Every page except tab is hidden, and each bar item is selected only when its own index
        // is tab.
        for (int i = 0; i < TAB_NAMES.length; i++) {
            Fragment other = getSupportFragmentManager().findFragmentByTag(tag(i));
            if (i != tab && other != null) {
                transaction.hide(other);
            }
            tabViews[i].setSelected(i == tab);
        }
        // Committed at once so the page exists for the sub-page call below. Allowing state loss
        // keeps a switch after the state is saved from throwing.
        transaction.show(page).commitNowAllowingStateLoss();
        currentTab = tab;
        if (sub != null) {
            try {
                // A numeric sub such as "1" becomes setCurrentPage(1) if the page has that method.
                // If it has none, or the text is not a number, the raw text goes to
                // selectTabByType.
                page.getClass().getMethod("setCurrentPage", int.class).invoke(page, Integer.parseInt(sub));
            } catch (ReflectiveOperationException | NumberFormatException ignored) {
                selectTabByType(page, sub);
            }
        }
        popupManager.showNext();
    }

    /**
     * Leaves the basic mode: the bookstore tab becomes the standard one.
     */
    public void switchToStandardMode() {
        AccountManager2.getInstance().setAppRunModel(this, AccountManager2.RUN_MODEL_STANDARD);
        // The old bookstore is dropped first so createPage builds it again, now outside basic
        // mode.
        dropPage(0);
        switchTab(0, null);
    }

    /**
     * Makes the bookstore page anew on its next showing.
     */
    @Override
    public void refreshBsPage() {
        dropPage(0);
        // A bookstore that is showing is rebuilt at once; otherwise the new page is made on its
        // next switch.
        if (currentTab == 0) {
            switchTab(0, null);
        }
    }

    private void dropPage(int tab) {
        Fragment page = getSupportFragmentManager().findFragmentByTag(tag(tab));
        // Skipped while finishing, as switchTab is.
        if (page != null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction().remove(page).commitNowAllowingStateLoss();
        }
    }

    private static String tag(int tab) {
        // For example, tag(2) is "home_tab_2".
        return "home_tab_" + tab;
    }

    /**
     * Each tab's page: the bookstore (the basic one in basic mode), the bookshelf, the category and the mine page.
     */
    private Fragment createPage(int tab) {
        switch (tab) {
            case 0:
                // The mode is read only when the page is made, so a change of mode needs dropPage
                // before it shows.
                return AccountManager2.getInstance().isBasicModel() ? new BasicBookStoreFragment() : new BookStoreFragment();
            case 1:
                return new ShelfContainerFragment();
            case 2:
                return new HomeCategoryFragment();
            // Any other index gives the mine page; switchTab's range check lets only 3 reach here.
            default:
                return new MineFragment();
        }
    }

    @Override
    public void onBackPressed() {
        // When the dialog queue takes BACK, the exit handler is not reached.
        if (popupManager.onBackPressed()) {
            return;
        }
        ExitHelper.handleBackPress(this);
    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate's attach and flag before the base class tears down.
        HomeDialogManager.getInstance().detachHome(this);
        isActive = false;
        super.onDestroy();
    }

    /** The page's own tab of that type (the bookstore's), where the page has tabs by type. */
    private static void selectTabByType(Fragment page, String type) {
        try {
            // Found by reflection, so any page with a public selectTabByType(String) method takes
            // part, and other pages drop the sub.
            page.getClass().getMethod("selectTabByType", String.class).invoke(page, type);
        } catch (ReflectiveOperationException ignored) {
            // The page has no sub pages.
        }
    }
}
