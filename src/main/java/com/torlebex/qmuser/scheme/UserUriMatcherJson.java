package com.torlebex.qmuser.scheme;

import com.torlebex.qmsdk.base.entity.INetEntity;

/**
 * The parameters of a user link (freelisten://authority?param={json}).
 */
public class UserUriMatcherJson implements INetEntity {
    public String id;
    public String uid;
    public String from;
    public String tab;
    public String type;
    public String url;
    public String content;
    public String call_back;
    public String category_id;
    public String author;
    public String image_link;
    public String system_num;
    public String reply_num;
    public String like_num;
    public String need_listen;
    public String threshold;
    public String need_toast;

    /** Whether the login asked for says why; so unless the link says "0". */
    public boolean isNeedToast() {
        return !"0".equals(need_toast);
    }
}
