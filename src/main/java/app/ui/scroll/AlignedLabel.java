/*
 * Label component that paints a text painter's content inside its bounds at one of several
 * horizontal and vertical placements. The constructors wrap a String, Text or TextModel step by
 * step into a TextPainter and hand it to setContent, which copies the component's enabled state
 * and colors into the painter. Paint requests from BufferedComponent reach paintBackground, which
 * fills the background and works out the drawing offset from the alignment and the painter's
 * computed size. Most setters update the painter and then repaint at once through paintNow.
 */
package app.ui.scroll;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * Component which displays a text model, aligned within its bounds.
 * @see app.ui.text.TextModel
 */
public class AlignedLabel extends BufferedComponent { 

    public static final int CENTER = 1; 
    /**
     * RIGHT and RIGHT_ALT share the value 2, and DEFAULT and NONE share 0, so either name of a
     * pair selects the same placement.
     */
    public static final int RIGHT = 2; 
    public static final int DEFAULT = 0; 

    public static final int CENTER_TOP = 11; 
    public static final int RIGHT_TOP = 12; 
    /**
     * TOP is 16, outside the 11 to 15 run of the combined placements.
     */
    public static final int TOP = 0x10; 
    public static final int RIGHT_ALT = 2; 
    public static final int CENTER_BOTTOM = 14; 
    public static final int RIGHT_BOTTOM = 13; 
    public static final int BOTTOM = 15; 
    public static final int NONE = 0; 
     
    /**
      * Alignment style as defined above
      */
    protected int alignment;

    /**
      * Associated content
      */
    protected app.ui.text.TextPainter content;


    /**
     * Every other constructor ends here. When BaseContainer.skipChecks is set, neither content nor
     * alignment is assigned.
     */
    public AlignedLabel(app.ui.text.TextPainter content, int align) {
        if (!BaseContainer.skipChecks) {
            if (content == null) throw new NullPointerException();
            setContent(content);
            setAlignment(align);
        }
    }

    public AlignedLabel(app.ui.text.TextPainter content) {
        this(content, DEFAULT);
    }
    
    public AlignedLabel(app.ui.text.TextModel model, int align) {
        this(new app.ui.text.TextPainter(model), align);
    }
    
    public AlignedLabel(app.ui.text.TextModel model) {
        this(model, DEFAULT);
    }
    
    public AlignedLabel(app.ui.text.Text text, int align) {
        this(new app.ui.text.PlainTextModel(text), align);
    }
    
    public AlignedLabel(app.ui.text.Text text) {
        this(text, DEFAULT);
    }
    
    public AlignedLabel(String t, int align) {
        // A null string becomes an empty Text before being wrapped in a PlainTextModel and then a
        // TextPainter.
        this(new app.ui.text.Text((t == null)? "" : t), align);
    }
    
    public AlignedLabel(String t) {
        this((t == null)? "" : t, DEFAULT);
    }
    
    public AlignedLabel() {
        this("");
    }
    
    public int getAlignment() {
        return alignment;
    }
    
    /**
     * Returns the color that fills the label's background.
     */
    protected Color getBackgroundColor() {
        // Subclasses can override this to fill with a color other than the component background;
        // paintBackground uses it for the fill.
        return getBackground();
    }
    
    public Dimension getMinimumSize() {
        // Minimum and preferred sizes are both the painter's computed size, so the label never
        // asks for room beyond its content.
        return content.computeSize();
    }
    
    public Dimension getPreferredSize() {
        return content.computeSize();
    }
    
    /**
     * as an attributed string
     */
    public synchronized app.ui.text.Text getText() {
        boolean sc = BaseContainer.skipChecks;
        app.ui.text.TextModel model = content.getModel();
        // A plain model returns its Text directly, a styled model is converted, and any other
        // model yields a new empty Text.
        if (!sc && model instanceof app.ui.text.PlainTextModel) {
            return ((app.ui.text.PlainTextModel)model).getText();
        }
        if (model instanceof app.ui.text.StyledTextModel) {
            return ((app.ui.text.StyledTextModel)model).getStyledText().toText();
        }
        return new app.ui.text.Text();
    }
    
    /**
     * as Plain String
     */
    public String getPlainText() {
        return getText().toString();
    }
    
    /**
     * Returns the content as a text painter
     */
    public app.ui.text.TextPainter getContent() {
        return content;
    }
    
    public app.ui.text.TextModel getModel() {
        return content.getModel();
    }
    
    protected void paintBackground(Graphics g) {
        boolean sc = BaseContainer.skipChecks;
        Dimension d = getSize();
        g.setColor(getBackgroundColor());
        // When the graphics has a clip, only that rectangle is filled; otherwise the whole
        // component area is filled.
        Rectangle rect = g.getClipBounds();
        if (!sc) {
            if (rect != null) {
                g.fillRect(rect.x, rect.y, rect.width, rect.height);
            }
            else {
                g.fillRect(0, 0, d.width, d.height);
            }
        }
        g.setColor(getForeground());        
        Dimension content_size = content.computeSize();
        int alx = 0;
        if (!sc) {
            // Center placements give half the spare width and right placements all of it, while 0,
            // TOP and BOTTOM stay at the left. With width 100 and content width 60, CENTER gives
            // 20 and RIGHT_TOP gives 40. Content wider than the label gives a negative offset.
            switch (alignment) {
            case CENTER: 
            case CENTER_BOTTOM: 
            case CENTER_TOP: 
                alx = (d.width - content_size.width) / 2; 
                break;
            case RIGHT: 
            case RIGHT_BOTTOM: 
            case RIGHT_TOP: 
                alx = d.width - content_size.width; 
                break;
            default: alx = 0; 
            }
        }
        int aly = 0;
        if (!sc) {
            // Top placements give 0 and bottom placements all the spare height, while 0, CENTER
            // and RIGHT center vertically. With height 30 and content height 20, the default gives
            // 5 and BOTTOM gives 10.
            switch (alignment) {
            case CENTER_TOP: 
            case RIGHT_TOP: 
            case TOP: 
                aly = 0; 
                break;
            case CENTER_BOTTOM: 
            case RIGHT_BOTTOM: 
            case BOTTOM: 
                aly = d.height - content_size.height; 
                break;
            default: aly = (d.height - content_size.height) / 2; 
            }
        }
        
        content.draw(g, new Point(alx , aly), this);
    }    
    
    /**
     * Sets the alignment and repaints.
     * 
     * @throws     IllegalArgumentException if alignment is not
     *             one of the constants above.
     */
    public synchronized void setAlignment(int align) {
        // Only the nine listed values are accepted. Any other value throws, with the rejected
        // number appended to the message.
        switch (align) {
            case NONE:
            case CENTER: 
            case RIGHT_ALT:
            case CENTER_TOP: 
            case RIGHT_TOP: 
            case TOP: 
            case CENTER_BOTTOM: 
            case RIGHT_BOTTOM: 
            case BOTTOM: 
            this.alignment = align;
            paintNow();
            break;
            default: throw new IllegalArgumentException(decodeString("") + align);
        }
    }
    
    public synchronized void setBackground(Color c) {
        super.setBackground(c);
        // The content null check is needed because the BufferedComponent constructor calls
        // setBackground and setForeground before this class assigns content.
        if (!BaseContainer.skipChecks && content != null && c != null) {
            content.setBackground(c);
            paintNow();
        }
    }

    public synchronized void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        // The hook runs after the new bounds are in place, so an override can read the updated
        // size.
        onSizeChanged(w, h);
    }    
    
    public synchronized void setEnabled(boolean enable) {
        boolean sc = BaseContainer.skipChecks;
        if (!sc) {
            // An unchanged state returns early and skips the repaint.
            if (isEnabled() == enable) return;
            super.setEnabled(enable);
            content.setEnabled(enable);
        }
        paintNow();
    }
    
    public synchronized void setFont(Font font) {
        boolean sc = BaseContainer.skipChecks;
        super.setFont(font);
        app.ui.text.TextModel model = content.getModel();
        if (!sc && model instanceof app.ui.text.PlainTextModel) {
            app.ui.text.Text text = ((app.ui.text.PlainTextModel)model).getText();
            // Empty text and non-plain models keep only the component font. Otherwise a clone gets
            // a FontAttribute over the range 0 to length, and the painter is replaced, so the
            // model's own Text object is not edited.
            if (sc || !text.isEmpty()) {
                text = (app.ui.text.Text)text.clone();
                text.addAttribute(0, text.length(), 
                                    new app.ui.text.FontAttribute(font));
                setContent(content.withModel(new app.ui.text.PlainTextModel(text))); 
            }
        }        
    }

    public synchronized void setForeground(Color c) {
        super.setForeground(c);
        if (!BaseContainer.skipChecks && content != null && c != null) {
            content.setForeground(c);
            paintNow();
        }
    }
    
    /**
     * Called after the bounds change; empty by default.
     */
    protected void onSizeChanged(int W, int H) { 
    }
    
    /**
     * Sets the text of the label.
     */
    public void setPlainText(app.ui.text.Text text) {
        setStyledText(text);
    }
        
    /**
     * Sets the text of the label.
     */
    public void setStyledText(app.ui.text.Text text) {
        setModel(new app.ui.text.PlainTextModel(text));
    }
    
    /**
     * Sets the text of the label.
     */
    public void setPlainString(String t) {
        setStyledText(new app.ui.text.Text((t == null)? "" : t));
    }
    
    /**
     * Sets the content
     */
    public synchronized void setContent(app.ui.text.TextPainter content) {
        boolean sc = BaseContainer.skipChecks;
        if (!sc) {
            if (content == null) throw new NullPointerException();
            this.content = content;
        }
        // The new painter takes over the component's enabled state and any non-null colors, so a
        // replaced painter does not show stale settings.
        this.content.setEnabled(isEnabled());
        if (getForeground() != null) {
            this.content.setForeground(getForeground());
        }
        if (getBackground() != null) {
            this.content.setBackground(getBackground());
        }
        // Invalidating makes the next layout ask again for the size, which now comes from the new
        // painter.
        invalidate();
        paintNow();
    }
    
    /**
     * Replace the current model
     */
    public void setModel(app.ui.text.TextModel model) {
        // withModel builds the painter for the new model, and setContent then applies the current
        // state to it.
        setContent(content.withModel(model));
    }
    
    // Decodes the scrambled string constants
    private static String decodeString(String s) {
        // An empty string returns at once, because the do-while below touches the first character
        // before checking the length.
        if (s.isEmpty()) return s;
        char cs[] = s.toCharArray();
        int l = cs.length;
        int k = 0;
        // the first character is decoded before the length is checked
        do {
            int key;
            // The key depends on the position modulo 5, so the same five keys repeat every five
            // characters, and each character is XORed with its key.
            switch (k % 5) {
                case 0:
                key = 5;
                break;

                case 1:
                key = 56;
                break;

                case 2:
                key = 110;
                break;

                case 3:
                key = 38;
                break;

                default:
                key = 118;
                break;
            }
            cs[k] = (char)(cs[k] ^ key);
            k++;
        } while (k < l);
        return new String(cs);
    }
    
}
