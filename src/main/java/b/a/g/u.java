package b.a.g;

import app.ui.tabs.Flags;
import java.awt.Color;
import java.beans.PropertyVetoException;

// a group box: the bordered panel under the names OptionsDialog calls
public class u extends Flags
{
  public void a(String label) throws PropertyVetoException
  { setLabel(label); }

  public void a(int alignment) throws PropertyVetoException
  { setLabelAlignment(alignment); }

  public void a(Color color) throws PropertyVetoException
  { setBorderColor(color); }

  public void b(int style) throws PropertyVetoException
  { setBevel(style); }

  public void c(int bottom) throws PropertyVetoException
  { setOuterBottom(bottom); }

  public void d(int top) throws PropertyVetoException
  { setOuterTop(top); }

  public void g(int left) throws PropertyVetoException
  { setOuterLeft(left); }

  public void h(int right) throws PropertyVetoException
  { setOuterRight(right); }

  public void i(int top) throws PropertyVetoException
  { setInnerTop(top); }
}
