package com.torlebex.qmuser.model.response;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The WeChat login state (GET /api/v1/account/login/get-wechat-state).
 */
public class WechatLoginStateResponse extends BaseResponse {
}
