/*
 * Describes one filter group in a category listing: a filter key, a hidden flag kept as a string,
 * and a list of selectable Items. It also carries two view-state flags: collapsingStatus, which
 * starts as true, and lastItem. String flags become booleans only through isHidden and isChecked,
 * and a group whose key is "id" counts as the category filter.
 */
package com.torlebex.qmbook.categorydetail.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类的筛选实体类
 */
public class CategoryFilterEntity implements INetEntity {
    private boolean collapsingStatus = true;

    public boolean isCollapsingStatus() {
        return collapsingStatus;
    }

    public void setCollapsingStatus(boolean collapsingStatus) {
        this.collapsingStatus = collapsingStatus;
    }

    public String getFilter_key() {
        return filter_key;
    }

    public String getIs_hidden() {
        return is_hidden;
    }

    public List<Item> getItems() {
        // A null list yields a fresh empty list, so callers can iterate safely. Anything added to
        // that returned list is not stored on this entity.
        return items == null ? new ArrayList<Item>() : items;
    }

    public void setFilter_key(String filter_key) {
        this.filter_key = filter_key;
    }

    public void setIs_hidden(String is_hidden) {
        this.is_hidden = is_hidden;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * filter_key : 过滤字段
     * items : []
     */
    private String filter_key;
    private String is_hidden;
    private List<Item> items;
    private boolean lastItem;

    public boolean isLastItem() {
        return lastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public boolean isHidden() {
        // Only the exact string "1" means hidden, so null, "0" or any other value reads as
        // visible.
        return "1".equals(is_hidden);
    }

    public boolean isCategoryFilter() {
        // The match is exact and case-sensitive against "id".
        return "id".equals(getFilter_key());
    }

    public static class Item implements INetEntity {
        /**
         * title : 分类
         * is_checked 是否被选中（0：否，1：是）
         */

        private String title;
        private String id;
        private String is_checked;

        public String getId() {
            // The id passes through TextUtil.replaceNullString rather than being returned raw.
            return TextUtil.replaceNullString(id);
        }

        public String getIs_checked() {
            return is_checked;
        }

        public String getTitle() {
            return title;
        }

        public boolean isChecked() {
            // Checked follows the same rule as isHidden: only "1" counts.
            return "1".equals(is_checked);
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_checked(String is_checked) {
            this.is_checked = is_checked;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
