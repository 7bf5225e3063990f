package com.torlebex.qmuser.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmservice.app.entity.AppUpdateResponse;
import com.torlebex.qmsdk.base.repository.KMBaseViewModel;
import com.torlebex.qmuser.R;

import unnamed.AppConfigManager;
import unnamed.AppContext;
import unnamed.PreferenceHelper;

/**
 * The about page's data: the QQ group, the policy links and the update check.
 */
public class AppAboutViewModel extends KMBaseViewModel {
    public static final String KEY_QQ_GROUP_ID = "KEY_QQ_GROUP_ID";
    private final MutableLiveData<Boolean> haveUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<AppUpdateResponse> appUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> toastLiveData = new MutableLiveData<>();

    /** No update source is in this build, so no newer version is known. */
    public void loadData() {
        haveUpdateLiveData.setValue(false);
    }

    /**
     * Checks for a newer version: none is known here, so the user is told the app is up to date.
     *
     * @param silent no message when there is no update
     */
    public void checkUpdate(boolean silent) {
        if (!silent) {
            toastLiveData.setValue(AppContext.getContext().getString(R.string.setting_app_is_latest));
        }
    }

    /** The official QQ group's number, as the app's config gives it ("" when none). */
    public String getQQGroupId() {
        return PreferenceHelper.getDefault().getString(KEY_QQ_GROUP_ID, "");
    }

    public String getUserPolicyUrl() {
        return AppConfigManager.getInstance().getUserProtocolUrl(AppContext.getContext());
    }

    public String getPrivacyPolicyUrl() {
        return AppConfigManager.getInstance().getPrivacyProtocolUrl(AppContext.getContext());
    }

    public MutableLiveData<Boolean> getHaveUpdateLiveData() {
        return haveUpdateLiveData;
    }

    public MutableLiveData<AppUpdateResponse> getAppUpdateLiveData() {
        return appUpdateLiveData;
    }

    public MutableLiveData<String> getToastLiveData() {
        return toastLiveData;
    }
}
