/*
 * Compares an action's source by identity with the dialog's three buttons and calls onConfirm,
 * onHelp or onCancel; other sources are ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// routes ConfirmDialog's buttons to its handlers
class ConfirmDialogActionListener implements ActionListener {
  ConfirmDialog dialog;

  ConfirmDialogActionListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == this.dialog.firstButton) {
      this.dialog.onConfirm(e);
    } else if (source == this.dialog.secondButton) {
      this.dialog.onHelp(e);
    } else if (source == this.dialog.thirdButton) {
      this.dialog.onCancel(e);
    }
  }
}
