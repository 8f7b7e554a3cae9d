/*
 * Hands window-closing events to the dialog's onWindowClosing; the other WindowAdapter methods
 * stay empty.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// routes OptionsDialog's window closing to its handler
class OptionsWindowHandler
  extends WindowAdapter
{
  OptionsDialog dialog;
  
  OptionsWindowHandler(OptionsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void windowClosing(WindowEvent event)
  {
    this.dialog.onWindowClosing(event);
  }
}
