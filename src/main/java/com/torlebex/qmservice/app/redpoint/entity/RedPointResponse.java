/*
 * Response carrying a list of red-dot entries plus a local fromHomeTaskCenter flag. getData and
 * Data.getList create and store an empty object on first access, so a chain like
 * getData().getList() never yields null. The public fields themselves can still be read as null
 * directly.
 */
package com.torlebex.qmservice.app.redpoint.entity;

import android.text.TextUtils;

import com.torlebex.qmsdk.base.entity.BaseResponse;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

public class RedPointResponse extends BaseResponse implements INetEntity {
    public Data data;
    /**
     * Defaults to false; only setFromHomeTaskCenter changes it.
     */
    private boolean fromHomeTaskCenter;

    public Data getData() {
        if (data == null) {
            data = new Data();
        }
        return data;
    }

    public boolean isFromHomeTaskCenter() {
        return fromHomeTaskCenter;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setFromHomeTaskCenter(boolean fromHomeTaskCenter) {
        this.fromHomeTaskCenter = fromHomeTaskCenter;
    }

    public static class Data implements INetEntity {
        /**
         * 红点
         */
        public List<RedDot> list;

        public List<RedDot> getList() {
            if (list == null) {
                list = new ArrayList<>();
            }
            return list;
        }

        public void setList(List<RedDot> list) {
            this.list = list;
        }
    }

    /**
     * The getters for my_center_type, stat_code and title go through replaceNullString, while
     * getStat_param returns the raw value, which may be null.
     */
    public static class RedDot implements INetEntity {
        public String ver;
        /**
         * 埋点值
         */
        public String stat_code;
        /**
         * 埋点参数
         */
        private String stat_param;
        public String num;
        public String title;
        public String type;
        /**
         * 倒计时
         */
        public String countdown;
        public String my_center_type;

        public String getMy_center_type() {
            return TextUtil.replaceNullString(my_center_type);
        }

        /**
         * A null or empty num reads as "1". For example, "" is returned as "1", while "0" is
         * returned unchanged.
         */
        public String getNum() {
            if (TextUtils.isEmpty(num)) {
                return "1";
            }
            return num;
        }

        public String getStat_code() {
            return TextUtil.replaceNullString(stat_code);
        }

        public String getStat_param() {
            return stat_param;
        }

        public String getTitle() {
            return TextUtil.replaceNullString(title);
        }

        public void setMy_center_type(String my_center_type) {
            this.my_center_type = my_center_type;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
