package com.torlebex.qmuser.model.entity;

import com.torlebex.qmsdk.base.entity.BaseResponse;

/**
 * The answer to saving a chosen system avatar (POST /api/v1/system-avatar/save).
 */
public class AvatarSaveResultBean extends BaseResponse {
}
