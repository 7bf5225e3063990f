package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The system avatars and the user's last saved one (GET /api/v1/system-avatar/index). Its data is read by pages not yet in the build.
 */
public class AvatarsListEntity extends BaseResponse {
}
