package app.ui.text;

import java.io.Serializable;

/** A source of text to display. */
public interface TextModel extends Serializable {
    Text toText();
}
