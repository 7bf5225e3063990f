package com.torlebex.qmres.customtab;

/**
 * One tab of a tab strip: its title and an id for its page.
 */
public class TabEntity {
    private final String title;
    private final String tabId;

    public TabEntity(String title, String tabId) {
        this.title = title;
        this.tabId = tabId;
    }

    public String getTitle() {
        return title;
    }

    public String getTabId() {
        return tabId;
    }
}
