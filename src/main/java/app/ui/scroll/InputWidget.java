/*
 * An abstract container that wraps the inner component from getTargetComponent so the two act as
 * one widget. When a listener of some kind is added here, this container also registers itself as
 * that kind of listener on the inner component. Each event it then receives is copied with this
 * container as source and run through its own process methods, which reach the outside listeners.
 * Text access is forwarded to the inner component when it is a BufferedComponent; otherwise the
 * getters return null and the setters do nothing.
 */
package app.ui.scroll;

import app.ui.text.Text;
import app.ui.text.TextModel;
import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public abstract class InputWidget extends BaseContainer
                                  implements FocusListener,
                                             KeyListener,
                                             MouseListener,
                                             MouseMotionListener
{
  public synchronized void addFocusListener(FocusListener l)
  {
    super.addFocusListener(l);
    // The target may be null, in which case only this container gets the listener.
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp != null)
    {
      // Removing first keeps this container registered on the target only once, however many
      // listeners are added.
      comp.removeFocusListener(this);
      comp.addFocusListener(this);
    }
  }

  public synchronized void addKeyListener(KeyListener l)
  {
    super.addKeyListener(l);
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp != null)
    {
      comp.removeKeyListener(this);
      comp.addKeyListener(this);
    }
  }

  public synchronized void addMouseListener(MouseListener l)
  {
    super.addMouseListener(l);
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp != null)
    {
      comp.removeMouseListener(this);
      comp.addMouseListener(this);
    }
  }

  public synchronized void addMouseMotionListener(MouseMotionListener l)
  {
    super.addMouseMotionListener(l);
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp != null)
    {
      comp.removeMouseMotionListener(this);
      comp.addMouseMotionListener(this);
    }
  }

  /**
   * The copy keeps the id and details but names this container as the source, so listeners see the
   * wrapper rather than the inner component.
   */
  protected void forwardFocusEvent(FocusEvent e)
  { processFocusEvent(new FocusEvent(this, e.getID(), e.isTemporary())); }

  protected void forwardKeyEvent(KeyEvent e)
  {
    processKeyEvent(new KeyEvent(this, e.getID(), e.getWhen(), e.getModifiers(),
                                 e.getKeyCode(), e.getKeyChar()));
  }

  protected void forwardMouseEvent(MouseEvent e)
  {
    // Goes through processEvent, which routes both mouse and mouse-motion ids to the right
    // handler, instead of processMouseEvent, which would not handle motion events.
    processEvent(new MouseEvent(this, e.getID(), e.getWhen(), e.getModifiers(),
                                     e.getX(), e.getY(), e.getClickCount(),
                                     e.isPopupTrigger()));
  }

  public void focusGained(FocusEvent e)
  { forwardFocusEvent(e); }

  public void focusLost(FocusEvent e)
  { forwardFocusEvent(e); }

  protected abstract Component getTargetComponent();

  /**
   * Returns null when the target is not a BufferedComponent, including when it is null.
   */
  public String getText()
  {
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && !(comp instanceof BufferedComponent))
      return null;

    return((BufferedComponent)comp).getTextString();
  }

  public TextModel getValueSource()
  {
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && !(comp instanceof BufferedComponent))
      return null;

    return((BufferedComponent)comp).getDocument();
  }

  public void keyPressed(KeyEvent e)
  { forwardKeyEvent(e); }

  public void keyReleased(KeyEvent e)
  { forwardKeyEvent(e); }

  public void keyTyped(KeyEvent e)
  { forwardKeyEvent(e); }

  public void mouseClicked(MouseEvent e)
  { forwardMouseEvent(e); }

  public void mouseDragged(MouseEvent e)
  { forwardMouseEvent(e); }

  public void mouseEntered(MouseEvent e)
  { forwardMouseEvent(e); }

  public void mouseExited(MouseEvent e)
  { forwardMouseEvent(e); }

  public void mouseMoved(MouseEvent e)
  { forwardMouseEvent(e); }

  public void mousePressed(MouseEvent e)
  { forwardMouseEvent(e); }

  public void mouseReleased(MouseEvent e)
  { forwardMouseEvent(e); }

  /**
   * Ignored unless the target is a BufferedComponent.
   */
  public void setSpec(Text text)
  {
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp instanceof BufferedComponent)
      ((BufferedComponent)comp).setText(text);
  }

  public void setText(String text)
  {
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp instanceof BufferedComponent)
      ((BufferedComponent)comp).setText(text);
  }

  public void setValueSource(TextModel spec)
  {
    Component comp = getTargetComponent();

    if(!BaseContainer.skipChecks && comp instanceof BufferedComponent)
      ((BufferedComponent)comp).setDocument(spec);
  }
}
