package app.ui.scroll;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;

// press state: bit 1 while held, bit 0 while the pointer is over it; a release over it acts
public class PressState extends MouseAdapter implements Serializable
{
  PressState(StatefulWidget widget, int value)
  {
    this.widget = widget;
    this.value = value;
    widget.addMouseListener(this);
  }

  // 0..3; 2 and 3 pressed
  public int getValue()
  { return value; }

  // whether the widget takes input
  public boolean isActive()
  { return widget.isEnabled(); }

  public void mousePressed(MouseEvent e)
  {
    // A press sets both bits: held and over the widget.
    if(isActive())
      set(3);
  }

  public void mouseReleased(MouseEvent e)
  {
    // Fires only on a release while held and still over the widget (3), not after dragging out.
    boolean fire = value == 3;
    set(value & 1);

    if(fire)
      widget.fireAction();
  }

  public void mouseEntered(MouseEvent e)
  { set(value | 1); }

  /**
   * Leaving keeps the held bit, so coming back before release re-arms the press.
   */
  public void mouseExited(MouseEvent e)
  { set(value & 2); }

  private void set(int value)
  {
    // An unchanged value causes no sync and no repaint.
    if(value == this.value)
      return;

    this.value = value;
    widget.syncState(widget.getModel());
    widget.paintNow();
  }

  protected StatefulWidget widget;
  protected int value;
}
