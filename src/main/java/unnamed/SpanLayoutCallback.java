package unnamed;

import java.util.List;

/**
 * A bookstore row laid out in a span of a staggered grid: it sets its margins by its span.
 */
public interface SpanLayoutCallback {
    /** Whether the row keeps the full spacing on its left (it is in the first span). */
    boolean hasLeftSpacing();

    /** Whether the row keeps the full spacing on its right (it is in the last span). */
    boolean hasRightSpacing();

    /** The views whose margins the row sets. */
    List getSpanItems();

    void resetSpan();

    void setSpanMargins(int left, int top, int right, int bottom);
}
