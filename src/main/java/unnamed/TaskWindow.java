/*
 * A non-modal dialog showing a task's name, pages, count and stage in four stacked labels. reset
 * writes all four labels from the fields; closing sets stage 0 and hides the window, which makes
 * isRunning false.
 */
package unnamed;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// The task's window: its name, pages, count and stage (1 to 4 while it runs, 0 once stopped).
public class TaskWindow
  extends Dialog
{
  String name = "";
  int page;
  int count;
  int stage;
  Label nameLabel = new Label();
  Label pageLabel = new Label();
  Label countLabel = new Label();
  Label stageLabel = new Label();
  
  TaskWindow(Frame owner)
  {
    // false makes the dialog non-modal, so its owner stays usable while it is open.
    super(owner, "Task", false);
    setLayout(new GridLayout(4, 1));
    setBackground(AppUtil.backgroundColor);
    add(this.nameLabel);
    add(this.pageLabel);
    add(this.countLabel);
    add(this.stageLabel);
    setSize(300, 150);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        // Stage 0 marks the task stopped before the window hides.
        stage = 0;
        setVisible(false);
      }
    });
  }
  
  // restarts the task at its first stage
  public void reset()
  {
    // Restarting zeroes both counters and sets stage 1, so isRunning and isFirstStage become true.
    this.page = 0;
    this.count = 0;
    this.stage = 1;
    // Reads name as it is now, so the name must be set before reset is called to appear in the
    // label.
    this.nameLabel.setText("Task: " + this.name);
    this.pageLabel.setText("Pages: " + this.page);
    this.countLabel.setText("Count: " + this.count);
    this.stageLabel.setText("Stage: " + this.stage);
  }
  
  public boolean isRunning()
  {
    return this.stage != 0;
  }
  
  public boolean isFirstStage()
  {
    return this.stage == 1;
  }
  
  public boolean isSecondStage()
  {
    return this.stage == 2;
  }
  
  public boolean isThirdStage()
  {
    return this.stage == 3;
  }
  
  public boolean isFourthStage()
  {
    return this.stage == 4;
  }
}
