package com.torlebex.qmuser.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.torlebex.qmsdk.base.repository.KMBaseViewModel;

import unnamed.UserInfoManager;

/**
 * The settings page's state: whether a newer version is known, whether a user is logged in, and
 * the result of a logout.
 */
public class SettingViewModel extends KMBaseViewModel {
    private final MutableLiveData<Boolean> haveUpdateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginStatusLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> logoutResultLiveData = new MutableLiveData<>();

    /** No update source is in this build, so no newer version is known. */
    public void loadData() {
        haveUpdateLiveData.setValue(false);
        loginStatusLiveData.setValue(UserInfoManager.getInstance().isLoggedIn());
    }

    public MutableLiveData<Boolean> getHaveUpdateLiveData() {
        return haveUpdateLiveData;
    }

    public MutableLiveData<Boolean> getLoginStatusLiveData() {
        return loginStatusLiveData;
    }

    public MutableLiveData<Boolean> getLogoutResultLiveData() {
        return logoutResultLiveData;
    }
}
