package app.ui.model;

import app.ui.text.TextPainter;
import app.ui.text.TextModel;

// the look of a button: draws its text model inside a button face
public abstract class ButtonModel extends TextPainter
{
  /**
   * Subclasses supply the face; text measuring and drawing come from TextPainter.
   */
  protected ButtonModel(TextModel model)
  { super(model); }
}
