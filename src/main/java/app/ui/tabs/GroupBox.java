/*
 * Paints a panel inside a frame chosen by bevel: a DefaultTheme bevel two pixels wide for LOWERED
 * or RAISED, a one-pixel line in borderColor for LINE, or none. getInsets adds outer margin, frame
 * width and inner padding per side, the top using the larger of frame width and label height, so
 * children clear the label; paint draws the frame half a label height down and writes the label
 * over its top edge.
 */
package app.ui.tabs;

import app.ui.model.DefaultTheme;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.beans.PropertyVetoException;

// a panel framed by a bevel or a line, with an optional label set into its top edge
public class GroupBox extends Panel {
    public static final int LOWERED = 0, RAISED = 1, LINE = 2, NONE = 3;

    protected int outerTop = 2, outerBottom = 2, outerLeft = 2, outerRight = 2;
    protected int innerSides = 2, innerTop = 2, innerBottom = 2;
    protected int bevel = LOWERED;
    protected int labelAlignment;
    protected String label = "";
    protected Color borderColor = Color.black;

    /**
     * Setters store the value without checks and invalidate when the insets change, repaint when
     * the look changes.
     */
    public void setOuterTop(int top) throws PropertyVetoException {
        outerTop = top;
        invalidate();
    }

    public void setOuterBottom(int bottom) throws PropertyVetoException {
        outerBottom = bottom;
        invalidate();
    }

    public void setOuterLeft(int left) throws PropertyVetoException {
        outerLeft = left;
        invalidate();
    }

    public void setOuterRight(int right) throws PropertyVetoException {
        outerRight = right;
        invalidate();
    }

    public void setInnerSides(int sides) throws PropertyVetoException {
        innerSides = sides;
        invalidate();
    }

    public void setInnerTop(int top) throws PropertyVetoException {
        innerTop = top;
        invalidate();
    }

    public void setInnerBottom(int bottom) throws PropertyVetoException {
        innerBottom = bottom;
        invalidate();
    }

    public void setBevel(int style) throws PropertyVetoException {
        bevel = style;
        invalidate();
        repaint();
    }

    public void setBorderColor(Color color) throws PropertyVetoException {
        borderColor = color;
        repaint();
    }

    public void setLabel(String text) throws PropertyVetoException {
        // Null becomes empty, which labelHeight reads as no label.
        label = text != null ? text : "";
        invalidate();
        repaint();
    }

    public void setLabelAlignment(int alignment) throws PropertyVetoException {
        labelAlignment = alignment;
        repaint();
    }

    private int borderWidth() {
        return bevel == NONE ? 0 : bevel == LINE ? 1 : 2;
    }

    private int labelHeight() {
        return label.length() == 0 || getFont() == null ? 0 : getFontMetrics(getFont()).getHeight();
    }

    public Insets getInsets() {
        int b = borderWidth();
        // Defaults with a label of font height 15: top 2+15+2 = 19; left, right and bottom 2+2+2 =
        // 6.
        return new Insets(outerTop + Math.max(b, labelHeight()) + innerTop, outerLeft + b + innerSides,
                outerBottom + b + innerBottom, outerRight + b + innerSides);
    }

    public void paint(Graphics g) {
        Dimension size = getSize();
        int lh = labelHeight();
        int x = outerLeft, y = outerTop + lh / 2;
        // w and h are one less than the span, as drawRect takes them; y centres the label on the
        // frame's top edge.
        int w = size.width - outerLeft - outerRight - 1, h = size.height - y - outerBottom - 1;

        if (bevel == LINE) {
            g.setColor(borderColor);
            g.drawRect(x, y, w, h);
        } else if (bevel != NONE) {
            // One larger than w and h, since drawRect covers w+1 by h+1 pixels, so both frame
            // styles cover the same area.
            new DefaultTheme(bevel == LOWERED).paint(g, x, y, w + 1, h + 1);
        }

        if (lh > 0) {
            FontMetrics fm = g.getFontMetrics(getFont());
            int tw = fm.stringWidth(label) + 4;
            // Example x 2, w 95, tw 30: left gives 10, right 59, centre 34.
            int tx = labelAlignment == Label.CENTER ? x + (w - tw) / 2 : labelAlignment == Label.RIGHT ? x + w - tw - 8 : x + 8;
            g.setColor(getBackground());
            // The background strip breaks the frame behind the label; tw includes 2 pixels on each
            // side of the text.
            g.fillRect(tx, outerTop, tw, lh);
            g.setColor(getForeground());
            g.setFont(getFont());
            g.drawString(label, tx + 2, outerTop + fm.getAscent());
        }
        super.paint(g);
    }
}
