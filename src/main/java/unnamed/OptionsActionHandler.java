/*
 * Dispatches action events from the options dialog to its handler methods by comparing the event
 * source; the first match wins and sources matching no field are ignored.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// routes OptionsDialog's buttons and the log path field to its handlers
class OptionsActionHandler
  implements ActionListener
{
  OptionsDialog dialog;
  
  OptionsActionHandler(OptionsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if (source == this.dialog.okButton) {
      this.dialog.onOkAction(event);
    } else if (source == this.dialog.cancelButton) {
      this.dialog.onCancelAction(event);
    } else if (source == this.dialog.logPathField || source == this.dialog.openLogButton) {
      this.dialog.onOpenLog(event);
    } else if (source == this.dialog.timestampButton) {
      this.dialog.onTimestampAction(event);
    } else if (source == this.dialog.supportZipButton) {
      this.dialog.onSupportZipAction(event);
    }
  }
}
