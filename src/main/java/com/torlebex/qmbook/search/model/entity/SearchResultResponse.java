package com.torlebex.qmbook.search.model.entity;

import com.torlebex.qmsdk.base.entity.BaseGenericResponse;
import com.torlebex.qmutil.TextUtil;

import java.util.List;

/**
 * One page of a search's results: whether the word found books (have_results "1"), whether what is shown is only
 * related to it (show_empty_tips "1"), the books and whether more pages follow (meta.no_more "1").
 */
public class SearchResultResponse extends BaseGenericResponse<SearchResultResponse.SearchResultData> {

    /** The page's books, the rows the result list shows. */
    public List<SearchResultBookEntity> getResultList() {
        return getData() == null ? null : getData().getBooks();
    }

    public static class SearchResultData {
        private String have_results;
        private String show_empty_tips;
        private List<SearchResultBookEntity> books;
        private Meta meta;

        public boolean isHaveResults() {
            return "1".equals(have_results);
        }

        /** Whether the page holds any book. */
        public boolean isValidData() {
            return TextUtil.isNotEmpty(books);
        }

        public boolean isShowEmptyTips() {
            return "1".equals(show_empty_tips);
        }

        public List<SearchResultBookEntity> getBooks() {
            return books;
        }

        public Meta getMeta() {
            return meta;
        }
    }

    public static class Meta {
        private String no_more;

        public boolean isNoMore() {
            return "1".equals(no_more);
        }
    }
}
