/*
 * Wraps a single follow status in a nested static data class. Its getter runs the Robust guard and
 * then falls back to "0", matching the per-entry rule in OneClickFollowDataResponse.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmutil.TextUtil;

public class FollowDataResponse extends BaseResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private FollowData data;

    public FollowData getData() {
        return data;
    }

    /**
     * Static nested class, so it can be created without an enclosing FollowDataResponse.
     */
    public static class FollowData {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String follow_status;

        public String getFollow_status() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31468, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            // An unset follow status reads as "0".
            return TextUtil.replaceNullString(follow_status, "0");
        }
    }
}
