/*
 * Keeps the current search word with its author and tag flags, plus two per-tab maps: whether the
 * tab's search was made and whether it found books. setWord clears both maps, so a new word starts
 * every tab unrequested and without results.
 */
package com.torlebex.qmbook.search.model.entity;

import com.torlebex.qmutil.TextUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The word being searched (by author or tag or neither) and, per result tab, whether its search has been made
 * and whether it found books.
 */
public class SearchWordEntity {
    private String word;
    private boolean author;
    private boolean tag;
    private final Map<String, Boolean> requestStates = new HashMap<>();
    private final Map<String, Boolean> results = new HashMap<>();

    public void setWord(String word, boolean author, boolean tag) {
        this.word = word;
        this.author = author;
        this.tag = tag;
        requestStates.clear();
        results.clear();
    }

    public String getWord() {
        return word;
    }

    public boolean isAuthor() {
        return author;
    }

    public boolean isTag() {
        return tag;
    }

    public boolean isValid() {
        return !TextUtil.isEmpty(word);
    }

    public boolean getRequestState(String tab) {
        // Boolean.TRUE.equals treats a tab that was never set as false, so a missing entry is
        // never unboxed.
        return Boolean.TRUE.equals(requestStates.get(tab));
    }

    public void setRequestState(String tab, boolean done) {
        requestStates.put(tab, done);
    }

    public boolean getResult(String tab) {
        return Boolean.TRUE.equals(results.get(tab));
    }

    public void setResult(String tab, boolean found) {
        results.put(tab, found);
    }
}
