package app.ui.scroll;

import app.ui.text.PlainTextModel;
import app.ui.text.Text;
import app.ui.text.TextModel;
import java.awt.Component;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.Window;
import java.io.Serializable;

/** Hover text of a component: shown in a small window beside the pointer. */
public class HoverText implements Serializable {

    /** show flag: the text follows the pointer (see follow) */
    public static final int FOLLOW_POINTER = 1;

    protected TextModel model;
    /**
     * Window, owner and flags are not serialized; after deserialization nothing shows until show
     * is called again.
     */
    private transient Window window;
    private transient Component owner;
    private transient int flags;

    public HoverText(Text text) {
        this(new PlainTextModel(text));
    }

    public HoverText(String text) {
        this(new Text(text));
    }

    public HoverText(TextModel model) {
        this.model = model;
    }

    public String getString() {
        return model.toText().toString();
    }

    public TextModel getModel() {
        return model;
    }

    public void setText(Text text) {
        setModel(new PlainTextModel(text));
    }

    public void setText(String text) {
        setText(new Text(text));
    }

    public void setModel(TextModel model) {
        this.model = model;
    }

    /** Shows the text with its top left corner at x, y of c. */
    public void show(Component c, int x, int y, int flags) {
        // Any text already shown is hidden first, so one HoverText has at most one window.
        cancel();
        Component top = c;
        // Walks up to the enclosing window, which becomes the popup's owner.
        while (top != null && !(top instanceof Window)) {
            top = top.getParent();
        }
        // Nothing is shown for a component outside any window or not on screen, where
        // getLocationOnScreen would throw.
        if (top == null || !c.isShowing()) {
            return;
        }
        window = new Window((Window)top);
        // The popup takes no focus, so the owner keeps keyboard input.
        window.setFocusableWindowState(false);
        AlignedLabel label = new AlignedLabel(model);
        label.setBackground(SystemColor.info);
        label.setForeground(SystemColor.infoText);
        window.add(label);
        owner = c;
        this.flags = flags;
        // Placed before it is shown, so it never appears at a default spot first.
        moveTo(x, y);
        window.pack();
        window.setVisible(true);
    }

    /** Moves the shown text to x, y of its component, if it follows the pointer. */
    public void follow(int x, int y) {
        if ((flags & FOLLOW_POINTER) != 0) {
            moveTo(x, y);
        }
    }

    private void moveTo(int x, int y) {
        if (window != null) {
            // x and y are relative to the owner, so they are turned into screen coordinates here.
            Point p = owner.getLocationOnScreen();
            window.setLocation(p.x + x, p.y + y);
        }
    }

    /** Hides the text. */
    public void cancel() {
        if (window != null) {
            window.dispose();
        }
        window = null;
    }
}
