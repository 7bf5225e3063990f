/*
 * Wraps a home category response. Its data holds the category list and a cache version, and the
 * isNetData flag is set by callers through setNetData. isValidData is the single check that the
 * response has data and a non-empty category list.
 */
package com.torlebex.qmbook.category.model.entity;

import com.torlebex.qmsdk.base.entity.INetEntity;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

public class HomeCategoryResponse implements INetEntity {
    /**
     * True only when data is present and category_list is non-empty; a null list or an empty one
     * both give false.
     */
    public boolean isValidData() {
        if (getData() != null) {
            return TextUtil.isNotEmpty(getData().getCategory_list());
        }
        return false;
    }

    public static class CategoryData implements INetEntity {
        private List<CategoryItemEntity> category_list;
        /**
         * 需要缓存的版本号
         */
        private String cache_ver;

        public String getCache_ver() {
            return cache_ver;
        }

        public List<CategoryItemEntity> getCategory_list() {
            return category_list;
        }

        public void setCache_ver(String cache_ver) {
            this.cache_ver = cache_ver;
        }

        public void setCategory_list(List<CategoryItemEntity> category_list) {
            this.category_list = category_list;
        }
    }

    private CategoryData data;
    /**
     * Defaults to false; only setNetData changes it.
     */
    private boolean isNetData = false;
    public boolean isNetData() {
        return isNetData;
    }

    public void setNetData(boolean netData) {
        isNetData = netData;
    }

    public CategoryData getData() {
        return data;
    }

    public void setData(CategoryData data) {
        this.data = data;
    }
}
