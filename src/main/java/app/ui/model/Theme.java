package app.ui.model;

import java.awt.Graphics;
import java.awt.Insets;
import java.io.Serializable;

// a border drawn around a component's area
public interface Theme extends Serializable
{
  Insets getThemeInsets();

  void paint(Graphics g, int x, int y, int width, int height);
}
