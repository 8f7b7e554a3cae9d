package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// routes FontSettingsDialog's window closing to its handler
class WindowCloseListener
  extends WindowAdapter
{
  FontSettingsDialog dialog;
  
  WindowCloseListener(FontSettingsDialog paramFontSettingsDialog)
  {
    this.dialog = paramFontSettingsDialog;
  }
  
  public void windowClosing(WindowEvent paramWindowEvent)
  {
    this.dialog.onWindowClosing(paramWindowEvent);
  }
}
