/*
 * Paints the top background of the personal center from the current skin: transparent in night
 * mode, the drawable book_bg_1 otherwise. All four constructors and refreshSkin go through
 * applySkin to onUpdateSkin. The background is therefore set as soon as the view is built, and set
 * again whenever a refresh is requested.
 */
package com.torlebex.qmuser.mine.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmres.qmskin.ISkinSupport;
import com.torlebex.qmres.qmskin.QMSkinDelegate;
import com.torlebex.qmuser.R;

/**
 * 个人中心顶部背景
 */
public class MineTopBgView extends View implements ISkinSupport {

    public static ChangeQuickRedirect changeQuickRedirect;
    public MineTopBgView(Context context) {
        super(context);
        applySkin();
    }

    public MineTopBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applySkin();
    }

    public MineTopBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applySkin();
    }

    public MineTopBgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applySkin();
    }

    /**
     * 应用皮肤
     */
    private void applySkin() {
        // When PatchProxy reports this call as supported, onUpdateSkin is not reached from here at
        // all.
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31228, new Class[0], Void.TYPE).isSupported){
			return;
		}
        onUpdateSkin();
    }

    /**
     * 刷新皮肤
     */
    public void refreshSkin(){
        applySkin();
    }

    @Override
    public void onUpdateSkin() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31229, new Class[0], Void.TYPE).isSupported){
			return;
		}
        // Night mode is read from the shared QMSkinDelegate instance on each call, so the view
        // follows a mode change only when this method runs again.
        if(QMSkinDelegate.getInstance().isNightMode()) {
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setBackgroundResource(R.drawable.book_bg_1);
        }
    }
}
