package app.ui.tabs.shape;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;

// a line along the longer side of its bounds, in the foreground colour
public class SeparatorLine extends Canvas {
    public void paint(Graphics g) {
        Dimension size = getSize();
        g.setColor(getForeground());
        if (size.width >= size.height)
            g.drawLine(0, size.height / 2, size.width - 1, size.height / 2);
        else
            g.drawLine(size.width / 2, 0, size.width / 2, size.height - 1);
    }
}
