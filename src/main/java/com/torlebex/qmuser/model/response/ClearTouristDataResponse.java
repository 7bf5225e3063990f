/*
 * Holds the result of a clear request as a nested block with a message, a status and a
 * vip_second_confirm value. The message and status getters run the Robust guard and then fall back
 * to an empty string. The third value is returned exactly as stored.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class ClearTouristDataResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ClearTouristDataResponse.
     */
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Message and status start as empty strings, and their getters also pass an empty
         * fallback, so an unset value reads as "" rather than null.
         */
        private String message = "";
        private String status = "";
        /**
         * Has no initializer, setter or fallback, so getVip_second_confirm returns null unless
         * population fills it.
         */
        private String vip_second_confirm;

        public String getMessage() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31466, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(message, "");
        }

        public String getStatus() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31467, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return TextUtil.replaceNullString(status, "");
        }

        public String getVip_second_confirm() {
            return vip_second_confirm;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
