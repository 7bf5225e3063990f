package com.torlebex.qmbook.search.model.entity;

import com.torlebex.qmbook.store.model.entity.BookStoreBookEntity;

/**
 * A book of a search's results: a store book, flagged when it was found by a marketing keyword (mktkw).
 */
public class SearchResultBookEntity extends BookStoreBookEntity {
    private String koc_word;
    private String mktkw;

    public boolean isKocWord() {
        return "1".equals(koc_word);
    }

    public String getMktkw() {
        return mktkw;
    }
}
