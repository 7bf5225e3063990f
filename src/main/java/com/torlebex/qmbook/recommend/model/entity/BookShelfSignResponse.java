/*
 * Models the sign-in banner shown in the bookshelf header as a network entity: a show flag, a jump
 * URL, title lines with a position, a status, and a local no-network flag. Each getter except
 * getSign_title and isNoNet first asks PatchProxy, returns the patch result when it is supported,
 * and otherwise null-guards the raw field. createErrorInstance builds a substitute response whose
 * only title line is the error text, so a failure can be rendered through the same getters as real
 * data.
 */
package com.torlebex.qmbook.recommend.model.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class BookShelfSignResponse implements INetEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String is_show; //1显示，0不显示
    private String jump_url;
    private SignTitle sign_title;
    private String status;
    /**
     * Only written through setNoNet; createErrorInstance copies its isNoNet argument here.
     */
    private boolean isNoNet;

    public static BookShelfSignResponse createErrorInstance(String errorInfo, boolean isNoNet) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy argument array; when a patch
        // supports the call, its result replaces the whole method body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{errorInfo, new Byte(isNoNet ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 28033, new Class[]{String.class, boolean.class}, BookShelfSignResponse.class);
        if (result.isSupported) {
            return (BookShelfSignResponse) result.result;
        }
        BookShelfSignResponse errorBean = new BookShelfSignResponse();
        SignTitle signTitle = new SignTitle();
        // A fresh SignTitle has a null title list, so the branch below always creates the list
        // here.
        signTitle.position = -1;
        if (signTitle.title == null) {
            signTitle.title = new ArrayList<>();
        }
        signTitle.title.add(errorInfo);
        // is_show stays unset on error instances, so getIs_show returns whatever TextUtil gives
        // for null.
        errorBean.sign_title = signTitle;
        errorBean.jump_url = "";
        errorBean.status = "1";
        errorBean.setNoNet(isNoNet);
        return errorBean;
    }

    public boolean isNoNet() {
        return isNoNet;
    }

    public String getIs_show() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28028, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uses the one-argument overload, unlike the getters below that pass "" explicitly; its
        // null replacement comes from TextUtil.
        return TextUtil.replaceNullString(is_show);
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public boolean isSignLayoutVisible() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28029, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Visible only for exactly "1"; "0", "" or any other value hides the layout.
        return "1".equals(getIs_show());
    }

    public String getJump_url() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28030, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // A null URL becomes "", so isJumpUrlLogin never compares against null.
        return TextUtil.replaceNullString(jump_url, "");
    }

    public boolean isJumpUrlLogin() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28031, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only for this exact login link; any other URL, including the "" given to error
        // instances, is false.
        return "freelisten://web_login".equals(getJump_url());
    }

    /**
     * Unlike the other getters there is no null guard, so callers get null whenever sign_title was
     * never set.
     */
    public SignTitle getSign_title() {
        return sign_title;
    }

    public String getStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28032, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return TextUtil.replaceNullString(status, "");
    }

    public void setNoNet(boolean noNet) {
        isNoNet = noNet;
    }

    /**
     * Banner title lines plus a position that defaults to -1, the same value createErrorInstance
     * sets.
     */
    public static class SignTitle implements INetEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int position = -1;
        public List<String> title;

        public List<String> getTitle() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28027, new Class[0], List.class);
            if (result.isSupported) {
                return (List) result.result;
            }
            // Created lazily and stored in the field, so callers can iterate or add without a null
            // check and later additions persist.
            if (title == null) {
                title = new ArrayList<>();
            }
            return title;
        }

        public int getPosition() {
            return position;
        }
    }
}
