/*
 * Holds a nested dictionary-style lookup result: a font path plus one Entry with a headword, its
 * Definitions (each with pinyin), their Sections, and the Sense strings under each Section. Each
 * list field starts as an empty ArrayList and has no setter, so its getter never returns null.
 * Callers build the tree top-down with the add methods, which append in call order and keep
 * duplicates.
 */
package com.torlebex.newreader.selection.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class WordInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String fontPath;
    private Entry entry;

    public Entry getEntry() {
        return entry;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setEntry(Entry entry) {
        this.entry = entry;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public static class Entry {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Only grows through addDefinition; no setter replaces it.
         */
        private List<Definition> definitionList = new ArrayList<>();

        private String headword;

        public void addDefinition(Definition section) {
            // When the PatchProxy check reports isSupported the method returns at once, so the
            // definition is added only when that check declines.
            if (PatchProxy.proxy(new Object[]{section}, this, changeQuickRedirect, false, 640, new Class[]{Definition.class}, Void.TYPE).isSupported) {
                return;
            }
            // ArrayList accepts null and repeated items, so neither is filtered here.
            definitionList.add(section);
        }

        /**
         * Returns the live list rather than a copy, so changes made through it alter this entry.
         */
        public List<Definition> getDefinitionList() {
            return definitionList;
        }

        public String getHeadword() {
            return headword;
        }

        public void setHeadword(String headword) {
            this.headword = headword;
        }

        public static class Definition {
            public static ChangeQuickRedirect changeQuickRedirect;

            private List<Section> sectionList = new ArrayList<>();

            private String pinyin;


            /**
             * Appends one Section to this definition; a Definition with no sections keeps an empty
             * list.
             */
            public void addSectionList(Section section) {
                if (PatchProxy.proxy(new Object[]{section}, this, changeQuickRedirect, false, 639, new Class[]{Section.class}, Void.TYPE).isSupported) {
                    return;
                }
                sectionList.add(section);
            }

            public String getPinyin() {
                return pinyin;
            }

            public List<Section> getSectionList() {
                // Live list, not a copy; the same holds for getSenseList below.
                return sectionList;
            }

            public void setPinyin(String pinyin) {
                this.pinyin = pinyin;
            }

            /**
             * Has no text of its own; it only groups Senses in the order they were added.
             */
            public static class Section {
                public static ChangeQuickRedirect changeQuickRedirect;

                private List<Sense> senseList = new ArrayList<>();


                public void addSense(Sense s) {
                    if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 638, new Class[]{Sense.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    senseList.add(s);
                }

                public List<Sense> getSenseList() {
                    return senseList;
                }

                /**
                 * Carries a single string, which stays null until setSense is called.
                 */
                public static class Sense {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    private String sense;

                    public String getSense() {
                        return sense;
                    }

                    public void setSense(String sense) {
                        this.sense = sense;
                    }

                }
            }
        }
    }
}
