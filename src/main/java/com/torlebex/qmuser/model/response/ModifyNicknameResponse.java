package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to changing the nickname (POST /api/v1/user/update-nickname). Its data is read by pages not yet in the build.
 */
public class ModifyNicknameResponse extends BaseResponse {
}
