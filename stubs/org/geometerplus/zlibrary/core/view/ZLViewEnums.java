/*
 * Stand-in for the reading engine's view enumerations: the page-turning animations (updown scrolls the text).
 */
package org.geometerplus.zlibrary.core.view;

public interface ZLViewEnums {
    enum CustomAnimation {
        none, slide, updown
    }
}
