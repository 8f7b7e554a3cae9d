package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// routes FontSettingsDialog's buttons to its handlers
class ButtonActionListener
  implements ActionListener
{
  FontSettingsDialog dialog;
  
  ButtonActionListener(FontSettingsDialog paramFontSettingsDialog)
  {
    this.dialog = paramFontSettingsDialog;
  }
  
  public void actionPerformed(ActionEvent paramActionEvent)
  {
    Object localObject = paramActionEvent.getSource();
    if (localObject == this.dialog.okButton) {
      this.dialog.saveSettings(paramActionEvent);
    } else if (localObject == this.dialog.cancelButton) {
      this.dialog.onCancel(paramActionEvent);
    }
  }
}
