/*
 * Models a VIP section received from the network: an open-membership entry, an activity banner and
 * a list of business entries. Each nested entity has its own link URL and stat code, and the outer
 * class adds a top-level stat code and link. VipOpenInfo turns show_type into booleans, and
 * VipBusiness does the same for red_point, each by exact string comparison after a patch on its
 * changeQuickRedirect gets first chance at the result. Both of these nested types also let a
 * caller replace the link URL after parsing.
 */
package com.torlebex.qmuser.model.entity.mine_v2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.List;

public class VipInfo implements INetEntity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private VipOpenInfo vip_open_info;
    private VipActivityInfo activity_info;
    private List<VipBusiness> vip_business;

    private String stat_code;
    /**
     * Public unlike the other fields, so callers can read or assign it directly as well as through
     * getVip_link_url.
     */
    public String vip_link_url;

    /**
     * 是否从网络获取数据
     * */
    public boolean isFromNet = true;

    public VipActivityInfo getActivity_info() {
        return activity_info;
    }

    public String getStat_code() {
        return stat_code;
    }

    public List<VipBusiness> getVip_business() {
        return vip_business;
    }

    public String getVip_link_url() {
        return vip_link_url;
    }

    public VipOpenInfo getVip_open_info() {
        return vip_open_info;
    }

    /**
     * Activity banner entry with no logic of its own; it has getters only and no setters.
     */
    public static class VipActivityInfo implements INetEntity{
        public static ChangeQuickRedirect changeQuickRedirect;
        private String icon_url;// 图片链接
        private String link_url;
        private String stat_code;

        public String getIcon_url() {
            return icon_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getStat_code() {
            return stat_code;
        }
    }

    /**
     * Open-membership entry whose show_type selects a button or a text presentation.
     */
    public static class VipOpenInfo implements INetEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String link_url;
        private String stat_code;
        private String show_type;
        private String text;

        public String getLink_url() {
            return link_url;
        }

        public String getShow_type() {
            return show_type;
        }

        public String getStat_code() {
            return stat_code;
        }

        public String getText() {
            return text;
        }

        /**
         * 按钮展示
         * */
        public boolean isButtonShowType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31453,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // "1" selects the button form; "2" selects text in isTextShowType. Any other value or
            // null makes both methods return false, so a caller may show neither.
            return "1".equals(show_type);
        }

        /**
         * 文本展示
         * */
        public boolean isTextShowType() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31454,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return "2".equals(show_type);
        }

        /**
         * 设置跳转链接
         * */
        public void setLink_url(String link_url) {
            // The only setter in VipOpenInfo, letting a caller replace the parsed link after the
            // response arrives.
            this.link_url = link_url;
        }
    }

    /**
     * One element of the vip_business list, with an icon, label, link, stat code and a red_point
     * flag read by isShowRedPoint.
     */
    public static class VipBusiness implements INetEntity {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String icon_url;
        private String text;
        private String link_url;
        private String stat_code;
        private String red_point;

        public String getIcon_url() {
            return icon_url;
        }

        public String getLink_url() {
            return link_url;
        }

        public String getRed_point() {
            return red_point;
        }

        public String getStat_code() {
            return stat_code;
        }

        public String getText() {
            return text;
        }

        /**
         * 是否展示小红点
         */
        public boolean isShowRedPoint() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31452,
                    new Class[0], boolean.class);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            // Only the exact string "1" shows the dot; null, "0" or an empty string give false.
            return "1".equals(red_point);
        }

        /**
         * 设置跳转链接
         * */
        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }
    }
}
