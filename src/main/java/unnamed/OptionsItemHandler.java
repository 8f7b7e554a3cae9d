/*
 * Dispatches item events from the options dialog's check boxes and its two choices to one handler
 * each, matched by source; events from any other component are ignored.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// routes OptionsDialog's check boxes and choices to its handlers
class OptionsItemHandler
  implements ItemListener
{
  OptionsDialog dialog;
  
  OptionsItemHandler(OptionsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void itemStateChanged(ItemEvent event)
  {
    Object source = event.getSource();
    // Deselections arrive here as well, so each handler receives every state change and must read
    // which one it is from the event.
    if (source == this.dialog.listCheckA) {
      this.dialog.onItemToggle(event);
    } else if (source == this.dialog.listCheckB) {
      this.dialog.onRadioItem(event);
    } else if (source == this.dialog.logCheck) {
      this.dialog.onLogToggle(event);
    } else if (source == this.dialog.enableServerCheck) {
      this.dialog.onReadToggle(event);
    } else if (source == this.dialog.proxyCheck) {
      this.dialog.onProxyToggle(event);
    } else if (source == this.dialog.authCheck) {
      this.dialog.onAuthToggle(event);
    } else if (source == this.dialog.choiceA) {
      this.dialog.onChoiceASelected(event);
    } else if (source == this.dialog.choiceB) {
      this.dialog.onChoiceBSelected(event);
    }
  }
}
