package app.ui.scroll;

import java.io.Serializable;

/**
 * What a held press on a scroll bar repeats: a scroll by value,
 * reported as the region (adjustment type) amount.
 */
class ScrollModel implements Serializable {
    int value;
    int amount;
    protected CustomScrollBar bar;

    ScrollModel(CustomScrollBar bar) {
        this.bar = bar;
    }

    /**
     * One repeat; false, without scrolling, once the pointer is off the
     * pressed region (or the thumb has reached it).
     */
    boolean repeat() {
        if (bar.isPressedRegionChanged()) {
            return false;
        }
        bar.scrollBy(value, amount);
        return true;
    }
}
