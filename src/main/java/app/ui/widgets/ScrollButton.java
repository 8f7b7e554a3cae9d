package app.ui.widgets;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/** An arrow button of a scroll bar: a bevel, sunken while pressed, round its icon. */
public class ScrollButton implements Serializable {
    protected ButtonIcon icon;
    protected Dimension size;
    protected boolean pressed;

    public ScrollButton(ButtonIcon icon) {
        this.icon = icon;
    }

    public Dimension getButtonSize() {
        return size;
    }

    public void setButtonSize(Dimension size) {
        this.size = size;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    /** Paints the button at p; the icon in the current colour. */
    public void paint(Graphics g, Point p) {
        new app.ui.model.DefaultTheme(pressed).paint(g, p.x, p.y, size.width, size.height);
        int shift = pressed ? 1 : 0;
        icon.paint(g, p.x + shift, p.y + shift, size.width, size.height);
    }
}
