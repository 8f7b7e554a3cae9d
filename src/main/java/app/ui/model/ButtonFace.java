/*
 * Paints a button face: a DefaultTheme frame over the whole component, flagged true only while
 * state is 1, with the text model drawn inside a fixed PAD margin that computeSize also adds on
 * every side.
 */
package app.ui.model;

import app.ui.text.TextModel;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

// a push button's face: a bevel round the component, sunken (text shifted) while pressed
public class ButtonFace extends ButtonModel
{
  public ButtonFace(TextModel model, int state)
  {
    super(model);
    this.state = state;
  }

  // 0 up, 1 pressed
  public void setState(int state)
  { this.state = state; }

  public Dimension computeSize()
  {
    Dimension d = super.computeSize();
    return new Dimension(d.width + 2 * PAD, d.height + 2 * PAD);
  }

  public void draw(Graphics g, Point p, Component c)
  {
    Dimension size = c.getSize();
    new DefaultTheme(state == 1).paint(g, 0, 0, size.width, size.height);
    // State doubles as the text offset: pressed (1) with p at 0,0 draws the text from 5,5, up (0)
    // from 4,4.
    super.draw(g, new Point(p.x + PAD + state, p.y + PAD + state), c);
  }

  protected int state;
  private static final int PAD = 4;
}
