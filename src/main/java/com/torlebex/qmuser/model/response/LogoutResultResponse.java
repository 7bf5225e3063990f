package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to applying for account cancellation. Its data is read by pages not yet in the build.
 */
public class LogoutResultResponse extends BaseResponse {
}
