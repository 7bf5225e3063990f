package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The account-cancellation settings (GET /api/v1/account-cancellation/index).
 */
public class LogoutAccountResponse extends BaseResponse {
}
