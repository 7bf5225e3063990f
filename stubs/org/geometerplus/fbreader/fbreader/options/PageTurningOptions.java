/*
 * Stand-in for the reading engine's page-turning settings: the chosen animation (slide unless set).
 */
package org.geometerplus.fbreader.fbreader.options;

import org.geometerplus.zlibrary.core.view.ZLViewEnums;

public class PageTurningOptions {
    /** One setting's value. */
    public static class Option<T> {
        private final T value;

        Option(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }
    }

    public final Option<ZLViewEnums.CustomAnimation> CustomAnimation_2 = new Option<>(ZLViewEnums.CustomAnimation.slide);
}
