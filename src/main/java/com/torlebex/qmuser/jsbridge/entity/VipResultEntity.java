/*
 * Carries a VIP check result for the JS bridge as three raw strings, which Gson binds to the JSON
 * keys is_vip, error_title and status.
 */
package com.torlebex.qmuser.jsbridge.entity;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.torlebex.webview.jsbridge.IJSBNetEntity;

public class VipResultEntity implements IJSBNetEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("is_vip")
    private String is_vip;
    @SerializedName("error_title")
    private String error_title;
    @SerializedName("status")
    private String status;

    /**
     * Returned exactly as sent, with no conversion to a boolean, so callers must compare the
     * string themselves.
     */
    public String getIsVip() {
        return is_vip;
    }

    public void setIsVip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getErrorTitle() {
        return error_title;
    }

    public void setErrorTitle(String error_title) {
        this.error_title = error_title;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
