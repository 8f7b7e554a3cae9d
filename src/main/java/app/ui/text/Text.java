/*
 * Holds a string plus a parallel array with one FontAttribute slot per character. A null slot
 * means "use the caller's default" in fontAt.
 */
package app.ui.text;

import java.awt.Font;
import java.io.Serializable;

/** A string whose characters may each carry a font. */
public class Text implements Cloneable, Serializable {
    private final String chars;
    private FontAttribute[] fonts;

    public Text() {
        this("");
    }

    public Text(String s) {
        chars = s;
        // The array length equals the string length, so valid indexes match the characters.
        fonts = new FontAttribute[s.length()];
    }

    public boolean isEmpty() {
        return chars.isEmpty();
    }

    public int length() {
        return chars.length();
    }

    /**
     * Covers start inclusive to end exclusive; an index outside 0..length throws
     * ArrayIndexOutOfBoundsException.
     */
    public void addAttribute(int start, int end, FontAttribute a) {
        for (int i = start; i < end; i++) {
            fonts[i] = a;
        }
    }

    /** the font of character i, or dflt where none is set */
    public Font fontAt(int i, Font dflt) {
        return fonts[i] != null ? fonts[i].font : dflt;
    }

    public Object clone() {
        try {
            Text t = (Text)super.clone();
            // Copies the array so that attributes added to the clone leave the original unchanged;
            // the immutable string is shared.
            t.fonts = fonts.clone();
            return t;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public String toString() {
        return chars;
    }
}
