/*
 * Holds a nickname and a message without deriving from BaseResponse. Each getter first lets a
 * Robust PatchProxy replacement answer, then hands its field to TextUtil.replaceNullString with an
 * empty-string fallback.
 */
package com.torlebex.qmuser.model.response;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmutil.TextUtil;

public class CheckNicknameResponse {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String nickname;
    /**
     * No setters are declared, so only field-level population writes these values.
     */
    private String message;

    public String getMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31464, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(message, "");
    }

    public String getNickname() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31465, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(nickname, "");
    }
}
