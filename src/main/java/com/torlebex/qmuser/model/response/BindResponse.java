package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to the phone and account binding calls (phone-bind, bind-account-confirm, check-user-phone, validation-phone, do-bind-account). Its data is read by pages not yet in the build.
 */
public class BindResponse extends BaseResponse {
}
