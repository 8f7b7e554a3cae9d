package app.ui.scroll;

import java.awt.AWTEvent;
import java.awt.Toolkit;

// hands events to the event thread
class EventDispatcher
{
  static void post(AWTEvent e)
  { Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(e); }
}
