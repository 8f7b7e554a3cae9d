/*
 * Draws a bevel of two nested one-pixel rings and reports 2-pixel insets to match it. Raised rings
 * are light at the top left and dark at the bottom right, and sunken swaps each pair of colours.
 */
package app.ui.model;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

// a two-pixel bevel, raised or sunken
public class DefaultTheme implements Theme
{
  public DefaultTheme(boolean sunken)
  { this.sunken = sunken; }

  public Insets getThemeInsets()
  { return new Insets(2, 2, 2, 2); }

  public void paint(Graphics g, int x, int y, int width, int height)
  {
    Color saved = g.getColor();
    // With width 10, the outer ring spans x to x+9 and the inner ring spans x+1 to x+8, so both
    // stay inside the area.
    bevel(g, x, y, width - 1, height - 1, sunken ? Color.darkGray : Color.white,
          sunken ? Color.white : Color.darkGray);
    bevel(g, x + 1, y + 1, width - 3, height - 3, sunken ? Color.gray : Color.lightGray,
          sunken ? Color.lightGray : Color.gray);
    g.setColor(saved);
  }

  private static void bevel(Graphics g, int x, int y, int w, int h, Color topLeft,
                            Color bottomRight)
  {
    g.setColor(topLeft);
    g.drawLine(x, y, x + w, y);
    g.drawLine(x, y, x, y + h);
    g.setColor(bottomRight);
    g.drawLine(x + w, y, x + w, y + h);
    g.drawLine(x, y + h, x + w, y + h);
  }

  protected boolean sunken;
}
