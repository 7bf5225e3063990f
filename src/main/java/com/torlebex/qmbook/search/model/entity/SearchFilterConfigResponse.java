/*
 * Describes the search's filter config. Each FilterContentEntity pairs a filter_key with its
 * items, and each FilterItemEntity holds an id, a title and a selected flag.
 */
package com.torlebex.qmbook.search.model.entity;

import java.util.List;

/**
 * The search's filters: groups (filter_key) of items, one of which may be selected.
 */
public class SearchFilterConfigResponse {

    public static class FilterContentEntity {
        private String filter_key;
        private List<FilterItemEntity> items;

        public String getFilter_key() {
            return filter_key;
        }

        public List<FilterItemEntity> getItems() {
            return items;
        }
    }

    public static class FilterItemEntity {
        private String id;
        private String title;
        /**
         * setSelected changes only this item, so keeping one selection per group is up to the
         * caller.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
