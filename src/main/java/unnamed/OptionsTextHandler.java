/*
 * Passes text changes to the dialog's onTextChanged only when they come from its filterField,
 * compared by identity; other sources are dropped.
 */
package unnamed;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

// routes OptionsDialog's count field to its handler
class OptionsTextHandler
  implements TextListener
{
  OptionsDialog dialog;
  
  OptionsTextHandler(OptionsDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void textValueChanged(TextEvent event)
  {
    if (event.getSource() == this.dialog.filterField) {
      this.dialog.onTextChanged(event);
    }
  }
}
