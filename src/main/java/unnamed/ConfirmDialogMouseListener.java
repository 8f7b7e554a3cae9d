package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

// routes clicks on ConfirmDialog's map, its link label and the window itself to its handlers
class ConfirmDialogMouseListener extends MouseAdapter {
  ConfirmDialog dialog;

  ConfirmDialogMouseListener(ConfirmDialog dialog) {
    this.dialog = dialog;
  }

  public void mouseClicked(MouseEvent e) {
    Object source = e.getSource();
    if (source == this.dialog.mapCanvas) {
      this.dialog.onHelpMouse(e);
    } else if (source == this.dialog.statusLabel) {
      this.dialog.onMouseHelpClick(e);
    } else {
      this.dialog.onMouseEvent(e);
    }
  }
}
