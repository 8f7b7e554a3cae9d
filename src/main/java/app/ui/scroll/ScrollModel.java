package app.ui.scroll;

import java.io.Serializable;

/** What a held press repeats: a scroll by delta in region (an adjustment type). */
class ScrollModel implements Serializable {
    int delta;
    int region;
    protected CustomScrollBar bar;

    ScrollModel(CustomScrollBar bar) {
        this.bar = bar;
    }

    /** One repeat; false, without one, once the pressed region is no longer under the pointer. */
    boolean repeat() {
        // Returns false without scrolling, which makes RepeatTimer stop.
        if (bar.isPressedRegionChanged()) {
            return false;
        }
        bar.scrollBy(delta, region);
        return true;
    }
}
