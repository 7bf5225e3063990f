/*
 * Holds the data returned after a user-info change: an avatar with its type and review status,
 * plus id, title and type. The avatar, review-status and avatar-type getters run the Robust guard
 * and then apply fallbacks of "", "0" and "1". istAvatarReviewing builds on the review-status
 * getter. The remaining getters return raw fields.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class ModifyUserInfoResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ModifyUserInfoResponse.
     */
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String avatar;
        private String id;
        private String title;
        private String type;
        private String avatar_review_status;
        private String avatar_type;

        public String getAvatar() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31469, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(avatar, "");
        }

        /**
         * Reads the status through its getter, so a null status becomes "0" and gives false; only
         * "1" gives true.
         */
        public boolean istAvatarReviewing() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31470, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "1".equals(getAvatar_review_status());
        }

        public String getAvatar_review_status() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31471, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // Falls back to "0", which istAvatarReviewing treats as not reviewing.
            return TextUtil.replaceNullString(avatar_review_status, "0");
        }

        public String getAvatar_type() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31472, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The avatar type falls back to "1", unlike the review status's "0". Keep the two
            // defaults distinct when changing either getter.
            return TextUtil.replaceNullString(avatar_type, "1");
        }

        /**
         * id, title and type have no guard or fallback and return null when unset.
         */
        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setAvatar_review_status(String avatar_review_status) {
            this.avatar_review_status = avatar_review_status;
        }

        public void setAvatar_type(String avatar_type) {
            this.avatar_type = avatar_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
