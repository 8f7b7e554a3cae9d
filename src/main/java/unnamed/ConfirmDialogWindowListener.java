/*
 * Passes window-closing events to the dialog's onWindowEvent; other window events reach
 * WindowAdapter's empty methods.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// routes ConfirmDialog's window closing to its handler
class ConfirmDialogWindowListener extends WindowAdapter {
  ConfirmDialog dialog;

  ConfirmDialogWindowListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public void windowClosing(WindowEvent e) {
    this.dialog.onWindowEvent(e);
  }
}
