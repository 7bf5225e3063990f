package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to sending a login code (POST /api/v1/account/login/send-code). Its data is read by pages not yet in the build.
 */
public class SendCaptchaResponse extends BaseResponse {
}
