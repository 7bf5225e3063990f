/*
 * Holds level data parsed from a network response: the avatar, the level, day and night title
 * pairs, an icon, and a button with its jump target. For the level alert it also carries a version
 * string and a nested list of further LevelEntity items. Most accessors read or write their field
 * directly, so an omitted value stays null. The avatar review status and tourist tip getters first
 * let a patch on changeQuickRedirect supply the result. Otherwise they pass the field through
 * TextUtil.replaceNullString with a substitute value, and isAvatarReviewing builds on the review
 * status getter.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * 等级数据
 */
public class LevelEntity implements INetEntity {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; when a patch attached here
     * reports isSupported, its result replaces the method's own logic.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String avatar;          // 用户头像
    private String level;           // 用户等级
    private String first_title;     // 第一标题
    private String second_title;    // 第二标题
    private String first_title_night;   // 第一标题-夜间模式
    private String second_title_night;  // 第二标题-夜间模式
    private String icon_url;        // icon地址
    private String button_title;    // 按钮文案
    private String button_jump_url; // 按钮跳转连接

    private String level_alert_version;     // 等级弹窗版本号
    /**
     * Nested items of this same type, so one entity can carry the whole level alert list alongside
     * its own fields.
     */
    private List<LevelEntity> list;         // 等级弹窗列表
    private String tourist_tip;             // 游客提示文案
    /**
     * isAvatarReviewing compares this against "1"; any other value, including the "0" substitute
     * used by the getter, reads as not reviewing.
     */
    private String avatar_review_status;    // 头像审核中 1 审核中

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_review_status() {
        // The empty Object and Class arrays match this getter taking no arguments, and
        // String.class is the return type a patch must produce.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31449, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike most getters here, the raw field is not returned directly; it goes through
        // replaceNullString with "0" as the substitute value.
        return TextUtil.replaceNullString(avatar_review_status, "0");
    }

    public String getButton_jump_url() {
        return button_jump_url;
    }

    public String getButton_title() {
        return button_title;
    }

    public String getFirst_title() {
        return first_title;
    }

    public String getFirst_title_night() {
        return first_title_night;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getLevel() {
        return level;
    }

    public String getLevel_alert_version() {
        return level_alert_version;
    }

    public List<LevelEntity> getList() {
        return list;
    }

    public String getSecond_title() {
        return second_title;
    }

    public String getSecond_title_night() {
        return second_title_night;
    }

    public String getTourist_tip() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31447, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Same pattern as the review status getter, with an empty string as the substitute instead
        // of "0".
        return TextUtil.replaceNullString(tourist_tip, "");
    }

    /**
     * 头像是否审核中
     * */
    public boolean isAvatarReviewing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31448, new Class[0],
                boolean.class);
        if (result.isSupported) {
            // A patched result is cast to Boolean and unboxed, so a patch for this method must
            // return a non-null Boolean.
            return (Boolean) result.result;
        }
        // Goes through the getter rather than the field so both the patch hook and the "0"
        // substitute apply; "1" gives true, while "0", "2" or null give false.
        return "1".equals(getAvatar_review_status());
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_review_status(String avatar_review_status) {
        this.avatar_review_status = avatar_review_status;
    }

    public void setButton_jump_url(String button_jump_url) {
        this.button_jump_url = button_jump_url;
    }

    public void setButton_title(String button_title) {
        this.button_title = button_title;
    }

    public void setFirst_title(String first_title) {
        this.first_title = first_title;
    }

    public void setFirst_title_night(String first_title_night) {
        this.first_title_night = first_title_night;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevel_alert_version(String level_alert_version) {
        this.level_alert_version = level_alert_version;
    }

    public void setList(List<LevelEntity> list) {
        this.list = list;
    }

    public void setSecond_title(String second_title) {
        this.second_title = second_title;
    }

    public void setSecond_title_night(String second_title_night) {
        this.second_title_night = second_title_night;
    }

    public void setTourist_tip(String tourist_tip) {
        this.tourist_tip = tourist_tip;
    }
}
