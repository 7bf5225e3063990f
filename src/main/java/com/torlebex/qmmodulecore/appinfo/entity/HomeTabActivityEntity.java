package com.torlebex.qmmodulecore.appinfo.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;

import java.util.Calendar;
import java.util.List;

/**
 * The operations popups the backend has for the home's tabs, in priority order.
 */
public class HomeTabActivityEntity implements INetEntity {
    private List<PopupEntity> popups;

    public List<PopupEntity> getPopups() {
        return popups;
    }

    /**
     * One popup: its image and link, the tabs it may show on, its active dates and daily hours and
     * how often a day it may show. pop_type "1" is a marketing popup. showedCount and
     * lastShowTime are kept on the phone.
     */
    public static class PopupEntity implements INetEntity {
        /**
         * The names the backend gives the home's tabs, by tab index (0 bookstore, 1 bookshelf,
         * 2 category, 3 mine, 4 welfare).
         */
        public static final String[] TAB_NAMES = {"bs", "shelf", "classify", "my", "welfare"};

        public String id;
        public String name;
        public String image;
        public String jump_url;
        public String pop_type;
        public String sort_num;
        public String cycle_type;
        public List<String> tabs;
        /** Shows allowed a day. */
        public int show_count;
        /** Active from start_time to end_time, in epoch seconds. */
        public long start_time;
        public long end_time;
        /** Shows from start_hour up to (not including) end_hour of the day. */
        public int start_hour = 0;
        public int end_hour = 24;
        public int showedCount;
        public long lastShowTime;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getPop_type() {
            return pop_type;
        }

        public int getShow_count() {
            return show_count;
        }

        public int getShowedCount() {
            return showedCount;
        }

        public void setShowedCount(int showedCount) {
            this.showedCount = showedCount;
        }

        public void addShowedCount() {
            showedCount++;
        }

        public long getLastShowTime() {
            return lastShowTime;
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        public boolean canShowByCount() {
            return showedCount < show_count;
        }

        public boolean isActTime() {
            long now = System.currentTimeMillis() / 1000;
            return start_time <= now && now <= end_time;
        }

        public boolean isValidHour() {
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            return start_hour <= hour && hour < end_hour;
        }

        /**
         * @param tabIndex the home's current tab
         */
        public boolean tabCanShow(int tabIndex) {
            return tabs != null && tabIndex >= 0 && tabIndex < TAB_NAMES.length && tabs.contains(TAB_NAMES[tabIndex]);
        }
    }
}
