/*
 * Reports the outcome of one captcha send by filling in and submitting the statistics entity it
 * was given, and on success publishes the title to the view model.
 */
package com.torlebex.qmuser.viewmodel;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmuser.model.entity.UserStatisticalEntity;

import unnamed.StatisticsReporter;
import unnamed.DefaultObserver;

public class SendCaptchaObserver extends DefaultObserver<String> {
    private final PhoneViewModel viewModel;
    private final UserStatisticalEntity entity;

    public SendCaptchaObserver(PhoneViewModel viewModel, UserStatisticalEntity entity) {
        this.viewModel = viewModel;
        this.entity = entity;
    }

    @Override
    public void doOnNext(String s) {
        handleResult(s);
    }

    @Override
    public void onResponseError(BaseResponse.Errors errors) {
        // The default error handling runs first; the statistics are added on top of it.
        super.onResponseError(errors);

        entity.setIs_success(false);
        // The server's error title is preferred as the reason; null errors or a blank title fall
        // back to fixed text.
        if (errors != null && !TextUtils.isEmpty(errors.title)) {
            entity.setReason(errors.title);
        } else {
            entity.setReason("失败,异常");
        }
        StatisticsReporter.report(entity);
    }

    @Override
    public void onNetError(Throwable e) {
        super.onNetError(e);
        entity.setIs_success(false);
        entity.setReason("失败,网络异常");
        StatisticsReporter.report(entity);
    }

    public void handleResult(String s) {
        // An empty string, which comes from missing data or a null title in the mapper, is counted
        // as a failure and posts nothing.
        if (!TextUtils.isEmpty(s)) {
            entity.setIs_success(true);
            // `postValue` lets this be called from a background thread, and the value reaches
            // observers on the main thread.
            viewModel.phoneLiveData.postValue(s);
        } else {
            entity.setIs_success(false);
            entity.setReason("失败");
        }
        StatisticsReporter.report(entity);
    }
}
