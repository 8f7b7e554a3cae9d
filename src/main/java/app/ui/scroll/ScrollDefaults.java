package app.ui.scroll;

import java.awt.Color;
import java.awt.Component;

/** Settings shared by the scroll widgets. */
public class ScrollDefaults {
    /** colours given to new widgets; null: inherited from the parent */
    public static Color defaultForeground = null;
    public static Color defaultBackground = null;

    /** whether new widgets paint through an offscreen buffer */
    public static boolean defaultBuffered = true;

    /** whether widgets call their listeners at once rather than from the event queue */
    public static boolean defaultEnabled = false;

    /** while set, focus requests are made under FOCUS_LOCK, flagged focusInProgress */
    public static boolean lockFocus = false;
    public static final Object FOCUS_LOCK = new Object();
    public static boolean focusInProgress = false;

    /** On addNotify: fixes the inherited font, so a label's text is measured in its drawn font. */
    public static void registerComponent(Component c) {
        if (!c.isFontSet() && c.getFont() != null) {
            c.setFont(c.getFont());
        }
    }

    /** The integer system property key, else dflt. */
    public static int getInt(String key, int dflt) {
        return Integer.getInteger(key, dflt);
    }

    /** The colour (an integer RGB) of the system property key, else dflt. */
    public static Color getColor(String key, Color dflt) {
        return Color.getColor(key, dflt);
    }
}
