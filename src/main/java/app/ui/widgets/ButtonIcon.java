package app.ui.widgets;

import java.awt.Graphics;
import java.io.Serializable;

/** An arrow: 0 up, 1 down, 2 left, 3 right. */
public class ButtonIcon implements Serializable {
    protected int direction;

    public ButtonIcon(int direction) {
        this.direction = direction;
    }

    /** Fills the arrow, centred in the given area, in the current colour. */
    public void paint(Graphics g, int x, int y, int w, int h) {
        int s = Math.max(Math.min(w, h) / 4, 2);
        int[] across = { -s, s, 0 };
        int[] along = { s / 2, s / 2, -s / 2 - 1 };
        int[] xs = new int[3], ys = new int[3];
        for (int i = 0; i < 3; i++) {
            int point = (direction == 1 || direction == 3) ? -along[i] : along[i];
            xs[i] = x + w / 2 + (direction < 2 ? across[i] : point);
            ys[i] = y + h / 2 + (direction < 2 ? point : across[i]);
        }
        g.fillPolygon(xs, ys, 3);
    }
}
