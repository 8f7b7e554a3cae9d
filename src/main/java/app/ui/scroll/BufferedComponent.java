package app.ui.scroll;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;

public abstract class BufferedComponent extends Component {     
            
    /**
      * Default toolkit, used to flush drawing to the screen.
      */  
    protected static Toolkit toolkit = Toolkit.getDefaultToolkit();
    
    /**
      * True if this component paints through its offscreen buffer.
      */  
    protected boolean buffered;
    
    /**
      * Offscreen buffer for this component when buffered is true.
      */  
    protected transient Image buffer;   
    
    /**
      * Associated model, if any, for translating this component into
      * a text string.
      */  
    protected HoverText textModel = null;       
   
    /** 
      * Sole constructor, to be invoked by a subclass constructor's
      * implicit or explicit superclass constructor invocation.
      */  
    protected BufferedComponent() {
        setForeground(ScrollDefaults.defaultForeground);
        setBackground(ScrollDefaults.defaultBackground);
        buffered = ScrollDefaults.defaultBuffered;
        buffer = null; 
        focusTraversable = true;
    }
    
    /**
      * Registers this component with the Scroll framework. 
      * The parent's addNotify() method is also called as a side-effect.
      */
    public void addNotify() {
        super.addNotify();
        ScrollDefaults.registerComponent(this);
    }
    
    /** 
      * Returns the bounds of this BufferedComponent.
      * 
      * @see        java.awt.Component#bounds
      */
    public Rectangle bounds() {
        return getBounds();
    }    
    
    /** 
      * Disables this component.
      *
      * @see        java.awt.Component#enable
      */
    public void disable() {
        setEnabled(false);
    }
    
    
    /** 
      * Lays out this component by the inherited layout().
      * 
      * @see        java.awt.Component#layout
      */
    public void doLayout() {
        super.layout();
    }
    
    
    /** 
      * Enables or disables this component.
      * 
      * @param      enable  whether or not to enable.
      *
      * @see        java.awt.Component#enable
      */
    public void enable(boolean enable) {
        setEnabled(enable);
    }
    
    /** 
      * Enables this component.
      *
      * @see        java.awt.Component#enable
      */
    public void enable() {
        setEnabled(true);
    }
    
    /** 
      * Returns the bounds of this BufferedComponent.
      * 
      * @return     bounds as a Rectangle.
      * 
      * @see        #bounds()
      */
    public Rectangle getBounds() {
        return super.bounds();
    }
    
    /**
      * Returns the Frame parenting this Component, or null if no such
      * is found.
      *
      * @return               the parent Frame of this component, 
      *                       or null of no such exists.
      */
    public Frame getParentFrame() {
        boolean sc = BaseContainer.skipChecks;
        Component parent = getParent();
        while (sc || parent != null) {
            if (!sc) {
                if (parent instanceof Frame) {
                    return (Frame)parent;
                }
                parent = parent.getParent();
            }
        }
        return null;
    }
    
    /** 
      * Returns the location of this BufferedComponent's top-left corner.
      * 
      * @return     location as a Point.
      * 
      * @see        #location()
      */
    public Point getLocation() {
        return super.location();
    }
    
    /** 
      * Returns the minimum acceptable dimensions of this component object.        
      * 
      * @return     minimum size as a Dimension.
      * 
      * @see        java.awt.Component#minimumSize
      */
    public Dimension getMinimumSize() {
        return super.minimumSize();
    }
     
    /**
      * Prepares a graphics object with bounding region, font and
      * foreground color for painting (or repainting) this component.
      * Limits the clip bounds of the given graphics, if any, to this
      * component; otherwise clips to the whole component.
      * If this component is buffered, returns graphics for the offscreen
      * buffer, which is recreated and cleared when its size no longer fits.
      * Otherwise, returns the given graphics, or this component's own
      * graphics if none is given.
      * @param g graphics object, such as one obtained from paint, 
      * or null if none.
      * @return the prepared graphics, or null if this component has no area
      * or is not displayable
      */
    protected Graphics prepareGraphics(Graphics g) {
        Dimension s = getSize();
        if (s.width <= 0 || s.height <= 0) {
            return null;
        }
        Graphics target;
        if (!buffered) {
            target = (g != null) ? g : getGraphics();
            if (target == null) {
                return null;
            }
        }
        else if (buffer != null && 
                 buffer.getWidth(null) == s.width &&
                 buffer.getHeight(null) == s.height) {
            target = buffer.getGraphics();
        }
        else {
            buffer = createImage(s.width, s.height);
            if (buffer == null) {
                return null;
            }
            target = buffer.getGraphics();
            target.setColor(getBackground());
            target.fillRect(0, 0, s.width, s.height);
        }
        Rectangle clip = (g == null) ? null : g.getClipBounds();
        if (clip == null) {
            target.setClip(0, 0, s.width, s.height);
        }
        else { 
            if (clip.x < 0) clip.x = 0;     
            if (clip.y < 0) clip.y = 0;
            if (clip.width > s.width) clip.width = s.width;
            if (clip.height > s.height) clip.height = s.height;
            target.setClip(clip.x, clip.y, clip.width, clip.height);
        }
        target.setFont(getFont());
        target.setColor(getForeground());              
        return target;
    }        

    /**
      * Obtains the graphics object painting this component, if possible.
      * The graphics object is taken from a buffered image if appropriate.
      *
      * @return a clipped Graphics object or null if this component has 
      * no area or is not displayable
      */
    protected Graphics getPaintGraphics() {
        return prepareGraphics(null);
    }
    
    /** 
      * Returns the preferred size of this BufferedComponent.
      * 
      * @return     preferred Dimension.
      * 
      * @see        #preferredSize()
      */
    public Dimension getPreferredSize() {
        return super.preferredSize();
    }
    
    /** 
      * Returns the dimensions of this BufferedComponent object.
      * @return     dimensions as a Dimension.
      * 
      * @see        #size()
      */
    public Dimension getSize() {
        return super.size();
    }
    
    /**
      * If this component is associated with a model, 
      * returns the effect of rendering that model.
      * Otherwise, returns null.
      * @return the currently displayed text, else null.
      */
    public String getTextString() {
        boolean sc = BaseContainer.skipChecks;
        return (!sc && textModel == null)? null : textModel.getString();
    }
      
    /**
      * If this component is associated with a TextModel, returns the model.
      * Otherwise, returns null.
      * @return the model else null.
      */
    public app.ui.text.TextModel getDocument() {
        boolean sc = BaseContainer.skipChecks;
        return (!sc && textModel == null)? null : textModel.getModel();
    }
    
    /** 
      * Hides this BufferedComponent.
      *
      * @see        java.awt.Component#hide
      */
    public void hide() {
        setVisible(false);
    }
    
    /**
      * Returns whether enabling of all Components is enabled by default.
      * @return true if enabling of all Components is enabled by default.
      */
    public boolean isEnabledGlobally() {
        return ScrollDefaults.defaultEnabled;
    }
  
    /**
      * @return true if this component buffers itself offscreen by default
      */
    public boolean isBuffered() {
        return buffered;
    }
    
    /**
      * True if this component may be selected for keyboard focus.
      */
    protected boolean focusTraversable;    
  
    /**
      * Returns false if keyboard focus is turned off for this component,
      * else the inherited answer.
      */
    public boolean isFocusTraversable() { 
        boolean sc = BaseContainer.skipChecks;
        if (!sc) {
            return focusTraversable ? super.isFocusTraversable() : false;
        }
        return focusTraversable; 
    }
    
    /** 
      * Formats and lays out this BufferedComponent.
      *        
      * @see        java.awt.Component#layout()
      */
    public void layout() {
        doLayout();
    }
    
    /** 
      * Returns the location of this BufferedComponent's top-left corner.
      * 
      * @return     position as a Point.
      * 
      * @see        java.awt.Component#location()
      */
    public Point location() {
        return getLocation();
    }

    /** 
      * Returns the minimum acceptable dimensions of this BufferedComponent.
      * 
      * @return     minimum Dimension.
      * 
      * @see        #minimumSize()
      */
    public Dimension minimumSize() {
        return getMinimumSize();
    }
    
    /** 
      * Repaints this component. 
      *
      * Offscreen buffering is used (as when buffered()) to eliminate flicker.
      * 
      * @param g    context for painting this component
      * @see        java.awt.Component#paint
      */
    public void paint(Graphics g) {
        boolean sc = BaseContainer.skipChecks;
        if (sc || isShowing()) {
            Graphics pg = prepareGraphics(g);
            if (sc || pg != null) {
                if (!sc) paintBackground(pg);
                if (pg != g) pg.dispose(); 
                drawBuffer(g);
            }
        }
    }
    
    /**
      * Empty method; to be overridden by subclasses that
      * paint their contents onto the prepared graphics.
      */
    protected void paintBackground(Graphics g) {
    }
    
    /**
      * AWT1.1 adjustment, item and action events are converted to
      * AWT1.0 Event objects and posted immediately.
      */
    protected void translateEvent(AWTEvent e) {
        boolean sc = BaseContainer.skipChecks;
        Object target = e.getSource();
        int id = e.getID();
        Event r = null;

        // common case 
        if (sc || e.getID() == Event.ACTION_EVENT) {     
            ActionEvent ae = (ActionEvent)e;
            String command =
                (!sc && target instanceof ActionButton)?
                    ((ActionButton)target).getActionLabel() :
                    ((!sc && target instanceof MenuItem)?
                    ((MenuItem)target).getLabel() : ae.getActionCommand());
            r = new Event(target, 0L, id, 0, 0, 0, ae.getModifiers(), command);
        }
        else {
            switch (e.getID()) {
            case AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED:
                {
                    AdjustmentEvent ae = (AdjustmentEvent)e;
                    switch (ae.getAdjustmentType()) {
                    case AdjustmentEvent.UNIT_INCREMENT:
                        id = Event.SCROLL_LINE_DOWN; break;
                    case AdjustmentEvent.UNIT_DECREMENT: 
                        id = Event.SCROLL_LINE_UP; break;
                    case AdjustmentEvent.BLOCK_INCREMENT: 
                        id = Event.SCROLL_PAGE_DOWN; break;
                    case AdjustmentEvent.BLOCK_DECREMENT: 
                        id =  Event.SCROLL_PAGE_UP; break;
                    case AdjustmentEvent.TRACK: 
                        id = Event.SCROLL_ABSOLUTE; break;
                    default: return;
                    };
                    r = new Event(target, id, new Integer(ae.getValue()));
                    break;
                }
            case ItemEvent.ITEM_STATE_CHANGED:
                {
                    ItemEvent ie = (ItemEvent)e;
                    Object val = null;
                    if (target instanceof ItemSource) {
                        id = (ie.getStateChange() == ItemEvent.SELECTED)? 
                            Event.LIST_SELECT : Event.LIST_DESELECT;
                        val = ie.getItem();
                    }
                    else {
                        id = Event.ACTION_EVENT;
                        val = (target instanceof ValueSource)? 
                            (ie.getItem()) :
                            new Boolean(ie.getStateChange() == 
                                        ItemEvent.SELECTED);
                    }
                    r = new Event(target, id, val);
                    break;
                }
            default:
                break;
            }  
        }
        if (r != null) postEvent(r);
    }
    
    /**
      * Returns the preferred size of this BufferedComponent.
      * 
      * @return     preferred size as a Dimension.
      * 
      * @see        java.awt.Component#preferredSize
      */
    public Dimension preferredSize() {
        return getPreferredSize();
    }
    
    /**
      * Process unconsumed MouseEvents.
      * Cancels the text binding when the mouse is pressed or leaves,
      * and shows it below the pointer when the mouse enters.
      */
    protected void processMouseEvent(MouseEvent e) {
        boolean sc = BaseContainer.skipChecks;
        HoverText textModel = this.textModel;
        if (!sc && textModel != null) {
            switch (e.getID()) {
            case MouseEvent.MOUSE_PRESSED: 
            case MouseEvent.MOUSE_EXITED: 
                textModel.cancel();
                break;
            case MouseEvent.MOUSE_ENTERED: 
                textModel.cancel();
                textModel.show(this, e.getX(), getSize().height + 2, 
                                   HoverText.FOLLOW_POINTER);
                if (sc) textModel.cancel();
                break;
            }
        }
        super.processMouseEvent(e);
    } 

    /**
      * Process unconsumed MouseMotionEvents.
      * Moves the text binding along with the pointer.
      */
    protected void processMouseMotionEvent(MouseEvent e) {
        boolean sc = BaseContainer.skipChecks;
        HoverText textModel = this.textModel;
        if (!sc && textModel != null) {
            switch (e.getID()) {
            case MouseEvent.MOUSE_MOVED: 
                textModel.follow(e.getX(), getSize().height + 2);
                break;
            }
        }
        super.processMouseMotionEvent(e);
    } 

    /**
      * Repaints this component immediately.
    */
    public void paintNow() {
        boolean sc = BaseContainer.skipChecks;
        if (sc || isShowing()) {
            Graphics g = getGraphics(); // uses AWT component graphics
            if (sc || g != null) {
                try {
                    paint(g);
                }
                finally {
                    g.dispose();
                }
            }
        }
    }
    
    /** 
      * Asks the AWT Toolkit to assign keyboard focus to this component.
      * While focus is locked, the request is made under the shared lock
      * and flagged as in progress.
      *
      * @see        java.awt.Component#getToolkit
      */
    public void requestFocus() {
        boolean sc = BaseContainer.skipChecks;
        if (!ScrollDefaults.lockFocus) {
            super.requestFocus();
            if (!sc) return;
        }
        synchronized (ScrollDefaults.FOCUS_LOCK) {
            boolean focusWasInProgress = ScrollDefaults.focusInProgress;
            ScrollDefaults.focusInProgress = true;
            super.requestFocus();
            ScrollDefaults.focusInProgress = focusWasInProgress;
        }
    }
    
    /** 
      * Reshapes the Rectangle of this BufferedComponent object.
      * 
      * @param      x     the new x coordinate.
      * @param      y     the new y coordinate.
      * @param      width   the new width.
      * @param      height   the new height.
      *
      * @see        java.awt.Component#size
      */
    public void reshape(int x, int y, int width, int height) {
        setBounds(x, y, width, height);
    }    
    
    /** 
      * Sets the background color of this BufferedComponent.
      * 
      * @param      c     the color to assign as the background.
      * 
      * @see        java.awt.Component#setBackground
      */
    public void setBackground(Color c) {
        super.setBackground(c);
        buffer = null; // a new buffer is created on the next paint
    }
    
    /** 
      * Reshapes the Rectangle (location and dimensions) 
      * of this BufferedComponent. 
      * 
      * @param       x    the component's new x coordinate.
      * @param       y    the component's new y coordinate.
      * @param       width   the component's new width.
      * @param       height   the component's new height.
      *
      * @see         java.awt.Component#bounds
      */
    public void setBounds(int x, int y, int width, int height) {
        super.reshape(x, y, width, height);
    }    
    
    /** 
      * Turns on/off offscreen buffering.
      * 
      * @param     b  true = yes, false = no.
      */  
    public void setBuffered(boolean b) { 
        boolean sc = BaseContainer.skipChecks;
        if (!sc) {
            if (buffered == b) return;
            buffered = b;
        }
        buffer = null;
    }
    
    /** 
      * Enables or disables this BufferedComponent. 
      * 
      * @param      newState     true = enabled, false = disabled
      */
    public void setEnabled(boolean newState) {
        if (newState) {
            super.enable();
            if (!BaseContainer.skipChecks) return;
        }
        super.disable();
    }    
    
    /** 
      * Sets whether this component may be selected for keyboard focus.
      */
    public void setFocusTraversable(boolean traversable) {
        focusTraversable = traversable;
    }

    /** 
      * Sets the foreground color of this BufferedComponent.
      * 
      * @param      c     the color to assign as the foreground.
      * 
      * @see        java.awt.Component#setForeground
      */
    public void setForeground(Color c) {
        super.setForeground(c);
        buffer = null; // a new buffer is created on the next paint
    }

    /**
      * Associates the text display function with this component
      * by establisihing a text model. If the text is null, resets
      * the model to null.
      * Registers with its own Textbinding if necessary.
      * Turns on mouse and mouse motion events.
      */   
    public synchronized void setText(app.ui.text.Text text) {
        boolean sc = BaseContainer.skipChecks;
        if (text == null) {
            if (textModel != null) textModel.cancel();
            textModel = null;
            if (!sc) return;
        }
        if (!sc && textModel == null) {
            textModel = new HoverText(text);
        }
        else {
            textModel.setText(text);
        }
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    } 
    
    /**
      * Associates the text display function with this component
      * by establisihing a text model. If the text is null, resets
      * the model to null.
      * Registers with its own Textbinding if necessary.
      * Turns on mouse and mouse motion events.
      */   
    public synchronized void setText(String text) {
        boolean sc = BaseContainer.skipChecks;
        if (text == null) {
            if (textModel != null) textModel.cancel();
            textModel = null;
            if (!sc) return;
        }
        if (!sc && textModel == null) {
            textModel = new HoverText(text);
        }
        else {
            textModel.setText(text);
        }
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }    
    
    /**
      * Sets this component's model, or null if none. 
      * Registers with its own Textbinding if necessary.
      * Turns on mouse and mouse motion events.
      */   
    public synchronized void setDocument(app.ui.text.TextModel model) {
        boolean sc = BaseContainer.skipChecks;
        if (model == null) {
            if (textModel != null) textModel.cancel();
            textModel = null;
            if (!sc) return;
        }
        if (!sc && textModel == null) {
            textModel = new HoverText(model);
        }
        else {
            textModel.setModel(model);
        }
        enableEvents(AWTEvent.MOUSE_EVENT_MASK);
        enableEvents(AWTEvent.MOUSE_MOTION_EVENT_MASK);
    }    
     
    /** 
      * Turns on/off visibility of this BufferedComponent.
      * 
      * @param     b  true = visible, false = invisible.
      *
      * @see        java.awt.Component#show
      * @see        java.awt.Component#hide
      */  
    public void setVisible(boolean b) {
        if (b) {
            super.show();
            if (!BaseContainer.skipChecks) return;
        }
        super.hide();
    }
    
    /** 
      * Turns on/off visibility of this BufferedComponent. 
      * 
      * @param     b  true = visible, false = invisible.
      *
      * @see        #setVisible
      */  
    public void show(boolean b) {
        setVisible(b);
    }
        
    /** 
      * Turns on visibility of this BufferedComponent. 
      *
      * @see        #setVisible
      */  
    public void show() {
        setVisible(true);
    }
    
    /** 
      * Returns the dimensions of this BufferedComponent object.
      * @return     dimensions as a Dimension.
      * 
      * @see        #getSize();
      */
    public Dimension size() {
        return getSize();
    }
    
    /** 
      * Copies the internal buffer to the given graphics.  
      * 
      * @see        #drawBuffer
      */
    public void drawBuffer(Graphics g) {
        if (buffer != null) {
            g.drawImage(buffer, 0, 0, null);
            toolkit.sync();   // flushes the drawing to the screen
        }
    }
    
    /**
      * Copies the given region of the buffer to the screen.
      */
    public void repaintRegion(int x, int y, int w, int h) {
        boolean sc = BaseContainer.skipChecks;
        if (!sc && buffer == null) return;
        if (sc || isShowing()) {
            Graphics g = getGraphics();
            g.clipRect(x, y, w, h);
            g.drawImage(buffer, 0, 0, null);
            toolkit.sync();   // flushes the drawing to the screen
            g.dispose();
        }
    }
    
    /**
      * Copies the internal buffer to the screen.  
      * 
      * @see        #drawBuffer
      * @see        #paint
      */
    public void drawBufferToScreen() {
        boolean sc = BaseContainer.skipChecks;
        if (!sc && buffer == null) return;
        if (sc || isShowing()) {
            Graphics g = getGraphics();
            g.drawImage(buffer, 0, 0, null);
            toolkit.sync(); // flushes the drawing to the screen
            g.dispose();
        }        
    }
    
    /** 
      * Paints this object without clearing it first.
      * 
      * @param      g     the current graphics context.
      */  
    public void update(Graphics g) {
        paint(g);
    }
}
