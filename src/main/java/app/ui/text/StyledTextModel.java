package app.ui.text;

/** A model whose text is held as a styled model of its own. */
public interface StyledTextModel extends TextModel {
    TextModel getStyledText();
}
