/*
 * A push button that turns a fire request into an ActionEvent and passes it to its registered
 * listeners, either at once or later. In the later case it posts the event through EventDispatcher
 * with its id shifted above AWTEvent.RESERVED_ID_MAX, and processEvent recognises that id, shifts
 * it back and calls the listeners. Listeners live in one AWTEventMulticaster chain that is
 * transient, so writeObject and readObject carry them as a null-terminated run of key/value pairs.
 * Every constructor passes its text down to a ButtonModel that StatefulWidget receives with
 * initial state 0.
 */
package app.ui.scroll;

import app.ui.model.ButtonModel;
import app.ui.text.PlainTextModel;
import app.ui.model.ButtonFace;
import app.ui.text.Text;
import app.ui.text.TextModel;
import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ActionButton extends StatefulWidget
{
  public ActionButton(ButtonModel spec)
  { super(spec, 0); }

  public ActionButton(TextModel spec)
  { this(new ButtonFace(spec, 0)); }

  public ActionButton(Text text)
  { this(new PlainTextModel(text)); }

  public ActionButton(String text)
  { this(new Text(text != null ? text : "")); }

  public ActionButton()
  { this(""); }

  /**
   * The action command is getActionLabel(), which falls back to the button's default text when no
   * explicit text was set.
   */
  public void fireAction()
  { handleAction(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionLabel())); }

  public synchronized void addActionListener(ActionListener l)
  {
    actionListener = AWTEventMulticaster.add(actionListener, l);
    enableEvents(0L);
  }

  /**
   * Always false here, so handleAction takes the deferred posting path unless a subclass overrides
   * this.
   */
  public boolean isEnabledGlobally()
  { return false; }

  public void setChecked(boolean state)
  {}

  protected void handleAction(ActionEvent e)
  {
    // With no listener registered, the event goes to translateEvent instead.
    if(!BaseContainer.skipChecks && actionListener != null)
    {
      if(isEnabledGlobally())
      {
        actionListener.actionPerformed(e);
      }
      else
      {
        // re-posted with a shifted id; processEvent shifts it back
        e = new ActionEvent(e.getSource(), e.getID() + AWTEvent.RESERVED_ID_MAX,
                            e.getActionCommand(), e.getModifiers());

        EventDispatcher.post(e);
      }

      return;
    }

    translateEvent(e);
  }

  protected void processEvent(AWTEvent e)
  {
    if(!BaseContainer.skipChecks && actionListener != null)
    {
      if(e instanceof ActionEvent)
      {
        ActionEvent ae = (ActionEvent)e;

        // Only ids above RESERVED_ID_MAX come from handleAction's shift: ACTION_PERFORMED (1001)
        // is posted as 3000, because RESERVED_ID_MAX is 1999, and is restored to 1001 here before
        // delivery.
        if(ae.getID() > AWTEvent.RESERVED_ID_MAX)
        {
          ae = new ActionEvent(ae.getSource(), ae.getID() - AWTEvent.RESERVED_ID_MAX,
                               ae.getActionCommand(), ae.getModifiers());

          actionListener.actionPerformed(ae);
          return;
        }
      }
    }

    // Everything else, including unshifted action events, follows the normal Component dispatch.
    super.processEvent(e);
  }

  private void readObject(ObjectInputStream s) throws ClassNotFoundException,
                                                      IOException
  {
    s.defaultReadObject();
    Object key;

    // key/value pairs terminated by null
    while((key = s.readObject()) != null)
    {
      // Interning lets the key be matched against actionKey by reference.
      Object obj = ((String)key).intern();

      if(BaseContainer.skipChecks)
        continue;

      // A value under any other key is still read and dropped, so the stream stays aligned on the
      // next key.
      if(obj == actionKey)
        addActionListener((ActionListener)s.readObject());

      else s.readObject();
    }
  }

  public synchronized void removeActionListener(ActionListener l)
  { actionListener = AWTEventMulticaster.remove(actionListener, l); }

  private void writeObject(ObjectOutputStream s) throws IOException
  {
    s.defaultWriteObject();
    ScrollSerializer.writeListener(s, actionKey, actionListener);
    // This null is the terminator that readObject loops until.
    s.writeObject(null);
  }

  // XOR-decodes a string constant with a five-char rotating key
  private static String decode(String s)
  {
    // An empty input is returned unchanged, since the do-while below touches at least one char.
    if(s.isEmpty())
      return s;

    char[] chars = s.toCharArray();
    int i = 0;

    do
    {
      int key;

      // Each char is XORed with a key chosen by its index modulo 5, so the sixth char reuses the
      // first key, and applying this twice gives back the input.
      switch(i % 5)
      {
        case 0:
          key = 90;
          break;

        case 1:
          key = 39;
          break;

        case 2:
          key = 109;
          break;

        case 3:
          key = 113;
          break;

        default:
          key = 47;
          break;
      }

      chars[i] = (char)(chars[i] ^ key);
      i++;
    }
    while(i < chars.length);

    return new String(chars);
  }

  /**
   * Transient because writeObject stores the listeners separately and readObject re-adds them
   * through addActionListener.
   */
  protected transient ActionListener actionListener = null;
  /**
   * readObject compares keys against this by reference, which holds because both sides are
   * interned.
   */
  protected static final String actionKey = decode("").intern();
}
