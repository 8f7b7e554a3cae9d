package app.ui.text;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;

/** Draws a text model: measures it and paints it in its colours, greyed while disabled. */
public class TextPainter implements TextModel, Cloneable {

    /** font of characters that carry none, when no component gives one */
    public static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

    protected TextModel model;
    protected boolean enabled = true;
    protected Color foreground, background;

    public TextPainter(TextModel model) {
        this.model = model;
    }

    public TextModel getModel() {
        return model;
    }

    public Text toText() {
        return model.toText();
    }

    /** Returns a copy of this painter, of the same kind and look, drawing the given model. */
    public TextPainter withModel(TextModel model) {
        try {
            // A shallow copy: colours and enabled state are shared, only the model is replaced.
            TextPainter d = (TextPainter)clone();
            d.model = model;
            return d;
        }
        catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable.
            throw new InternalError(e);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setForeground(Color c) {
        foreground = c;
    }

    public void setBackground(Color c) {
        background = c;
    }

    public Dimension computeSize() {
        // Measured in DEFAULT_FONT, not a component's font; the height is ascent plus descent of
        // the tallest runs.
        int[] m = layout(null, 0, 0, DEFAULT_FONT);
        return new Dimension(m[0], m[1] + m[2]);
    }

    /** Draws the text with its top left corner at p, in the font of c where the text carries none. */
    public void draw(Graphics g, Point p, Component c) {
        Font font = (c.getFont() != null) ? c.getFont() : DEFAULT_FONT;
        // The tallest run's ascent sets the baseline, so p is the top left corner.
        int ascent = layout(null, 0, 0, font)[1];
        if (enabled) {
            if (foreground != null) g.setColor(foreground);
            layout(g, p.x, p.y + ascent, font);
            return;
        }
        // Disabled text is embossed: a lighter copy one pixel down and right under a darker one.
        Color bg = (background != null) ? background : c.getBackground();
        g.setColor(bg.brighter());
        layout(g, p.x + 1, p.y + ascent + 1, font);
        g.setColor(bg.darker());
        layout(g, p.x, p.y + ascent, font);
    }

    // Measures the text run by run ({width, ascent, descent}); draws it on
    // the baseline y from x when g is given.
    private int[] layout(Graphics g, int x, int y, Font font) {
        Text t = toText();
        String s = t.toString();
        Toolkit tk = Toolkit.getDefaultToolkit();
        FontMetrics fm = tk.getFontMetrics(font);
        // Starts from the base font's metrics, so empty text still has a line height and zero
        // width.
        int[] m = { 0, fm.getAscent(), fm.getDescent() };
        for (int i = 0, j; i < s.length(); i = j) {
            Font f = t.fontAt(i, font);
            // Extends j over characters in the same font, so each run takes one drawString.
            for (j = i + 1; j < s.length() && f.equals(t.fontAt(j, font)); j++);
            fm = tk.getFontMetrics(f);
            m[1] = Math.max(m[1], fm.getAscent());
            m[2] = Math.max(m[2], fm.getDescent());
            if (g != null) {
                g.setFont(f);
                // Each run starts where the previous one's width ends.
                g.drawString(s.substring(i, j), x + m[0], y);
            }
            m[0] += fm.stringWidth(s.substring(i, j));
        }
        return m;
    }
}
