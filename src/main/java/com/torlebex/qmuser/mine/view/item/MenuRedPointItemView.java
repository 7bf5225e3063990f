/*
 * Menu item that shows the red-point state for its site and handles clicks. It reads the latest
 * red-point data in initView, subscribes to red-point updates while attached to a window, and
 * unsubscribes on detach. Each update picks the entry whose key equals redPointSite and switches
 * between a plain dot, a text tip and a text dot. A click navigates for site "2", and every click
 * is reported to statistics and removes the site's red point.
 */
package com.torlebex.qmuser.mine.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmservice.app.redpoint.RedPointObserver;
import com.torlebex.qmservice.app.redpoint.entity.RedDotInfo;
import com.torlebex.qmservice.app.redpoint.entity.RedPointResponse;
import com.torlebex.qmutil.TextUtil;

import unnamed.AppConfigManager;
import unnamed.HomeDialogManager;
import unnamed.StatisticsTracker;

/**
 * 功能菜单：红点
 */
public class MenuRedPointItemView extends MineMenuItemView implements RedPointObserver, View.OnClickListener {

    /**
     * Last entry stored by onUpdate, or null when none matched; onClick reads its jump URL. The
     * field has no initializer, so the value onUpdate sets during the superclass constructor is
     * not overwritten when this class's field initializers run.
     */
    public RedDotInfo redDotInfo;
    public static ChangeQuickRedirect changeQuickRedirect;
    public MenuRedPointItemView(Context context) {
        super(context);
    }

    public MenuRedPointItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuRedPointItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 31230, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported){
			return;
		}
        super.initView(context, attrs);
        // initView runs from the MineMenuItemView constructor, so this first onUpdate fills the
        // views from the service's latest data before any subscription exists. super.initView must
        // come first because it finds the views that onUpdate needs.
        onUpdate(HomeDialogManager.getRedPointService().getLatestRedPointInfo());
        setOnClickListener(this);
    }

    /**
     * 埋点：点击
     * */
    public void trackClick() {
        // Public entry for the same click report that onClick sends.
        reportClick();
    }

    private void reportClick(){
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31235, new Class[0], Void.TYPE).isSupported){
			return;
		}
        String menuName = "";
        // Falls back to an empty button name when the title view or its text is null.
        if (null != titleView && null != titleView.getText()) {
            menuName = titleView.getText().toString();
        }
        StatisticsTracker.create("My_GeneralButton_Click",
                        "my", "function")
                .addParam("btn_name", menuName)
                .report("my_function_#_click");
    }

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31232, new Class[0], Void.TYPE).isSupported){
			return;
		}
        super.onAttachedToWindow();
        // Pairs with the unSubscribe in onDetachedFromWindow, so only attached items receive
        // updates.
        HomeDialogManager.getRedPointObservable().subscribe(this);
    }

    @Override
    public void onClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, MenuRedPointItemView.this, changeQuickRedirect, false, 31234, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // 站点为"2"时，提示可见且有跳转地址则用其跳转，否则用默认地址
        if ("2".equals(redPointSite)) {
            String jumpUri;
            // The entry's jump URL is used only while the text tip is visible, an entry is stored,
            // and its URL is non-empty. For example, a plain red dot for site "2" leaves the tip
            // GONE, so the default URL from AppConfigManager is used.
            if (msgTipsView == null || msgTipsView.getVisibility() != View.VISIBLE ||
                    redDotInfo == null || !TextUtil.isNotEmpty(redDotInfo.getJump_url())) {
                jumpUri = AppConfigManager.getInstance().getDefaultJumpUrl(view.getContext());
            } else {
                jumpUri = redDotInfo.getJump_url();
            }

            //处理跳转地址
            HomeDialogManager.getRedPointService().handUri(view.getContext(), jumpUri);
        }

        //埋点
        reportClick();
        //移除红点
        HomeDialogManager.getRedPointService().removeRedPoint(redPointSite,true);
    }

    @Override
    public void onDetachedFromWindow() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31233, new Class[0], Void.TYPE).isSupported){
			return;
		}
        super.onDetachedFromWindow();
        HomeDialogManager.getRedPointObservable().unSubscribe(this);
    }

    @Override
    public void onUpdate(RedPointResponse response) {
        if(PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 31231, new Class[]{RedPointResponse.class}, Void.TYPE).isSupported){
			return;
		}

        // If any view is missing or the site is empty, the update is dropped and redDotInfo keeps
        // its previous value.
        if (msgTipsView == null || redPointView == null || redPointTextView == null || TextUtil.isEmpty(redPointSite)) {
            return;
        }

        RedDotInfo info = null;
        if (response != null && response.hasValidData()) {
            // Takes the first non-null entry whose key equals redPointSite; later entries with the
            // same key are ignored.
            for (RedDotInfo item : response.getData().getList()) {
                if (item != null && redPointSite.equals(item.getKey())) {
                    info = item;
                    break;
                }
            }
        }

        // Each kind makes exactly one indicator visible. An entry that matches none of the three
        // kinds leaves visibility as it was, but it is still stored below.
        if (info != null) {
            if(info.isRedPoint()) {
                redPointView.setVisibility(VISIBLE);
                msgTipsView.setVisibility(GONE);
                redPointTextView.setVisibility(GONE);
            } else if(info.isTextTips()) {
                msgTipsView.setText(info.getMsg());
                msgTipsView.setVisibility(VISIBLE);
                redPointView.setVisibility(GONE);
                redPointTextView.setVisibility(GONE);
            } else if(info.isTextRedPoint()) {
                redPointTextView.setVisibility(VISIBLE);

                redPointTextView.setText(info.getMsg());
                redPointView.setVisibility(GONE);
                msgTipsView.setVisibility(GONE);
            }
        } else {
            // When no entry matches, including for a null response or one without valid data, all
            // three indicators are hidden.
            msgTipsView.setVisibility(GONE);
            redPointView.setVisibility(GONE);
            redPointTextView.setVisibility(GONE);
        }

        redDotInfo = info;
    }
}
