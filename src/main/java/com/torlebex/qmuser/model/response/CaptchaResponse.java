package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * Whether the man-machine captcha is on before a code is sent (POST /api/v1/account/init/is-open-sm-code). Its data is read by pages not yet in the build.
 */
public class CaptchaResponse extends BaseResponse {
}
