/*
 * A container whose insets and painting come from a Theme: the superclass paints the children
 * first, then the theme is drawn over the full size. With no arguments it uses a BorderLayout and
 * a DefaultTheme.
 */
package app.ui.scroll;

import app.ui.model.DefaultTheme;
import app.ui.model.Theme;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

public class ThemedPanel extends BaseContainer
{
  public ThemedPanel(LayoutManager layout, Theme theme)
  {
    // Both arguments are required, and a null throws here rather than failing later in paint or
    // getInsets.
    if(layout == null || theme == null)
      throw new NullPointerException();

    setLayout(layout);
    this.theme = theme;
  }

  public ThemedPanel(LayoutManager layout)
  { this(layout, new DefaultTheme(false)); }

  public ThemedPanel(Theme theme)
  { this(new BorderLayout(), theme); }

  public ThemedPanel()
  { this(new DefaultTheme(false)); }

  public Theme getTheme()
  { return theme; }

  public Insets getInsets()
  { return theme.getThemeInsets(); }

  public void paint(Graphics g)
  {
    super.paint(g);
    paintTheme(g);
  }

  protected void paintTheme(Graphics g)
  {
    Dimension size = getSize();
    theme.paint(g, 0, 0, size.width, size.height);
  }

  protected Theme theme;
}
