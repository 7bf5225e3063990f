package com.torlebex.qmres.customtab;

/**
 * One tab of a tab strip: its title and an id for its page (for the bookstore, its tab type), and the kind of
 * config it came from.
 */
public class TabEntity {
    private final String title;
    private final String tabId;
    private String configType;
    /** The title's text size (sp) when the tab is selected and when not; 0 keeps the strip's own. */
    public float selectedSize;
    public float normalSize;

    public TabEntity(String title, String tabId) {
        this.title = title;
        this.tabId = tabId;
    }

    public TabEntity(String title, String tabType, String configType) {
        this(title, tabType);
        this.configType = configType;
    }

    public String getTitle() {
        return title;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTabType() {
        return tabId;
    }

    public String getConfigType() {
        return configType;
    }
}
