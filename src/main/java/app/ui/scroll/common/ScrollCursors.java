package app.ui.scroll.common;

import java.awt.Cursor;

/** Cursors shared by the scroll widgets. */
public class ScrollCursors {
    /** the cursor left on a component when the pointer goes out of it */
    public static Cursor exitCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
}
