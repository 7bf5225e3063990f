package com.torlebex.qmuser.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.km.app.home.view.HomeYoungActivity;
import com.dalsavel.reader.home.ui.HomeActivity;
import com.torlebex.qmsdk.app.AppManager;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmsdk.tools.SetToast;
import com.torlebex.qmuser.R;
import com.torlebex.qmuser.model.entity.YoungModelResponse;
import com.torlebex.qmuser.model.net.IUserServiceApi;

import unnamed.AccountManager2;
import unnamed.ApiServiceFactory;
import unnamed.AppConfigManager;
import unnamed.AppContext;
import unnamed.DefaultObserver;
import unnamed.EventParams;
import unnamed.PageRouter;
import unnamed.RxTransformers;

/**
 * Teen mode's switch (POST /api/v1/teens/operate) and the entrance page's links. Teen mode on, the
 * app runs in RUN_MODEL_YOUNG and its home is the teen home; off, the standard home.
 */
public class YoungModelViewModel extends KMBaseViewModel {
    private final MutableLiveData<Boolean> showResetDialogLiveData = new MutableLiveData<>();

    /** True when a teen-mode password reset was approved and the dialog offering to close teen mode is due. */
    public MutableLiveData<Boolean> getShowResetDialogLiveData() {
        return showResetDialogLiveData;
    }

    /** Turns teen mode off (the page that closed it opens the standard home itself). */
    public void closeYoungModel() {
        switchYoungModel(null, false);
    }

    /**
     * Asks the backend to turn teen mode on or off; once it agrees, the app's run model follows and,
     * with an activity, the home of the new mode replaces the old one. A refusal shows its message.
     */
    public static void switchYoungModel(Activity activity, boolean open) {
        EventParams body = new EventParams();
        body.put("operate", open ? "1" : "0");
        ApiServiceFactory.getInstance().create(IUserServiceApi.class).teensOperate(body)
                .compose(RxTransformers.applySchedulers())
                .subscribe(new DefaultObserver<YoungModelResponse>() {
                    @Override
                    public void doOnNext(YoungModelResponse response) {
                        AccountManager2.getInstance().setAppRunModel(AppContext.getContext(),
                                open ? AccountManager2.RUN_MODEL_YOUNG : AccountManager2.RUN_MODEL_STANDARD);
                        if (activity == null) {
                            return;
                        }
                        if (open) {
                            PageRouter.startHomeYoungActivity(activity, false, 0);
                            AppManager.getInstance().finishActivity(HomeActivity.class);
                        } else {
                            PageRouter.startHomeActivity(activity);
                            AppManager.getInstance().finishActivity(HomeYoungActivity.class);
                        }
                        SetToast.setToastStrShort(activity, activity.getString(open ? R.string.young_model_opened : R.string.young_model_closed));
                        activity.finish();
                    }

                    @Override
                    public void onNetError(Throwable e) {
                        SetToast.setToastStrShort(AppContext.getContext(), AppContext.getContext().getString(R.string.net_request_error_retry));
                    }
                });
    }

    public String getPrivacyPolicyUrl() {
        return AppConfigManager.getInstance().getPrivacyProtocolUrl(AppContext.getContext());
    }

    public String getUserPolicyUrl() {
        return AppConfigManager.getInstance().getUserProtocolUrl(AppContext.getContext());
    }

    public String getChildInfoUrl() {
        return AppConfigManager.getInstance().getChildProtocolUrl(AppContext.getContext());
    }
}
