/*
 * A canvas showing text word-wrapped to a fixed wrap width, with margins held in inches. lines()
 * breaks the text for a given font, getPreferredSize uses it to size the height and paint uses it
 * to draw. setText and setWrapWidth also invalidate, since they change the line count and so the
 * preferred size.
 */
package widgets.text;

import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

// a canvas that shows its text broken into lines no wider than the wrap width; margins in inches
public class TextPanel extends Canvas {
    protected String text = "";
    protected int wrapWidth = 100;
    protected double leftMargin, rightMargin, topMargin, bottomMargin;

    public void setLeftMargin(double inches) {
        leftMargin = inches;
        repaint();
    }

    public void setRightMargin(double inches) {
        rightMargin = inches;
        repaint();
    }

    public void setTopMargin(double inches) {
        topMargin = inches;
        repaint();
    }

    public void setBottomMargin(double inches) {
        bottomMargin = inches;
        repaint();
    }

    public void setWrapWidth(int width) {
        wrapWidth = width;
        invalidate();
        repaint();
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        invalidate();
        repaint();
    }

    private static int pixels(double inches) {
        // Converts at the screen's resolution: 0.5 inch at 96 dots per inch gives 48 pixels.
        return (int) Math.round(inches * Toolkit.getDefaultToolkit().getScreenResolution());
    }

    // the text split at line breaks and between words so that each line fits
    protected List<String> lines(FontMetrics fm) {
        // A wrap width of 100 with quarter-inch side margins at 96 dpi leaves 100 − 24 − 24 = 52
        // pixels for text.
        int room = wrapWidth - pixels(leftMargin) - pixels(rightMargin);
        List<String> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty strings, so blank lines and a final newline still
        // produce empty lines.
        for (String paragraph : text.split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            // Repeated spaces give empty words, each appended after a space, so "a  b" keeps its
            // two spaces.
            for (String word : paragraph.split(" ")) {
                // The first word of a line is always placed, so a word wider than the room stays
                // whole on its own over-long line.
                if (line.length() > 0 && fm.stringWidth(line + " " + word) > room) {
                    lines.add(line.toString());
                    line.setLength(0);
                }
                line.append(line.length() > 0 ? " " : "").append(word);
            }
            lines.add(line.toString());
        }
        return lines;
    }

    public Dimension getPreferredSize() {
        // Without a font the text cannot be measured, so the height is 0.
        if (getFont() == null)
            return new Dimension(wrapWidth, 0);
        FontMetrics fm = getFontMetrics(getFont());
        return new Dimension(wrapWidth, lines(fm).size() * fm.getHeight() + pixels(topMargin) + pixels(bottomMargin));
    }

    public void paint(Graphics g) {
        // Measures with the Graphics font, while getPreferredSize measures with the component's
        // font.
        FontMetrics fm = g.getFontMetrics();
        // The first baseline lies one ascent below the top margin, so the tops of the glyphs start
        // at the margin.
        int y = pixels(topMargin) + fm.getAscent();
        for (String line : lines(fm)) {
            g.drawString(line, pixels(leftMargin), y);
            y += fm.getHeight();
        }
    }
}
