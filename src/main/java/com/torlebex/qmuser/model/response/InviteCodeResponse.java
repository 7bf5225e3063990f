/*
 * Carries an invite result: the data block holds an id, a type and a Meta block with amount, coin,
 * title, cash total and a new-bonus flag. Every accessor reads or writes its field directly, with
 * no Robust guard and no fallback, so any unset string reads as null. Meta is static and
 * InviteInfo is not, which changes how each one can be constructed.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.qmsdk.base.entity.BaseResponse;

public class InviteCodeResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InviteInfo data;

    public InviteInfo getData() {
        return data;
    }

    public void setData(InviteInfo data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so Java binds each instance to an enclosing InviteCodeResponse.
     * Meta, by contrast, can be built on its own.
     */
    public class InviteInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String id;

        /**
         * Null until set; callers must check it before reading amounts or the title.
         */
        private Meta meta;

        private String type;

        public String getId() {
            return id;
        }

        public Meta getMeta() {
            return meta;
        }

        public String getType() {
            return type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMeta(Meta meta) {
            this.meta = meta;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Meta {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Amount, coin and cash total stay strings, and nothing here parses or validates them, so
         * callers do any numeric conversion.
         */
        private String amount;

        private String coin;

        private String title;

        private String cash_total;

        /**
         * A primitive boolean, so it reads false until setNewBonus is called; isNewBonus and
         * setNewBonus are its only accessors.
         */
        private boolean isNewBonus;

        public String getAmount() {
            return amount;
        }

        public String getCash_total() {
            return cash_total;
        }

        public String getCoin() {
            return coin;
        }

        public String getTitle() {
            return title;
        }

        public boolean isNewBonus() {
            return isNewBonus;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCash_total(String cash_total) {
            this.cash_total = cash_total;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public void setNewBonus(boolean newBonus) {
            isNewBonus = newBonus;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
