package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to saving a chosen system avatar (POST /api/v1/system-avatar/save). Its data is read by pages not yet in the build.
 */
public class AvatarSaveResultBean extends BaseResponse {
}
