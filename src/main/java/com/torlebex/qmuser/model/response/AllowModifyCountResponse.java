/*
 * Models the data about how many modifications are still allowed: a count (upt_num) with its
 * description texts, the last nickname with its review status, and a punishment period code with
 * its description. The period predicates all read the code through getCurrent_punishment_period,
 * so the "0" default and fallback there decide how a missing code is classified. Getters that
 * carry logic first ask Robust's PatchProxy for a replacement and only run their own body when
 * none is supported. The description getters hand an empty-string fallback to
 * TextUtil.replaceNullString, so their callers can show the result directly.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class AllowModifyCountResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AllowModifyCountData data;

    public AllowModifyCountData getData() {
        return data;
    }

    public void setData(AllowModifyCountData data) {
        this.data = data;
    }

    public static class AllowModifyCountData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String upt_num;
        private String upt_num_desc;
        private String last_nickname;
        private String last_review_status;
        private String dialog_upt_num_desc;
        /**
         * Starts at "0" so an object built without this field lands in the allowed period; if null
         * is later set, the getter's "0" fallback covers the reads again.
         */
        private String current_punishment_period = "0";
        private String current_punishment_period_desc;
        private String is_system_nickname;
        private String level_privilege_desc_jump_url;

        public String getCurrent_punishment_period() {
            // When PatchProxy reports a supported replacement, its result is returned and the body
            // is skipped; every getter in this file that has logic opens with the same guard.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31459, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // The "0" fallback matters because isAllowPeriod, isForbidPeriod and isWarnPeriod all
            // call this getter rather than reading the field directly.
            return TextUtil.replaceNullString(current_punishment_period, "0");
        }

        /**
         * Unlike the period code, whose fallback is "0", the description getters fall back to an
         * empty string.
         */
        public String getCurrent_punishment_period_desc() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31463, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(current_punishment_period_desc, "");
        }

        public String getDialog_upt_num_desc() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31456, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(dialog_upt_num_desc, "");
        }

        /**
         * Plain getters such as this one have no guard and no fallback, so they can return null.
         */
        public String getIs_system_nickname() {
            return is_system_nickname;
        }

        public String getLast_nickname() {
            return last_nickname;
        }

        public String getLast_review_status() {
            return last_review_status;
        }

        public String getLevel_privilege_desc_jump_url() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31457, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(level_privilege_desc_jump_url, "");
        }

        public String getUpt_num() {
            return upt_num;
        }

        public String getUpt_num_desc() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31458, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(upt_num_desc, "");
        }

        /**
         * Codes "0" and "4" count as allowed. Example: a period of "4" gives true here, while
         * isForbidPeriod and isWarnPeriod both give false.
         */
        public boolean isAllowPeriod() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31460, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "0".equals(getCurrent_punishment_period()) || "4".equals(getCurrent_punishment_period());
        }

        /**
         * Codes "2" and "3" count as forbidden. With "1" for warnings and "0"/"4" for allowed, at
         * most one of the three predicates is true for a given code, and any other code makes all
         * three false.
         */
        public boolean isForbidPeriod() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31462, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "2".equals(getCurrent_punishment_period()) || "3".equals(getCurrent_punishment_period());
        }

        /**
         * Reads the raw field, not a getter, so a null status gives false; only "2" counts as
         * rejected.
         */
        public boolean isReviewReject() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31455, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "2".equals(last_review_status);
        }

        /**
         * Only "1" counts as a warning, and the code is read once through the getter with its "0"
         * fallback.
         */
        public boolean isWarnPeriod() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31461, new Class[0], Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "1".equals(getCurrent_punishment_period());
        }

        /**
         * A null set here is still classified as "0" by the predicates, because none of them reads
         * the field directly.
         */
        public void setCurrent_punishment_period(String current_punishment_period) {
            this.current_punishment_period = current_punishment_period;
        }

        public void setCurrent_punishment_period_desc(String current_punishment_period_desc) {
            this.current_punishment_period_desc = current_punishment_period_desc;
        }

        public void setDialog_upt_num_desc(String dialog_upt_num_desc) {
            this.dialog_upt_num_desc = dialog_upt_num_desc;
        }

        public void setIs_system_nickname(String is_system_nickname) {
            this.is_system_nickname = is_system_nickname;
        }

        public void setLast_nickname(String last_nickname) {
            this.last_nickname = last_nickname;
        }

        public void setLast_review_status(String last_review_status) {
            this.last_review_status = last_review_status;
        }

        public void setLevel_privilege_desc_jump_url(String level_privilege_desc_jump_url) {
            this.level_privilege_desc_jump_url = level_privilege_desc_jump_url;
        }

        public void setUpt_num(String upt_num) {
            this.upt_num = upt_num;
        }

        public void setUpt_num_desc(String upt_num_desc) {
            this.upt_num_desc = upt_num_desc;
        }
    }
}
