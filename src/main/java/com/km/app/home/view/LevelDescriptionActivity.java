/*
 * Shows the level description as a web page hosted by a bare activity. The activity inflates a
 * layout, turns off its own title bar and, in onLoadData, adds one InnerWebFragment into the web
 * content container. The fragment supplies its own title bar, web container and empty-view
 * handlers. Its left title button handles web back navigation and, when leaving, may open a home
 * screen first. Its right button opens the user's level page and asks for login when needed. Most
 * methods first check the static patch redirect and return the patched result when PatchProxy
 * reports it as supported.
 */
package com.km.app.home.view;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dalsavel.reader.R;
import com.dalsavel.reader.app.MainApplication;
import com.dalsavel.reader.base.ui.BaseAppActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.dalsavel.reader.utils.CommonMethod;
import com.dalsavel.reader.webview.ui.BaseInnerWebFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmres.emptyview.KMMainEmptyDataView;
import com.torlebex.qmres.titlebar.KMBaseTitleBar;
import com.torlebex.qmres.titlebar.KMSubPrimaryTitleBar;
import com.torlebex.qmsdk.app.AppManager;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import unnamed.AccountManager2;
import unnamed.LoginHelper;
import unnamed.NetDiagnosisHelper;
import unnamed.PageRoute;
import unnamed.PageRouter;
import unnamed.UserInfoManager;
import unnamed.WebContainer;
import unnamed.WebContainerFactory;

/**
 * 等级说明页
 */
@PageRoute(host = "main", path = "/level-desc")
public class LevelDescriptionActivity extends BaseAppActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily in onLoadData and kept afterwards, so a later load reuses the same fragment.
     */
    public InnerWebFragment webFragment;

    @Override
    public View createSuccessView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40145, new Class[0], View.class);
        // Inflated without a parent. The web fragment is later added into this layout's
        // base_webview_content container.
        return proxy.isSupported ? (View) proxy.result : LayoutInflater.from(this).inflate(R.layout.web_base_activity, null);
    }

    @Override
    public String getTitleBarName() {
        return "";
    }

    @Override
    public boolean isActivityTitleBarEnable() {
        // The activity draws no title bar of its own. InnerWebFragment builds one through
        // createTitleBar.
        return false;
    }

    @Override
    public void inject() {
    }

    @Override
    public void onLoadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40146, new Class[0], Void.TYPE).isSupported) {
            notifyLoadStatus(2);
            if (this.webFragment == null) {
                this.webFragment = new InnerWebFragment();
            }
            // The fragment manager throws if an already-added fragment is added again, so this
            // check lets onLoadData run more than once.
            if (!this.webFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.base_webview_content, this.webFragment).commit();
            }
        }
    }

    /**
     * Web fragment for the level description page. It owns a custom title bar that is built on
     * first request and reused after that.
     */
    public static class InnerWebFragment extends BaseInnerWebFragment {
        public static ChangeQuickRedirect changeQuickRedirect;
        public KMSubPrimaryTitleBar titleBar;

        @Override
        public boolean isCustomTitleBar() {
            return true;
        }

        @Override
        public boolean needInject() {
            return false;
        }

        @Override
        public void initTitleBar() {
            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40191, new Class[0], Void.TYPE).isSupported) {
                // Relies on titleBar having been filled by createTitleBar before this point. The
                // right text and the click listener are set on that cached instance.
                super.initTitleBar();
                this.titleBar.setRightText(getString(R.string.user_my_level));
                this.titleBar.setOnClickListener(new KMBaseTitleBar.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLeftClick(View view) {
                        // Back navigation inside the web page comes first. The page closes only
                        // when handleWebBack returns false and the fragment is still attached to
                        // an activity.
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40162, new Class[]{View.class}, Void.TYPE).isSupported && !InnerWebFragment.this.handleWebBack() && InnerWebFragment.this.getActivity() != null) {
                            // In direct-finish mode the activity closes without opening any home
                            // screen.
                            if (InnerWebFragment.this.isFinishDirectly()) {
                                InnerWebFragment.this.getActivity().finish();
                                return;
                            }
                            // A home screen is opened before closing only if the matching home
                            // activity is absent and fewer than two activities are open. For
                            // example, with home mode 0, no HomeActivity and one activity open,
                            // startHomeActivity runs and then finish. With mode 1 the young home
                            // screen is used instead. Any other mode value just finishes.
                            int i = AccountManager2.getInstance().getHomeMode(MainApplication.getContext());
                            if (i == 0) {
                                if (!AppManager.getInstance().hasActivity(HomeActivity.class) && AppManager.getInstance().getActivityCount() < 2) {
                                    PageRouter.startHomeActivity(InnerWebFragment.this.getActivity());
                                }
                            } else if (i == 1 && !AppManager.getInstance().hasActivity(HomeYoungActivity.class) && AppManager.getInstance().getActivityCount() < 2) {
                                PageRouter.startHomeYoungActivity(InnerWebFragment.this.getActivity(), false, 0);
                            }
                            InnerWebFragment.this.getActivity().finish();
                        }
                    }

                    @Override
                    public void onRightClick(View view, int i) {
                        if (!PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 40163, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
                            // The click is tracked before the login check, so it counts whether or
                            // not the user is logged in.
                            CommonMethod.trackEvent("levelexplain_mylevel_#_click");
                            if (UserInfoManager.getInstance().isLoggedIn()) {
                                PageRouter.startMyLevelActivity(InnerWebFragment.this.getActivity());
                            } else {
                                // requestLogin yields a Boolean stream, and the filter passes only
                                // true values. The level page therefore opens only after a login
                                // that reports success. False values and errors open nothing.
                                LoginHelper.requestLogin(InnerWebFragment.this.getActivity(), true).filter(new Predicate<Boolean>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public boolean test(Boolean bool) throws Exception {
                                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 40147, new Class[]{Boolean.class}, Boolean.TYPE);
                                        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : bool.booleanValue();
                                    }
                                }).subscribe(new Consumer<Boolean>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void accept(Boolean bool) throws Exception {
                                        if (!PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 40149, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                                            PageRouter.startMyLevelActivity(InnerWebFragment.this.getActivity());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void accept(Throwable th) throws Exception {
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }

        @Override
        public WebContainer createWebContainer() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40187, new Class[0], WebContainer.class);
            if (proxy.isSupported) {
                return (WebContainer) proxy.result;
            }
            FragmentActivity activity = getActivity();
            // getActivity returns null once the fragment is detached, so the base class's
            // mActivity field is used in that case.
            return WebContainerFactory.create(activity == null ? this.mActivity : activity, true, getWebConfig(), getWebCallback());
        }

        @Override
        public KMBaseTitleBar createTitleBar() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40190, new Class[0], KMBaseTitleBar.class);
            if (proxy.isSupported) {
                return (KMBaseTitleBar) proxy.result;
            }
            // Built once and cached, so repeated calls and initTitleBar all work on the same bar.
            // The center title size is read as a pixel size from the sp_20 dimension.
            if (this.titleBar == null) {
                this.titleBar = new KMSubPrimaryTitleBar(getActivity());
                this.titleBar.setSupportTextTypeFace(false);
                this.titleBar.getCenterNameView().setTextSize(0, (float) getResources().getDimensionPixelSize(com.km.social.R.dimen.sp_20));
            }
            return this.titleBar;
        }

        @Override
        public String getTitleBarName() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 40189, new Class[0], String.class);
            return proxy.isSupported ? (String) proxy.result : getString(R.string.user_level_des);
        }

        @Override
        public void setEmptyViewListener(KMMainEmptyDataView kMMainEmptyDataView) {
            // Does nothing if the empty view or its network diagnosis button is missing. The retry
            // listeners below are set only when that button exists.
            if (!PatchProxy.proxy(new Object[]{kMMainEmptyDataView}, this, changeQuickRedirect, false, 40188, new Class[]{KMMainEmptyDataView.class}, Void.TYPE).isSupported && kMMainEmptyDataView != null && kMMainEmptyDataView.getNetDiagnosisButton() != null) {
                kMMainEmptyDataView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40169, new Class[]{View.class}, Void.TYPE).isSupported) {
                            // A tap anywhere on the empty view sets load status 1 and runs
                            // onLoadData again. The empty-data button below reloads the current
                            // page instead.
                            InnerWebFragment.this.notifyLoadStatus(1);
                            InnerWebFragment.this.onLoadData();
                        }
                    }
                });
                kMMainEmptyDataView.getEmptyDataButton().setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 40144, new Class[]{View.class}, Void.TYPE).isSupported) {
                            InnerWebFragment.this.notifyLoadStatus(1);
                            InnerWebFragment.this.reloadPage(false, true);
                        }
                    }
                });
                // When diagnosis is switched on, NetDiagnosisHelper wires the button and is passed
                // this class's simple name. Otherwise the button stays in place but its text is
                // cleared.
                if (CommonMethod.isShowNetDiagnosis()) {
                    NetDiagnosisHelper.setup(kMMainEmptyDataView.getNetDiagnosisButton(), getClass().getSimpleName());
                } else {
                    kMMainEmptyDataView.getNetDiagnosisButton().setText("");
                }
            }
        }
    }
}
