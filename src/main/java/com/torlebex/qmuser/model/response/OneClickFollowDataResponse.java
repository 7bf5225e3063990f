/*
 * Carries a list of follow entries, each pairing a uid with a follow status. The wrapper and each
 * entry implement INetEntity. Only the status getter runs the Robust guard, and it applies a "0"
 * fallback so an entry without a status reads as not followed in the same way FollowDataResponse
 * does.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class OneClickFollowDataResponse extends BaseResponse {

    public static ChangeQuickRedirect changeQuickRedirect;
    private OneClickFollowData data;

    public OneClickFollowData getData() {
        return data;
    }

    public static class OneClickFollowData implements INetEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until set; getList hands back this same reference, so a caller that changes the
         * list changes this object's contents.
         */
        private List<FollowEntity> list;

        public List<FollowEntity> getList() {
            return list;
        }

        public void setList(List<FollowEntity> list) {
            this.list = list;
        }

        /**
         * Static nested class, so entries can be created without a wrapper instance. There is no
         * setter for follow_status, only for uid.
         */
        public static class FollowEntity implements INetEntity {
            public static ChangeQuickRedirect changeQuickRedirect;
            private String follow_status;
            private String uid;

            public String getFollow_status() {
                PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31473, new Class[0], String.class);
                if (result.isSupported) {
                    return (String) result.result;
                }
                // An unset status reads as "0", so callers can compare strings without a null
                // check.
                return TextUtil.replaceNullString(follow_status, "0");
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
