/*
 * Turns a send-captcha response into the title string that `SendCaptchaObserver` consumes, saving
 * the send time as a side step.
 */
package com.torlebex.qmuser.viewmodel;

import com.torlebex.qmuser.model.response.SendCaptchaResponse;

import io.reactivex.functions.Function;

public class SendCaptchaMapper implements Function<SendCaptchaResponse, String> {
    private final PhoneViewModel viewModel;
    private final String clienSendType;
    private final String phoneNumber;

    public SendCaptchaMapper(PhoneViewModel viewModel, String clienSendType, String phoneNumber) {
        this.viewModel = viewModel;
        this.clienSendType = clienSendType;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public String apply(SendCaptchaResponse sendCaptchaResponse) throws Exception {
        return map(sendCaptchaResponse);
    }

    public String map(SendCaptchaResponse sendCaptchaResponse) throws Exception {
        if (sendCaptchaResponse.getData() != null) {
            // Saved before the title is read, so a response with data but a null title still
            // records the send.
            viewModel.userModel.saveSendCaptchaTime(clienSendType, phoneNumber);
            String title = sendCaptchaResponse.getData().getTitle();
            // A null title becomes "", which the observer counts as a failure.
            return title == null ? "" : title;
        }
        // No data means an empty title and no saved send time.
        return "";
    }
}
