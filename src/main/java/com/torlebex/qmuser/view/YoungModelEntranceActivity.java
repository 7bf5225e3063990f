/*
 * Activity reached through the route user /young-entrance whose only job is to host a
 * YoungModelFragment. It inflates a container layout, places a fragment created with argument 1
 * into it in initData, and lets that fragment handle exit before the base class does.
 */
package com.torlebex.qmuser.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.base.BaseUserActivity;

import unnamed.PageRoute;

@PageRoute(host = "user", path = "/young-entrance")
public class YoungModelEntranceActivity extends BaseUserActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept so setExitSwichLayout can ask the fragment to handle exit first.
     */
    private YoungModelFragment youngModelFragment;

    @Override
    public void inject() {

    }

    /**
     * No injection is requested, matching the empty inject above.
     */
    @Override
    public boolean needInject() {
        return false;
    }

    @Override
    public boolean isNeedLoadCreateView() {
        return true;
    }

    @Override
    public String getTitleBarName() {
        return null;
    }

    @Override
    public View createSuccessView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33082, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        } else {

            return LayoutInflater.from(this).inflate(R.layout.young_model_entrance_activity, null);
        }
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33083, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // replace swaps out anything already in young_model_container, and
            // commitAllowingStateLoss lets the commit go through even after state has been saved.
            notifyLoadStatus(2);
            getSupportFragmentManager().beginTransaction().replace(R.id.young_model_container, youngModelFragment = YoungModelFragment.create
                    (1)).commitAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 33081, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setExitSwichLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33084, new Class[0], Void.TYPE).isSupported) {
            return;
        } else {
            // Returns early when the attached fragment's onBackPressed reports the exit as
            // handled; a null or detached fragment falls through to the base behaviour.
            if (youngModelFragment != null && youngModelFragment.isAdded() && youngModelFragment.onBackPressed()) {
                return;
            }
            super.setExitSwichLayout();
        }
    }
}
