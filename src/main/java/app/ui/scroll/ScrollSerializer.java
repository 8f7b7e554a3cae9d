package app.ui.scroll;

import java.awt.AWTEventMulticaster;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.EventListener;

// writes a widget's listeners as key/listener pairs
class ScrollSerializer extends AWTEventMulticaster
{
  private ScrollSerializer()
  { super(null, null); }

  // the key and each serializable listener of l's chain
  static void writeListener(ObjectOutputStream s, String k, EventListener l) throws IOException
  { save(s, k, l); }
}
