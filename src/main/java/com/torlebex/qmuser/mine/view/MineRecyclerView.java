/*
 * Vertical list for the personal center, built from three delegates in a RecyclerDelegateAdapter:
 * base info, VIP and menu. Construction calls init, which creates the adapter, sets a
 * LinearLayoutManager, creates and registers the delegates, and then attaches the adapter. setData
 * pushes a MineResponse into the delegates and sets how many items each one contributes. reinit
 * and reinitDelegates replace the adapter and all three delegates.
 */
package com.torlebex.qmuser.mine.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmuser.mine.model.entity.MineResponse;
import com.yzx.delegate.RecyclerDelegateAdapter;

import unnamed.MineBaseInfoDelegate;
import unnamed.MineMenuAdapter;
import unnamed.MineVipDelegate;

/**
 * 个人中心列表容器
 */
public class MineRecyclerView extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The delegate fields are replaced on every init or reinitDelegates call, so references taken
     * from outside go stale after a rebuild.
     */
    public MineBaseInfoDelegate baseInfoDelegate;
    public MineMenuAdapter menuDelegate;
    public MineVipDelegate vipDelegate;
    public RecyclerDelegateAdapter adapter;

    public MineRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MineRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31223, new Class[0], Void.TYPE).isSupported){
			return;
		}
        // The adapter must exist before initDelegates registers the delegates on it. setAdapter
        // comes last, so the list receives the adapter only after all delegates are on it.
        adapter = new RecyclerDelegateAdapter(getContext());
        setLayoutManager(new LinearLayoutManager(getContext()));
        initDelegates();
        setAdapter(adapter);
    }

    /**
     * 初始化代理
     */
    private void initDelegates() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31226, new Class[0], Void.TYPE).isSupported){
			return;
		}
        baseInfoDelegate = new MineBaseInfoDelegate();
        vipDelegate = new MineVipDelegate();
        menuDelegate = new MineMenuAdapter();

        // Registration order is base info, VIP, menu, and each p call is made on the value the
        // previous one returns.
        adapter.p(baseInfoDelegate)
                .p(vipDelegate)
                .p(menuDelegate)
        ;
    }

    /**
     * 重新初始化
     */
    public void reinit() {
        // Runs the whole init again, including a new LinearLayoutManager, whereas reinitDelegates
        // keeps the current layout manager.
        init();
    }

    /**
     * 重新初始化代理
     */
    public void reinitDelegates() {
        // New delegate instances replace the fields and are added to a new adapter. Anything
        // bound to the previous instances is not carried over.
        adapter = new RecyclerDelegateAdapter(getContext());
        initDelegates();
        setAdapter(adapter);
    }

    /**
     * 刷新所有数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void notifyDataChanged() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31222, new Class[0], Void.TYPE).isSupported){
			return;
		}
        // Refreshes the whole adapter rather than a range, as the lint suppression above
        // acknowledges.
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新头部
     */
    public void refreshHeader() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31224, new Class[0], Void.TYPE).isSupported){
			return;
		}
        // Forwards to the base-info delegate created in initDelegates.
        baseInfoDelegate.refreshHeader();
    }

    /**
     * 释放头部
     */
    public void releaseHeader() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31225, new Class[0], Void.TYPE).isSupported){
			return;
		}
        // Checks for a null delegate before forwarding the release.
        if (baseInfoDelegate != null) {
            baseInfoDelegate.releaseHeader();
        }
    }

    /**
     * 菜单点击回调设置
     */
    public void setCallback(Callback2 callback) {
        if(PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 31221, new Class[]{Callback2.class}, Void.TYPE).isSupported){
			return;
		}
        // Only the menu delegate receives the callback. Callback2 adds nothing to
        // MineMenuAdapter.LogoutCallback, so callers implement Callback2 while the menu delegate
        // sees it as its own callback type.
        menuDelegate.setLogoutCallback(callback);
    }

    /**
     * 设置数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setData(@NonNull MineResponse response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31227, new Class[]{MineResponse.class}, Void.TYPE).isSupported){
			return;
		}
        // The base-info count is set to 1 even when base_info is null; in that case the header row
        // is kept and c is simply not called.
        if (response.getBase_info() != null) {
            baseInfoDelegate.c(response.getBase_info());
        }
        baseInfoDelegate.setCount(1);

        if(response.getVipInfo() != null){
            // isFromNet is copied before the VIP info reaches the delegate, so the delegate
            // already sees the flag. For example, a response with base info but no VIP info gives
            // counts 1, 0 and 1 for base info, VIP and menu.
            response.getVipInfo().isFromNet = response.isNetData();
            vipDelegate.c(response.getVipInfo());
            vipDelegate.setCount(1);
        } else {
            vipDelegate.setCount(0);
        }


        // The menu always contributes one item, and one notifyDataSetChanged covers all three
        // count changes.
        menuDelegate.setCount(1);
        adapter.notifyDataSetChanged();
    }

    public interface Callback2 extends MineMenuAdapter.LogoutCallback {
    }
}
