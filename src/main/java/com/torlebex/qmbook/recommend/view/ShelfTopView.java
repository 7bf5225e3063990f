/*
 * Builds the header at the top of the bookshelf: it inflates the head layout into itself, wires
 * the login prompt, applies a remote or default theme background, and subscribes to
 * RecommendViewModel's toast, sign-in and exception LiveData, scoped to the hosting activity.
 * Sign-in loads go through getSignInInfo, which drops calls made within 200 ms of the previous one
 * and passes push permission as "1" or "0". The observer and listener classes reach back into this
 * view through the static accessors. The banner methods of SignInView are left empty.
 */
package com.torlebex.qmbook.recommend.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProvider;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmbook.R;
import com.torlebex.qmbook.recommend.viewmodel.RecommendViewModel;
import com.torlebex.qmmodulecore.appinfo.entity.AppThemeEntity;
import com.torlebex.qmres.imageview.KMImageView;
import com.torlebex.qmres.swipe.BaseSwipeRefreshLayoutV2;
import com.torlebex.qmsdk.base.ui.BaseProjectActivity;
import com.torlebex.qmsdk.tools.LogCat;

import unnamed.AppConfigManager;
import unnamed.AppDialogBridge;
import unnamed.HomeDialogManager;
import unnamed.PermissionHelper;
import unnamed.SignInView;
import unnamed.UserInfoManager;

public class ShelfTopView extends FrameLayout implements SignInView, LifecycleObserver {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    /**
     * Set only when the context is a BaseProjectActivity; observeViewModel and getSignInInfo pass
     * it on, and ViewModelProvider needs a non-null owner.
     */
    public BaseProjectActivity activity;
    public AppDialogBridge dialogManager;
    public ConstraintLayout loginLayout;
    public BaseSwipeRefreshLayoutV2 swipeRefreshLayout;
    /**
     * Static, so the 200 ms click window is shared by every instance.
     */
    public static long lastClickTime;
    //view model
    public RecommendViewModel recommendViewModel;
    /**
     * Backs the overridden isInEditMode, which the login listener reads to ignore clicks.
     */
    public boolean editMode;
    public boolean refreshing;

    public ShelfTopView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ShelfTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShelfTopView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * context and activity must be stored before observeViewModel runs, because it scopes the view
     * model and observers to activity.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 28041, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        if (context instanceof BaseProjectActivity) {
            this.activity = (BaseProjectActivity) context;
        }
        dialogManager = HomeDialogManager.getDialogBridge();
        // With a root and no attach flag, inflate attaches the layout to this view and returns
        // this view as headerView.
        View headerView = LayoutInflater.from(context).inflate(R.layout.bookshelf_item_head, this);
        initViews(headerView);
        observeViewModel();
    }


    /**
     * Rewires listeners and background on another header view without subscribing to the view
     * model again.
     */
    public void bindViews(View headerView) {
        initViews(headerView);
    }

    /**
     * Each call adds another set of three observers; earlier ones stay registered until the
     * activity is destroyed.
     */
    public void reload() {
        observeViewModel();
    }


    private void initViews(View headerView) {
        if (PatchProxy.proxy(new Object[]{headerView}, this, changeQuickRedirect, false, 28044, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loginLayout = headerView.findViewById(R.id.layout_login);
        TextView oneTap = headerView.findViewById(R.id.btn_one_login);
        // One listener instance serves both clickable views.
        ShelfTopView$LoginClickListener listener = new ShelfTopView$LoginClickListener(this);
        loginLayout.setOnClickListener(listener);
        oneTap.setOnClickListener(listener);
        KMImageView imageView = headerView.findViewById(R.id.top_bg_view);
        AppThemeEntity appThemeEntity = AppConfigManager.getInstance().getThemeEntity();
        // A remote theme loads the banner image over its background color; focus point (0, 0)
        // anchors cropping to the top-left corner.
        if (appThemeEntity.isRemoteTheme()) {
            imageView.setImageURIHighQuality(appThemeEntity.getBanner_bg_url());
            //背景色
            imageView.setBackgroundColor(appThemeEntity.getBgColor());
            imageView.setActualImageFocusPoint(new PointF(0, 0));
        } else {
            // Without a remote theme, a local gradient drawable is used instead.
            imageView.setBackgroundResource(R.drawable.shape_round_grad_ffda33_fccf21_270);
        }
    }

    @Override
    public void setBannerVisibility(boolean isVisible) {
        //无需实现
    }

    private boolean isDoubleClick() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28050, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Example: calls at 1000 ms and 1150 ms give 150 < 200, so the second is a double click;
        // lastClickTime is updated on both paths, so calls every 150 ms keep being rejected.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 200) {
            lastClickTime = currentTime;
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    public static Context contextOf(ShelfTopView view) {
        return view.context;
    }

    public static AppDialogBridge dialogBridgeOf(ShelfTopView view) {
        return view.dialogManager;
    }

    public static BaseProjectActivity activityOf(ShelfTopView view) {
        return view.activity;
    }

    public static ConstraintLayout loginLayoutOf(ShelfTopView view) {
        return view.loginLayout;
    }

    @Override
    public void isRefresh(boolean refresh) {
        refreshing = refresh;
    }

    @Override
    public void hideRedPoint() {
        //无需实现
    }

    @Override
    public boolean isFirstLoadSignIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28047, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Before observeViewModel has set the view model, this counts as a first load.
        return recommendViewModel != null ? recommendViewModel.isFirstLoadSignIn() : true;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public boolean isInEditMode() {
        return editMode;
    }

    @Override
    public void getBannerData() {
        //无需实现
    }

    @Override
    public void getSignInInfo(boolean isClickFresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickFresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28045, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A throttled call is simply dropped, with no retry.
        if (isDoubleClick()) {
            return;
        }
        // Push permission is sent as the string "1" or "0".
        String openPush = PermissionHelper.isPushEnabled(activity) ? "1" : "0";
        recommendViewModel.loadSignInInfo(openPush, isClickFresh);
    }

    public boolean checkDoubleClick() {
        return isDoubleClick();
    }

    private void observeViewModel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Scoped to the activity, so other views in the same activity share this view model
        // instance, and every observer is tied to the activity's lifecycle.
        recommendViewModel = new ViewModelProvider(activity).get(RecommendViewModel.class);
        recommendViewModel.getKMToastLiveData().observe(activity, new ShelfTopView$ToastMessageObserver(this));

        recommendViewModel.getSignInLiveData().observe(activity, new ShelfTopView$SignInResultObserver(this));

        recommendViewModel.getExceptionIntLiveData().observe(activity, new ShelfTopView$ExceptionCodeObserver(this));

    }

    /**
     * Any other FrameLayout type is ignored and leaves the field unchanged, so setRefreshStatus
     * may do nothing.
     */
    public void setSwipeRefreshLayout(FrameLayout swipeRefreshLayout) {
        if (swipeRefreshLayout instanceof BaseSwipeRefreshLayoutV2) {
            this.swipeRefreshLayout = (BaseSwipeRefreshLayoutV2) swipeRefreshLayout;
        }
    }

    public void setRefreshStatus(boolean isRefresh) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28043, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Without a swipe layout set, refresh changes such as the ones from the exception observer
        // do nothing.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefresh);
        }
    }

    @Override
    public void setBannerBookShowStat() {
        //无需实现
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast throws ClassCastException when the context is not a FragmentActivity; that is
        // caught and logged.
        try {
            ((FragmentActivity) context).getLifecycle().removeObserver(this);
        } catch (Exception e) {
            LogCat.e(e);
        }
    }

    @Override
    public boolean checkIsLoadSignIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28049, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only when the user is logged in and the view model has not yet loaded sign-in;
        // recommendViewModel must already be set.
        return UserInfoManager.getInstance().isLoggedIn() && !recommendViewModel.isSignInLoaded();
    }

    @Override
    public void setLoginLayoutVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 28048, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // loginLayout is assigned in initViews, which runs from init, so it is set after
        // construction.
        loginLayout.setVisibility(visibility);
    }

    @Override
    public void setBannerPlaying(boolean isBannerPlaying) {
        //无需实现
    }
}
