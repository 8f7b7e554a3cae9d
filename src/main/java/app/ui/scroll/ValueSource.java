package app.ui.scroll;

/** A widget whose item events carry the item as their value. */
public interface ValueSource {
}
