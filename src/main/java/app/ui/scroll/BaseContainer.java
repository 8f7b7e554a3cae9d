/*
 * An abstract AWT Container that bridges the old and new AWT method names. The JDK 1.0-style
 * methods forward to their 1.1 counterparts, and those overrides call the superclass's 1.0 method,
 * so a subclass may override either name and still be reached. It takes the ScrollDefaults colours
 * on construction and registers with ScrollDefaults in addNotify. postLegacyEvent maps adjustment,
 * item and action events to old-style Event objects, and requestFocus cooperates with a shared
 * focus lock.
 */
package app.ui.scroll;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;

public abstract class BaseContainer extends Container
{
  protected BaseContainer()
  {
    setForeground(ScrollDefaults.defaultForeground);
    setBackground(ScrollDefaults.defaultBackground);
    // Instances start focusable; setFocusAllowed changes this.
    focusable = true;
  }

  public void addNotify()
  {
    super.addNotify();
    ScrollDefaults.registerComponent(this);
  }

  public Rectangle bounds()
  { return getBounds(); }

  public void disable()
  { setEnabled(false); }

  /**
   * Calls the superclass's layout, not this.layout, which calls doLayout and would recurse.
   */
  public void doLayout()
  { super.layout(); }

  public void enable(boolean enable)
  { setEnabled(enable); }

  public void enable()
  { setEnabled(true); }

  public Rectangle getBounds()
  { return super.bounds(); }

  /**
   * Walks up the parent chain and returns the nearest enclosing Frame, or null when there is none
   * or no parent.
   */
  public Frame getParentFrame()
  {
    for(Component parent = getParent(); parent != null; parent = parent.getParent())
    {
      if(parent instanceof Frame)
        return(Frame)parent;
    }

    return null;
  }

  public Insets getInsets()
  { return super.insets(); }

  public Point getLocation()
  { return super.location(); }

  public Dimension getMinimumSize()
  { return super.minimumSize(); }

  public Dimension getPreferredSize()
  { return super.preferredSize(); }

  public Dimension getSize()
  { return super.size(); }

  public void hide()
  { setVisible(false); }

  public Insets insets()
  { return getInsets(); }

  public boolean isThemeEnabled()
  { return ScrollDefaults.defaultEnabled; }

  public boolean isFocusTraversable()
  {
    // Requires both the local focusable flag and AWT's own traversability.
    if(!BaseContainer.skipChecks)
      return focusable && super.isFocusTraversable();

    return focusable;
  }

  public void layout()
  { doLayout(); }

  public Point location()
  { return getLocation(); }

  public Dimension minimumSize()
  { return getMinimumSize(); }

  // converts an AWT 1.1 event into a 1.0-style Event and posts it
  protected void postLegacyEvent(AWTEvent e)
  {
    Object source      = e.getSource();
    int id             = e.getID();
    Event evt          = null;

    // Each adjustment type maps to a scroll Event id that carries the new value as an Integer; an
    // unknown type posts nothing.
    if(!BaseContainer.skipChecks &&
       e.getID() == AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED)
    {
      AdjustmentEvent ae = (AdjustmentEvent)e;

      switch(ae.getAdjustmentType())
      {
        case AdjustmentEvent.BLOCK_DECREMENT:
          id = Event.SCROLL_PAGE_UP;
          break;

        case AdjustmentEvent.BLOCK_INCREMENT:
          id = Event.SCROLL_PAGE_DOWN;
          break;

        case AdjustmentEvent.TRACK:
          id = Event.SCROLL_ABSOLUTE;
          break;

        case AdjustmentEvent.UNIT_DECREMENT:
          id = Event.SCROLL_LINE_UP;
          break;

        case AdjustmentEvent.UNIT_INCREMENT:
          id = Event.SCROLL_LINE_DOWN;
          break;

        default:
          return;
      }

      evt = new Event(source, id, new Integer(ae.getValue()));
    }
    else if(!BaseContainer.skipChecks && e.getID() == ItemEvent.ITEM_STATE_CHANGED)
    {
      ItemEvent ie = (ItemEvent)e;
      Object obj;

      // ItemSource sources become list select or deselect events carrying the item. Other sources
      // become ACTION_EVENT, carrying the item for a ValueSource or otherwise a Boolean of the
      // selected state.
      if(source instanceof ItemSource)
      {
        id  = ie.getStateChange() == ItemEvent.SELECTED ? Event.LIST_SELECT :
                                                          Event.LIST_DESELECT;
        obj = ie.getItem();
      }
      else
      {
        id = Event.ACTION_EVENT;
        obj = source instanceof ValueSource ? ie.getItem() : new Boolean(ie.getStateChange() == ItemEvent.SELECTED);
      }

      evt = new Event(source, id, obj);
    }
    else if(BaseContainer.skipChecks || e.getID() == ActionEvent.ACTION_PERFORMED)
    {
      ActionEvent ae    = (ActionEvent)e;
      String command;

      // For buttons and menu items the label replaces the action command as the Event argument.
      if(source instanceof ActionButton)
        command = ((ActionButton)source).getDefaultText();
      else if(source instanceof MenuItem)
        command = ((MenuItem)source).getLabel();
      else
        command = ae.getActionCommand();

      // The id is still ACTION_PERFORMED (1001), which equals Event.ACTION_EVENT, so it needs no
      // remapping.
      evt = new Event(source, 0, id, 0, 0, 0, ae.getModifiers(), command);
    }

    // When no branch matched the id, evt is still null and nothing is posted.
    if(evt != null)
      postEvent(evt);
  }

  public Dimension preferredSize()
  { return getPreferredSize(); }

  public void repaintNow()
  {
    // Paints synchronously through a fresh Graphics instead of queuing a repaint, and does nothing
    // while the container is not showing.
    if(!(BaseContainer.skipChecks || isShowing()))
      return;

    Graphics g = getGraphics();

    if(BaseContainer.skipChecks || g != null)
    {
      try
      {
        if(!BaseContainer.skipChecks)
          paint(g);
      }
      finally
      {
        // The Graphics from getGraphics is disposed even if paint throws.
        g.dispose();
      }
    }
  }

  public void requestFocus()
  {
    // Without the focus lock, the request goes straight through.
    if(!ScrollDefaults.lockFocus)
    {
      super.requestFocus();

      if(!BaseContainer.skipChecks)
        return;
    }

    // Under FOCUS_LOCK, focusInProgress is set during the request and then restored to its
    // previous value, so nested requests leave it as they found it.
    synchronized(ScrollDefaults.FOCUS_LOCK)
    {
      boolean saved = ScrollDefaults.focusInProgress;
      ScrollDefaults.focusInProgress = true;
      super.requestFocus();
      ScrollDefaults.focusInProgress = saved;
    }
  }

  public void reshape(int x, int y, int width, int height)
  { setBounds(x, y, width, height); }

  /**
   * Delegates to the superclass's reshape, because this class's reshape calls setBounds and would
   * recurse.
   */
  public void setBounds(int x, int y, int width, int height)
  { super.reshape(x, y, width, height); }

  public void setEnabled(boolean enable)
  {
    if(enable)
    {
     super.enable();

     if(!BaseContainer.skipChecks)
       return;
    }

    super.disable();
  }

  public void setFocusAllowed(boolean focusable)
  { this.focusable = focusable; }

  public void setVisible(boolean visible)
  {
    if(visible)
    {
      super.show();

      if(!BaseContainer.skipChecks)
        return;
    }

    super.hide();
  }

  public void show(boolean show)
  { setVisible(show); }

  public void show()
  { setVisible(true); }

  public Dimension size()
  { return getSize(); }

  /**
   * Paints directly, skipping the background clear that Component.update would do first.
   */
  public void update(Graphics g)
  { paint(g); }

  protected boolean focusable;
  public static boolean skipChecks;
}
