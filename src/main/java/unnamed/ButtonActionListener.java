/*
 * Forwards action events from the font settings dialog: the OK button to saveSettings and the
 * cancel button to onCancel, each with the event; any other source is ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// routes FontSettingsDialog's buttons to its handlers
class ButtonActionListener
  implements ActionListener
{
  FontSettingsDialog dialog;
  
  ButtonActionListener(FontSettingsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if (source == this.dialog.okButton) {
      this.dialog.saveSettings(event);
    } else if (source == this.dialog.cancelButton) {
      this.dialog.onCancel(event);
    }
  }
}
