/*
 * Wraps the hot-list payload in BaseGenericResponse, so the data sits in a SearchHotData.
 * SearchHotData holds the lists and a dispose action that may be absent. isHotDataNotValid is true
 * when TextUtil.isEmpty judges the list empty, which lets a caller skip the card.
 */
package com.torlebex.qmbook.search.model.entity;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;
import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * The hot lists that a search with no result shows: each list's title, type (hot_books, hot_audio) and books,
 * and what the search page does for the word instead (search_dispose, none here).
 */
public class SearchHotResponse extends BaseGenericResponse<SearchHotResponse.SearchHotData> {

    public static class SearchHotData {
        private List<SearchHotEntity> search_hot_list;
        private SearchDisposeEntity search_dispose;

        public List<SearchHotEntity> getSearch_hot_list() {
            return search_hot_list;
        }

        public SearchDisposeEntity getSearch_dispose() {
            return search_dispose;
        }

        public boolean isHotDataNotValid() {
            return TextUtil.isEmpty(search_hot_list);
        }
    }

    public static class SearchHotEntity {
        private String title;
        private String type;
        private List<BookStoreBookEntity> list;

        public String getTitle() {
            return title;
        }

        public List<BookStoreBookEntity> getList() {
            return list;
        }

        public boolean isHotBooks() {
            // equals is called on the constant, so a null type gives false instead of throwing. A
            // type that is neither value makes both checks false.
            return "hot_books".equals(type);
        }

        public boolean isHotAudio() {
            return "hot_audio".equals(type);
        }
    }

    /**
     * Its fields match the parameters of SearchActivity.handleSearchDispose, which opens jump_url
     * only when it is non-empty.
     */
    public static class SearchDisposeEntity {
        private String content;
        private String type;
        private String jump_url;

        public String getContent() {
            return content;
        }

        public String getType() {
            return type;
        }

        public String getJump_url() {
            return jump_url;
        }
    }
}
