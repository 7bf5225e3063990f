package com.torlebex.qmsdk.base.repository;

import androidx.lifecycle.MutableLiveData;

/**
 * A value with the state of the request that gives it: notifySuccess or notifyFailure sets the
 * state (getStateLiveData) once the request ends.
 */
public class KMStateLiveData<T> extends MutableLiveData<T> {
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAILURE = 2;

    private final MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();

    public MutableLiveData<Integer> getStateLiveData() {
        return stateLiveData;
    }

    public void notifySuccess() {
        stateLiveData.setValue(STATE_SUCCESS);
    }

    public void notifyFailure() {
        stateLiveData.setValue(STATE_FAILURE);
    }
}
