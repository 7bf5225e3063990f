package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to switching teen mode on or off (POST /api/v1/teens/operate).
 */
public class YoungModelResponse extends BaseResponse {
}
