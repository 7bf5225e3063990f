package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The system avatars and the user's last saved one (GET /api/v1/system-avatar/index).
 */
public class AvatarsListEntity extends BaseResponse {
}
