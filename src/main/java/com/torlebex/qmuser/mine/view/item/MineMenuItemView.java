/*
 * Menu row that inflates mine_menu_item_view into itself and exposes its icon, title, red dot,
 * text tip and text dot views. Each constructor calls initView. When XML attributes are given,
 * initView reads android:text, android:src and red_point_site, then inflates the layout and fills
 * the icon and title. The site string decides hasRedPoint, and MenuRedPointItemView overrides
 * initView to add red-point behaviour.
 */
package com.torlebex.qmuser.mine.view.item;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.torlebex.qmuser.R;
import com.torlebex.qmutil.TextUtil;

/**
 * 功能菜单：普通icon
 */
public class MineMenuItemView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so hasRedPoint is false until a site is set. setRedPointSite may also store
     * null, as happens when the XML attribute is absent.
     */
    public String redPointSite = "";
    public boolean hasRedPoint = false;

    public ImageView iconView;
    public TextView titleView;
    public View redPointView;
    public TextView msgTipsView;
    public TextView redPointTextView;


    public MineMenuItemView(Context context) {
        super(context);
        initView(context,null);
    }


    public MineMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public MineMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    /**
     * Runs inside these constructors, before any subclass field initializers, so an override must
     * not depend on them.
     */
    public void initView(@NonNull Context context, @Nullable AttributeSet attrs) {
        if(PatchProxy.proxy(new Object[]{context, attrs}, this, changeQuickRedirect, false, 31239, new Class[]{Context.class, AttributeSet.class}, Void.TYPE).isSupported){
			return;
		}
        int iconId = 0;
        String content = "";
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineMenuItemView);
            // getString returns null for a missing attribute, so content may reach setTitle as
            // null; without attributes it stays "".
            content = typedArray.getString(R.styleable.MineMenuItemView_android_text);
            String siteResStr = typedArray.getString(R.styleable.MineMenuItemView_red_point_site);
            setRedPointSite(siteResStr);
            hasRedPoint = TextUtil.isNotEmpty(redPointSite);

            iconId = typedArray.getResourceId(R.styleable.MineMenuItemView_android_src, 0);
            // Recycled after the last read; the array must not be used after this.
            typedArray.recycle();
        }

        // Passing this as root attaches the inflated children directly to this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.mine_menu_item_view, this);
        iconView = findViewById(R.id.iv_icon);
        // Zero is getResourceId's default for a missing src; in that case no image is set and the
        // layout's own icon stays.
        if (iconId != 0) {
            setIcon(iconId);
        }

        titleView = findViewById(R.id.tv_title);
        setTitle(content);

        msgTipsView = findViewById(R.id.tv_msg_tips);
        redPointTextView = findViewById(R.id.tv_red_point);
        redPointView = findViewById(R.id.red_point);
    }

    /**
     * 设置图标
     */
    public void setIcon(@DrawableRes int resId) {
        if(PatchProxy.proxy(new Object[]{new Integer(resId)}, this, changeQuickRedirect, false, 31241, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
			return;
		}
        // The null check makes setIcon do nothing when called before inflation, instead of
        // failing.
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setRedPointSite(String strSite) {
        if(PatchProxy.proxy(new Object[]{strSite}, this, changeQuickRedirect, false, 31242, new Class[]{String.class}, Void.TYPE).isSupported){
			return;
		}
        redPointSite = strSite;
        // For example, "2" sets hasRedPoint to true, while "" or null sets it to false.
        hasRedPoint = TextUtil.isNotEmpty(redPointSite);
    }

    /**
     * 设置标题
     */
    public void setTitle(String title) {
        if(PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 31240, new Class[]{String.class}, Void.TYPE).isSupported){
			return;
		}
        if (titleView != null) {
            titleView.setText(title);
        }
    }

}
