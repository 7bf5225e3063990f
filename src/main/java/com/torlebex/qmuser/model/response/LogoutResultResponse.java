package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to applying for account cancellation.
 */
public class LogoutResultResponse extends BaseResponse {
}
