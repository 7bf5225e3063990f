/*
 * Holds the signed-in user's base profile for the personal center: avatar, login, nickname, two
 * review-status strings, and the VIP flag and expiry, all as strings. Plain getters return the
 * fields as stored. getLogin and the two reviewing checks first ask PatchProxy, and they use its
 * result when it reports the call as supported.
 */
package com.torlebex.qmuser.mine.model.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import unnamed.ReviewStatusUtil;

/**
 * 用户信息item：描述用户登录信息
 */
public class MineBaseInfo implements INetEntity {

    /**
     * Patch hook shared by all instances and passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String avatar;
    private String login;
    private String nickname;
    private String avatar_review_status;
    private String nickname_review_status;
    /**
     * is_vip and vip_expire_time have getters but no setters in this class.
     */
    private String is_vip;
    private String vip_expire_time;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_review_status() {
        return avatar_review_status;
    }

    public String getIsVip() {
        return is_vip;
    }

    public String getLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31218, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike the other getters, this one passes the login value through
        // TextUtil.replaceNullString instead of returning the raw field.
        return TextUtil.replaceNullString(login);
    }

    public String getNickname() {
        return nickname;
    }

    public String getNickname_review_status() {
        return nickname_review_status;
    }

    public String getVipExpireTime() {
        return vip_expire_time;
    }

    public boolean isAvatarReviewing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31216, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only for the exact string "1". A null status or any other value, such as "0" or
        // "2", yields false because equals is called on the literal.
        return "1".equals(avatar_review_status);
    }

    public boolean isUserNameReviewing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31217, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The nickname check goes through ReviewStatusUtil, not the literal comparison used for
        // the avatar. Changing what counts as reviewing for the avatar therefore means editing
        // isAvatarReviewing, not that helper.
        return ReviewStatusUtil.isReviewing(nickname_review_status);
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_review_status(String avatar_review_status) {
        this.avatar_review_status = avatar_review_status;
    }

    public void setLogin(String str) {
        this.login = str;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNickname_review_status(String nickname_review_status) {
        this.nickname_review_status = nickname_review_status;
    }
}
