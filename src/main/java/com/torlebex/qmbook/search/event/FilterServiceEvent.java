package com.torlebex.qmbook.search.event;

/**
 * What the search filter page sends back (on the EventBus): for TYPE_FILTER, the tab and its selected filter
 * items by filter key.
 */
public class FilterServiceEvent {
    public static final int TYPE_FILTER = 1;

    private final int type;
    private final String tab;
    private final Object data;

    public FilterServiceEvent(int type, String tab, Object data) {
        this.type = type;
        this.tab = tab;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public String getTab() {
        return tab;
    }

    public Object getData() {
        return data;
    }
}
