package app.ui.model;

import app.ui.text.EventDispatcher;
import app.ui.text.TextModel;

// the look of a button: draws its text model inside a button face
public abstract class ButtonModel extends EventDispatcher
{
  protected ButtonModel(TextModel model)
  { super(model); }
}
