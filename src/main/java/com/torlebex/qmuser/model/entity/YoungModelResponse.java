package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to switching teen mode on or off (POST /api/v1/teens/operate). Its data is read by pages not yet in the build.
 */
public class YoungModelResponse extends BaseResponse {
}
