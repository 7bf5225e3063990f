/*
 * Feeds a ViewPager two fixed pages that the constructor builds once. instantiateItem adds the
 * view for a position to the container and returns that same view as the page's key, destroyItem
 * removes it, and isViewFromObject matches the two by identity. Both views live as long as the
 * adapter, so a page that is removed and added again keeps its state.
 */
package com.torlebex.qmuser.ui.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.torlebex.qmuser.ui.LoginActivity;
import com.torlebex.qmuser.ui.widget.OneClickLoginView;
import com.torlebex.qmuser.ui.widget.PhoneNumberLoginView;

/**
 * The login page's two pages: the carrier's one-click login (index 0, b()) and the phone and code
 * login (index 1, d()).
 */
public class LoginAdapter extends PagerAdapter {
    public final OneClickLoginView oneClickLoginView;
    public final PhoneNumberLoginView phoneNumberLoginView;

    /**
     * loginSource goes to both views; the one-click view is also given 0 and an empty string.
     */
    public LoginAdapter(LoginActivity activity, int loginSource) {
        oneClickLoginView = new OneClickLoginView(activity, 0, "", loginSource);
        phoneNumberLoginView = new PhoneNumberLoginView(activity);
        phoneNumberLoginView.setSourceFrom(loginSource);
    }

    public OneClickLoginView b() {
        return oneClickLoginView;
    }

    public PhoneNumberLoginView d() {
        return phoneNumberLoginView;
    }

    /** The one-click page shows its number again. */
    public void e() {
        oneClickLoginView.onShow();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Any position other than 0 gives the phone page; this works because getCount limits
        // positions to 0 and 1.
        View page = position == 0 ? oneClickLoginView : phoneNumberLoginView;
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
