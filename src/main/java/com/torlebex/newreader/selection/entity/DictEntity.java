package com.torlebex.newreader.selection.entity;

import java.util.List;

/**
 * A dictionary lookup's result (the dictionary SDK's data): the word's entries, each an XML text.
 */
public class DictEntity {
    private List<Entity> entries;

    public List<Entity> getEntries() {
        return entries;
    }

    public static class Entity {
        private String xml;

        public String getXml() {
            return xml;
        }
    }
}
