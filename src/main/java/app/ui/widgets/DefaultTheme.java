package app.ui.widgets;

import java.awt.Graphics;
import java.awt.Insets;

/** The raised bevel of app.ui.model, under the names the scroll bar uses. */
public class DefaultTheme extends app.ui.model.DefaultTheme {
    public DefaultTheme() {
        super(false);
    }

    public Insets getBorderInsets() {
        return getThemeInsets();
    }

    public void paintBorder(Graphics g, int x, int y, int w, int h) {
        paint(g, x, y, w, h);
    }
}
