/*
 * Paints an image behind the panel's children in one of four styles. setImageUrl and
 * setDisplayStyle only store their value and repaint. Nothing is drawn while the image's size is
 * still unknown, which the toolkit reports as -1.
 */
package app.ui.tabs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.awt.Toolkit;
import java.beans.PropertyVetoException;
import java.net.URL;

// a panel painting an image behind its children: 0 tiled, 1 centred, 2 scaled to fit, 3 at the top left
public class ImagePane extends Panel {
    protected Image image;
    protected int displayStyle = 3;

    public void setImageUrl(URL url) throws PropertyVetoException {
        image = url != null ? Toolkit.getDefaultToolkit().createImage(url) : null;
        repaint();
    }

    public void setDisplayStyle(int style) throws PropertyVetoException {
        displayStyle = style;
        repaint();
    }

    public void paint(Graphics g) {
        // Passing `this` as the observer lets AWT repaint the panel once the image loads, and the
        // loaded image is then drawn.
        int w = image != null ? image.getWidth(this) : -1, h = image != null ? image.getHeight(this) : -1;
        if (w > 0 && h > 0) {
            Dimension size = getSize();
            switch (displayStyle) {
                case 0:
                    // Tiles start at 0,0 and step by the image size, so a 30-pixel-wide image in a
                    // 100-pixel panel is drawn at x 0, 30, 60 and 90, the last one clipped.
                    for (int y = 0; y < size.height; y += h)
                        for (int x = 0; x < size.width; x += w)
                            g.drawImage(image, x, y, this);
                    break;
                case 1:
                    // When the image is larger than the panel the offset is negative, so the image
                    // overflows equally on both sides.
                    g.drawImage(image, (size.width - w) / 2, (size.height - h) / 2, this);
                    break;
                case 2:
                    g.drawImage(image, 0, 0, size.width, size.height, this);
                    break;
                // Style 3 and any other number draw at the top left.
                default:
                    g.drawImage(image, 0, 0, this);
            }
        }
        // Called last, so the container's own painting lands over the image.
        super.paint(g);
    }
}
