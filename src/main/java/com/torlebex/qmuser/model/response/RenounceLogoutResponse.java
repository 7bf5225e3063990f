package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to doing or undoing an account cancellation.
 */
public class RenounceLogoutResponse extends BaseResponse {
}
