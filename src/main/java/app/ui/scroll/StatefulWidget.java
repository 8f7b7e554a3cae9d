/*
 * An abstract label-based widget that pairs its ButtonModel content with a PressState and keeps
 * the two consistent. syncState pushes the press state into a ButtonFace model and turns off focus
 * traversal for Checkable models. An explicit action label can be set; otherwise the displayed
 * plain text serves as the label.
 */
package app.ui.scroll;

import app.ui.model.ButtonModel;
import app.ui.model.Checkable;
import app.ui.model.ButtonFace;

public abstract class StatefulWidget extends AlignedLabel
{
  protected StatefulWidget(ButtonModel spec, int prevState)
  {
    super(spec, CENTER);
    // The state must exist before syncState reads it below.
    this.state = new PressState(this, prevState);
    this.text = null;
    syncState(getModel());
  }

  public abstract void fireAction();

  public String getActionLabel()
  {
    // A null text means the label currently shown is used.
    if(!BaseContainer.skipChecks && this.text == null)
      return getDefaultText();

    return text;
  }

  public PressState getState()
  {
    return state;
  }

  public String getDefaultText()
  {
    return getPlainText();
  }

  public ButtonModel getModel()
  {
    return(ButtonModel)content;
  }

  public boolean isFocusTraversable()
  {
    // Traversable only while the press state reports that it is active.
    if(!BaseContainer.skipChecks)
      return focusTraversable && state.isActive();

    return focusTraversable;
  }

  public abstract void setChecked(boolean state);

  public synchronized void setText(String text)
  { this.text = text; }

  public void setLabel(String text)
  {
    if(!BaseContainer.skipChecks)
      text = text != null ? text : "";

    setPlainString(text);
  }

  public synchronized void setModel(ButtonModel spec)
  {
    super.setModel(spec);
    syncState(getModel());
  }

  protected void syncState(ButtonModel spec)
  {
    boolean matches = spec instanceof ButtonFace;

    if(!BaseContainer.skipChecks)
    {
      if(matches)
      {
        // States 0 and 1 map to face state 0, and states 2 and 3 map to face state 1; any other
        // value leaves the face unchanged.
        switch(state.getValue())
        {
          case 0:
          case 1:
            ((ButtonFace)spec).setState(0);
            break;

          case 2:
          case 3:
            ((ButtonFace)spec).setState(1);
            break;
        }
      }

      matches = spec instanceof Checkable;
    }

    // Nothing here turns traversal back on, so it stays off after a later change of model.
    if(matches)
      setFocusTraversable(false);
  }

  protected PressState state;
  protected String text;
}
