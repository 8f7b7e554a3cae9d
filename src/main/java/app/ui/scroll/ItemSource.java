package app.ui.scroll;

/** A widget whose item events are list selections. */
public interface ItemSource {
}
