package com.km.app.home.view;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import unnamed.UserInfoManager;

/**
 * Counts the teen home's use time, a minute at a time, into UserInfoManager's young-model use
 * time, from its start until its page is destroyed
 * (HomeYoungUseTimeTask_LifecycleAdapter hands it ON_DESTROY).
 */
public class HomeYoungUseTimeTask implements LifecycleObserver, Runnable {
    static final long MINUTE = 60_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public HomeYoungUseTimeTask(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        handler.postDelayed(this, MINUTE);
    }

    @Override
    public void run() {
        UserInfoManager.getInstance().setYoungModelUseTime(UserInfoManager.getInstance().getYoungModelUseTime() + 1);
        handler.postDelayed(this, MINUTE);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        handler.removeCallbacks(this);
    }
}
