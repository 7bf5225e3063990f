/*
 * Carries a user's VIP fields from a response; isVipStatus and toString first let the Robust patch
 * proxy supply a result.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 用户里的vip信息
 */
public class UserVipInfoResponse {
    /**
     * Passed to PatchProxy so a loaded hotfix patch can take over these methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String status;
    private String vet;
    private String type;

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getVipExpiration() {
        return vet;
    }

    public boolean isVipStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31241, new Class[0],
                boolean.class);
        // A patch that handles the call returns its result here instead.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only "1" is VIP; a null status gives false.
        return "1".equals(status);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31242, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Prints vet under its own name, not as vipExpiration.
        return "UserVipInfoResponse{" +
                "status='" + status + '\'' +
                ", vet='" + vet + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
