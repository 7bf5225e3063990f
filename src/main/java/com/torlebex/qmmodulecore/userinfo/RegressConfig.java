/*
 * Holds the recall-user configuration as string fields and turns them into typed answers. Checks
 * on is_regress give the user type, and checks on layered_strategy_ab_test_group give the A/B
 * group. Parses of the start time, reading progress and destination fall back to 0 on bad input.
 * Two nested entities carry the gift popup and the floating coin box data, and Gson fills the box
 * from the key tab_float through SerializedName. No state lives outside the fields and no call
 * order is needed, since each check reads the current field value.
 */
package com.torlebex.qmmodulecore.userinfo;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

/**
 * 召回用户配置
 */
public class RegressConfig implements INetEntity {
    /**
     * Group codes compared with layered_strategy_ab_test_group by exact string equality; the
     * checks below treat 1 to 3 as the no-send-book groups and 4 as the send-book group.
     */
    private static final String LAYERED_STRATEGY_GROUP_1 = "1";
    private static final String LAYERED_STRATEGY_GROUP_2 = "2";
    private static final String LAYERED_STRATEGY_GROUP_3 = "3";
    private static final String LAYERED_STRATEGY_GROUP_4 = "4";
    /**
     * 召回用户类型 1：首次召回用户  3 :流失用户  10:超高流失用户
     */
    private String is_regress;
    /**
     * 召回用户是回来的第几天。
     */
    private String regress_day;
    /**
     * 召回开始时间,单位是秒
     */
    private String regress_start_time;
    /**
     * 提现到账微信最多的文案
     */
    private String max_cash_num;
    private String max_cash_num_title;
    /**
     * 是否有1元提现任务
     */
    private String one_yuan_withdraw_task;
    /**
     * 召回礼包弹窗
     */
    private RegressGiftPopup regress_gift_popup;

    /**
     * 书城金币漂浮框数据。
     */
    @SerializedName("tab_float")
    public RedPacketStatus mTabFloat;

    /**
     * 用户分层策略，取值 1、2、3、4
     */
    private String layered_strategy_ab_test_group;

    /**
     * trace编号，用以关联接口数据与trace
     */
    private String trace_id;
    /**
     * 提现可提现金额
     */
    private String withdraw_cash;

    public String getIs_regress() {
        return is_regress;
    }

    /**
     * 是否为召回用户
     */
    public boolean isRegress() {
        // Only the exact strings "1" and "3" count and "10" is left to isHighLoseUser, so the two
        // checks never both hold; a null type gives false because equals is called on the literal.
        return "1".equals(is_regress) || "3".equals(is_regress);
    }

    /**
     * 是否为超高流失用户
     */
    public boolean isHighLoseUser() {
        return "10".equals(is_regress);
    }

    public String getLayered_strategy_ab_test_group() {
        return layered_strategy_ab_test_group;
    }

    /**
     * 是否在AB测试试验组
     */
    public boolean isInTestGroup() {
        // True only for the codes "1" to "4"; a null, empty or unknown group gives false here,
        // while isInTestGroup1 treats an empty group as group 1.
        return isNoSendBookTestGroup1() || isNoSendBookTestGroup2() || isNoSendBookTestGroup3() || isSendBookTestGroup();
    }

    /**
     * 分组为空时按分组1处理
     */
    public boolean isInTestGroup1() {
        // Differs from isNoSendBookTestGroup1 only for a group that TextUtil.isEmpty accepts,
        // where this returns true and the other returns false.
        return TextUtil.isEmpty(layered_strategy_ab_test_group) || LAYERED_STRATEGY_GROUP_1.equals(layered_strategy_ab_test_group);
    }

    public boolean isNoSendBookTestGroup1() {
        return LAYERED_STRATEGY_GROUP_1.equals(layered_strategy_ab_test_group);
    }

    public boolean isNoSendBookTestGroup2() {
        return LAYERED_STRATEGY_GROUP_2.equals(layered_strategy_ab_test_group);
    }

    public boolean isNoSendBookTestGroup3() {
        return LAYERED_STRATEGY_GROUP_3.equals(layered_strategy_ab_test_group);
    }

    public boolean isRegress3ShowPushDialogTestGroup() {
        // Covers groups 1 to 3, which is isInTestGroup without the send-book group 4.
        return isNoSendBookTestGroup1() || isNoSendBookTestGroup2() || isNoSendBookTestGroup3();
    }

    public boolean isSendBookTestGroup() {
        return LAYERED_STRATEGY_GROUP_4.equals(layered_strategy_ab_test_group);
    }

    public String getRegress_day() {
        return regress_day;
    }

    public RegressGiftPopup getRegress_gift_popup() {
        return regress_gift_popup;
    }

    public void setIs_regress(String is_regress) {
        this.is_regress = is_regress;
    }

    public void setLayered_strategy_ab_test_group(String layered_strategy_ab_test_group) {
        this.layered_strategy_ab_test_group = layered_strategy_ab_test_group;
    }

    public void setRegress_day(String regress_day) {
        this.regress_day = regress_day;
    }

    public void setRegress_gift_popup(RegressGiftPopup regress_gift_popup) {
        this.regress_gift_popup = regress_gift_popup;
    }

    public String getRegress_start_time() {
        return regress_start_time;
    }

    public void setRegress_start_time(String regress_start_time) {
        this.regress_start_time = regress_start_time;
    }

    public long getStartTimeUnitSecond() {
        long startTimeUnitSecond = 0;
        try {
            // Long.parseLong throws NumberFormatException for null as well as non-numeric text, so
            // a missing or malformed start time yields 0; for example "3600" gives 3600 seconds.
            startTimeUnitSecond = Long.parseLong(regress_start_time);
        } catch (NumberFormatException e) {
        }
        return startTimeUnitSecond;
    }

    public String getMax_cash_num() {
        return max_cash_num;
    }

    public void setMax_cash_num(String max_cash_num) {
        this.max_cash_num = max_cash_num;
    }

    public String getOne_yuan_withdraw_task() {
        return one_yuan_withdraw_task;
    }

    public void setOne_yuan_withdraw_task(String one_yuan_withdraw_task) {
        this.one_yuan_withdraw_task = one_yuan_withdraw_task;
    }

    public String getTrace_id() {
        return trace_id;
    }

    public void setTrace_id(String trace_id) {
        this.trace_id = trace_id;
    }

    public String getMax_cash_num_title() {
        return max_cash_num_title;
    }

    public void setMax_cash_num_title(String max_cash_num_title) {
        this.max_cash_num_title = max_cash_num_title;
    }

    public String getWithdraw_cash() {
        return withdraw_cash;
    }

    public RedPacketStatus getmTabFloat() {
        return mTabFloat;
    }

    public void setmTabFloat(RedPacketStatus mTabFloat) {
        this.mTabFloat = mTabFloat;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only some fields; max_cash_num_title, one_yuan_withdraw_task, mTabFloat, trace_id
        // and withdraw_cash are left out.
        return "RegressConfig{" +
                "is_regress='" + is_regress + '\'' +
                ", regress_day='" + regress_day + '\'' +
                ", regress_start_time='" + regress_start_time + '\'' +
                ", max_cash_num='" + max_cash_num + '\'' +
                ", regress_gift_popup=" + regress_gift_popup +
                ", layered_strategy_ab_test_group="+layered_strategy_ab_test_group+
                '}';
    }

    /**
     * Gift popup data; getCoin_num passes its value through TextUtil.replaceNullString, while
     * getCoin_cash_num returns the raw, possibly null field.
     */
    public static class RegressGiftPopup implements INetEntity {
        private String coin_num;
        private String coin_cash_num;

        public String getCoin_num() {
            return TextUtil.replaceNullString(coin_num);
        }

        public String getCoin_cash_num() {
            return coin_cash_num;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }

        public void setCoin_cash_num(String coin_cash_num) {
            this.coin_cash_num = coin_cash_num;
        }

        @NonNull
        @Override
        public String toString() {
            return "regressGiftPopup{" +
                    "coin_num='" + coin_num + '\'' +
                    ", coin_cash_num='" + coin_cash_num + '\'' +
                    '}';
        }
    }

    /**
     * Data for the floating coin box; every field is a raw string and only getProgress,
     * getDestination and isChanged interpret any of them.
     */
    public static class RedPacketStatus implements INetEntity {
        /**
         * 金币数量。
         */
        private String coin_num;
        /**
         * 阅读时长，进度
         */
        private String duration;
        /**
         * 阅读任务时长
         */
        private String task_duration;
        /**
         * 状态
         */
        private String status;
        private String dt;
        private String rp_text;
        /**
         * 是否切换，"1" 表示已切换
         */
        private String changed;

        /**
         * 上报类型
         */
        private String reportType;
        /**
         * 目的地。
         */
        private String destination;

        public String getCoin_num() {
            return coin_num;
        }

        public void setCoin_num(String coin_num) {
            this.coin_num = coin_num;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDt() {
            return dt;
        }

        public void setDt(String dt) {
            this.dt = dt;
        }

        public String getTask_duration() {
            return task_duration;
        }

        public void setTask_duration(String task_duration) {
            this.task_duration = task_duration;
        }

        public String getRp_text() {
            return rp_text;
        }

        public void setRp_text(String rp_text) {
            this.rp_text = rp_text;
        }

        public void setChanged(String changed) {
            this.changed = changed;
        }

        public String getReportType() {
            return reportType;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        /**
         * 阅读进度百分比，数据无效时为 0
         */
        public int getProgress() {
            int progress = 0;
            // Both strings must be present, and a parse failure is swallowed and leaves 0. For
            // example, duration "30" and task_duration "120" give 30/120*100 = 25, and the int
            // cast truncates, so "1" of "3" gives 33. The result is not clamped, so a duration
            // above task_duration yields more than 100.
            if (duration != null && task_duration != null) {
                try {
                    progress = (int) (Float.parseFloat(duration) / Float.parseFloat(task_duration) * 100);
                } catch (Exception e) {

                }

            }
            return progress;
        }

        public int getDestination() {
            int temp = 0;
            try {
                // Integer.parseInt throws NumberFormatException for null or non-integer text,
                // which is caught, so a missing or malformed destination returns 0; "2" returns 2.
                temp = Integer.parseInt(destination);
            } catch (Exception e) {

            }
            return temp;
        }

        public boolean isChanged() {
            // Only the exact string "1" means changed; null, "0" or "true" give false.
            return "1".equals(changed);
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        @Override
        public String toString() {
            // reportType is printed but destination is not.
            return "RedPacketStatus{" +
                    "coin_num='" + coin_num + '\'' +
                    ", duration='" + duration + '\'' +
                    ", task_duration='" + task_duration + '\'' +
                    ", status='" + status + '\'' +
                    ", dt='" + dt + '\'' +
                    ", rp_text='" + rp_text + '\'' +
                    ", changed='" + changed + '\'' +
                    ", reportType='" + reportType + '\'' +
                    '}';
        }
    }
}
