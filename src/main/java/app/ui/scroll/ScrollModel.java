package app.ui.scroll;

import java.io.Serializable;

/** What a held press repeats: a scroll by value, of region (adjustment type) amount. */
class ScrollModel implements Serializable {
    int value;
    int amount;
    protected CustomScrollBar bar;

    ScrollModel(CustomScrollBar bar) {
        this.bar = bar;
    }

    /** One repeat; false, without one, once the pressed region is no longer under the pointer. */
    boolean repeat() {
        if (bar.isPressedRegionChanged()) {
            return false;
        }
        bar.scrollBy(value, amount);
        return true;
    }
}
