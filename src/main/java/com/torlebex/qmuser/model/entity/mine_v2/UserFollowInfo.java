/*
 * Carries follow and fan data from a network response as two parallel groups, each with a count, a
 * description and a link. Only the two count getters add logic. Each first lets a patch on
 * changeQuickRedirect supply the result, and otherwise returns the field passed through the
 * single-argument TextUtil.replaceNullString. Every other accessor reads or writes its field
 * directly.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public class UserFollowInfo implements INetEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Counts are kept as strings as received; nothing here parses or formats them as numbers.
     */
    private String follow_num;
    private String follow_desc;
    private String follow_url;
    private String fans_num;
    private String fans_desc;
    private String fans_url;

    public String getFans_desc() {
        return fans_desc;
    }

    public String getFans_num() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31451, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the one-argument form of replaceNullString, whereas LevelEntity passes an explicit
        // substitute value.
        return TextUtil.replaceNullString(fans_num);
    }

    public String getFans_url() {
        return fans_url;
    }

    public String getFollow_desc() {
        return follow_desc;
    }

    public String getFollow_num() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31450, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(follow_num);
    }

    public String getFollow_url() {
        return follow_url;
    }

    public void setFans_desc(String fans_desc) {
        this.fans_desc = fans_desc;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFans_url(String fans_url) {
        this.fans_url = fans_url;
    }

    public void setFollow_desc(String follow_desc) {
        this.follow_desc = follow_desc;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public void setFollow_url(String follow_url) {
        this.follow_url = follow_url;
    }
}
