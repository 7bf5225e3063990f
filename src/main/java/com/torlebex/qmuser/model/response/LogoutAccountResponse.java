package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The account-cancellation settings (GET /api/v1/account-cancellation/index). Its data is read by pages not yet in the build.
 */
public class LogoutAccountResponse extends BaseResponse {
}
