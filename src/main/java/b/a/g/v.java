package b.a.g;

import java.beans.PropertyVetoException;

public class v extends u
{
  public void k(int sides) throws PropertyVetoException
  { setInnerSides(sides); }
}
