/*
 * Hosts the teen bookstore and teen mode's close page in one container and swaps between them from
 * two buttons. onLoadData starts the use-time task on the activity's lifecycle and adds the store
 * page only when the container is empty. It then wires the buttons. BACK goes straight to
 * ExitHelper.
 */
package com.km.app.home.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalsavel.reader.R;
import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.torlebex.qmbook.young.view.BookYoungStoreFragment;
import com.torlebex.qmuser.view.YoungModelFragment;

import unnamed.ExitHelper;

/**
 * The teen-mode home: the teen bookstore and, under 设置, teen mode's page (YoungModelFragment, to turn it off);
 * the same double BACK exit as the home. Its use time is counted (HomeYoungUseTimeTask).
 */
public class HomeYoungActivity extends BaseAppActivity {

    @Override
    public View createSuccessView() {
        return LayoutInflater.from(this).inflate(R.layout.home_young_activity, null);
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
    public void onLoadData() {
        notifyLoadStatus(2);
        new HomeYoungUseTimeTask(getLifecycle());
        // A page already in the container is kept, so a second store page is not stacked on it.
        if (getSupportFragmentManager().findFragmentById(R.id.home_young_content) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_young_content, createPage()).commitNowAllowingStateLoss();
        }
        // Each tap makes a new page and replaces the current one, so the store is rebuilt even
        // when it is already showing.
        findViewById(R.id.young_tab_store).setOnClickListener(v -> showPage(createPage()));
        findViewById(R.id.young_tab_setting).setOnClickListener(v -> showPage(YoungModelFragment.create(YoungModelFragment.TYPE_CLOSE)));
    }

    private void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.home_young_content, page).commitNowAllowingStateLoss();
    }

    private Fragment createPage() {
        return new BookYoungStoreFragment();
    }

    @Override
    public void onBackPressed() {
        // There is no dialog queue here, so every BACK goes to the exit handler.
        ExitHelper.handleBackPress(this);
    }
}
