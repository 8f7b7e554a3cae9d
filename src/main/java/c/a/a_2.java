package c.a;

import widgets.text.TextPanel;

// the wrapping text area under the names OptionsDialog calls
public class a_2 extends TextPanel
{
  public void a(int width)
  { setWrapWidth(width); }

  public void b(String text)
  { setText(text); }
}
