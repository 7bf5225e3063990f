/*
 * Holds a response whose data block carries an id, a type and an active flag, all kept as raw
 * strings. Common response fields come from BaseResponse, and getData exposes the nested block,
 * which may be null.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class ActiveRecordResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Non-static inner class, so Java ties every instance to an enclosing ActiveRecordResponse.
     */
    public class Data {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String is_active;
        private String id;
        private String type;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        /**
         * Returns the stored flag string, not a boolean; it stays null until setIs_active or field
         * population fills it.
         */
        public String isActive() {
            return is_active;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_active(String is_active) {
            this.is_active = is_active;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
