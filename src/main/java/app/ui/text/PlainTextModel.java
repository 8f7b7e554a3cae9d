/*
 * Wraps one Text and returns that same instance from both getText and toText.
 */
package app.ui.text;

/** A model holding one Text. */
public class PlainTextModel implements TextModel {
    private final Text text;

    public PlainTextModel(Text text) {
        this.text = text;
    }

    public Text getText() {
        return text;
    }

    public Text toText() {
        return text;
    }
}
