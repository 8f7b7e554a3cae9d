/*
 * Shows one reusable modal box whose title, two text lines and up to three buttons are set per
 * call; the four public methods differ only in the button labels they hand to open. open resets
 * the answer, sizes and centres the box, then blocks in setVisible until a button or the close box
 * calls close, which stores the answer and hides the box.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// The program's one message box: a modal dialog; each call waits for the button pressed.
// yesButton answers 1, noButton -1, cancelButton and the close box 0.
public class MessageBox
  extends Dialog
  implements ActionListener
{
  Label messageLabel = new Label();
  Label detailLabel = new Label();
  Button yesButton = new Button();
  Button noButton = new Button();
  Button cancelButton = new Button();
  int answer;
  
  MessageBox(Frame owner)
  {
    // Modal, so setVisible(true) in open does not return until close hides the box.
    super(owner, true);
    setLayout(new BorderLayout(10, 0));
    setBackground(AppUtil.backgroundColor);
    Panel text = new Panel(new GridLayout(2, 1));
    text.add(this.messageLabel);
    text.add(this.detailLabel);
    add("Center", text);
    Panel buttons = new Panel(new FlowLayout(FlowLayout.CENTER, 20, 10));
    Button[] all = { this.yesButton, this.noButton, this.cancelButton };
    for (Button button : all)
    {
      buttons.add(button);
      button.addActionListener(this);
    }
    add("South", buttons);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        close(0);
      }
    });
  }
  
  // 1 yes, -1 no, 0 cancel
  public int confirm(String title, String message)
  {
    return open(title, message, null, "Yes", "No", "Cancel");
  }
  
  // 1 ok, 0 cancel
  public int confirm(String title, String message, String detail)
  {
    return open(title, message, detail, "OK", null, "Cancel");
  }
  
  // 1 yes, -1 no
  public int ask(String title, String message, String detail)
  {
    return open(title, message, detail, "Yes", "No", null);
  }
  
  public void show(String title, String message, String detail)
  {
    open(title, message, detail, "OK", null, null);
  }
  
  private int open(String title, String message, String detail, String yes, String no, String cancel)
  {
    setTitle(title);
    this.messageLabel.setText(message);
    this.detailLabel.setText(detail == null ? "" : detail);
    label(this.yesButton, yes);
    label(this.noButton, no);
    label(this.cancelButton, cancel);
    // Reset on every call because the box is reused, so closing without pressing any button
    // answers 0.
    this.answer = 0;
    pack();
    Dimension size = getSize();
    // Widens the packed size by 40 px with a floor of 320: a packed 250 becomes 320, a packed 300
    // becomes 340.
    size.width = Math.max(size.width + 40, 320);
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres on the whole screen: a 340 by 120 box on a 1920 by 1080 screen lands at 790, 480.
    setBounds((screen.width - size.width) / 2, (screen.height - size.height) / 2, size.width, size.height);
    setVisible(true);
    return this.answer;
  }
  
  private void label(Button button, String text)
  {
    // A null label hides its button, so show offers OK alone and ask has no cancel.
    button.setVisible(text != null);
    if (text != null) {
      button.setLabel(text);
    }
  }
  
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    close(source == this.yesButton ? 1 : source == this.noButton ? -1 : 0);
  }
  
  private void close(int value)
  {
    this.answer = value;
    setVisible(false);
  }
}
