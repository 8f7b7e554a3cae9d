/*
 * Passes the font settings dialog's close-box event to its onWindowClosing; this listener itself
 * neither hides nor disposes the dialog.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// routes FontSettingsDialog's window closing to its handler
class WindowCloseListener
  extends WindowAdapter
{
  FontSettingsDialog dialog;
  
  WindowCloseListener(FontSettingsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void windowClosing(WindowEvent event)
  {
    this.dialog.onWindowClosing(event);
  }
}
