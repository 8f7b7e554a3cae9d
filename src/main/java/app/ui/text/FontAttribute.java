package app.ui.text;

import java.awt.Font;
import java.io.Serializable;

/** The font of a range of a Text. */
public class FontAttribute implements Serializable {
    public final Font font;

    public FontAttribute(Font font) {
        this.font = font;
    }
}
