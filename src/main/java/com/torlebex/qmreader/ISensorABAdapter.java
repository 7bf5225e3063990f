/*
 * Holds the bookshelf friend recommendation settings as a network entity: group and num are kept
 * as strings, the getters pass them through TextUtil.replaceNullString, and getStyle turns the
 * group code into a layout style name.
 */
package com.torlebex.qmreader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

public interface ISensorABAdapter {
    /**
     * Nested in an interface, so the class is implicitly public and static and can be created
     * without any ISensorABAdapter instance.
     */
    class ShelfBookFriendRec implements INetEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        String group;// 1：left_to_right，2：top_to_down
        String num;

        public String getGroup() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 805, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return TextUtil.replaceNullString(group);
        }

        public String getNum() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 806, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            return TextUtil.replaceNullString(num);
        }

        /**
         * 获取样式
         */
        public String getStyle() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 807, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Mapping: "1" gives left_to_right, "2" gives top_to_down, and any other value gives
            // an empty string. It compares through getGroup(), so that getter's null handling
            // applies here too.
            if ("1".equals(getGroup())) {
                return "left_to_right";
            } else if ("2".equals(getGroup())) {
                return "top_to_down";
            }
            return "";
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public void setNum(String num) {
            this.num = num;
        }

        @Override
        public String toString() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 808, new Class[0], String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Reads the raw fields, not the getters, so a null field prints as the text null.
            return "ShelfBookFriendRec{" +
                    "group='" + group + '\'' +
                    ", num='" + num + '\'' +
                    '}';
        }
    }
}
