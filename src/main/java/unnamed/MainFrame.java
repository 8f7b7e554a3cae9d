/*
 * Builds the main window: a task list on the left and the formatted run history under its column
 * header, with a File menu whose items this frame handles itself. The constructor loads the
 * history, creates the options dialog and fills both lists through refresh. Menu items then open
 * dialogs, the task confirmation and the log. Exit saves a changed history before disposing every
 * window.
 */
package unnamed;

import core.data.FontSettings;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.List;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// The program's main window and start: the run history, and a menu opening each dialog.
public class MainFrame
  extends Frame
  implements ActionListener
{
  static int flowFlag;
  static MainFrame frame;
  static String logFileName = "mainframe.log";
  static String userLogFileName = "";
  MessageBox prompt = new MessageBox(this);
  History data = new History();
  boolean historyModified;
  Columns columns = new Columns();
  GroupView groupView = new GroupView();
  List runList = new List();
  FontSettings fontSettings = new FontSettings();
  TaskWindow task = new TaskWindow(this);
  OptionsDialog options;
  MenuItem optionsMenuItem = new MenuItem("Options...");
  MenuItem fontMenuItem = new MenuItem("Font settings...");
  MenuItem taskMenuItem = new MenuItem("Task...");
  MenuItem logMenuItem = new MenuItem("Log...");
  MenuItem versionMenuItem = new MenuItem("Version...");
  MenuItem exitMenuItem = new MenuItem("Exit");
  
  public MainFrame()
  {
    super("mainframe");
    // Published early, so helpers that reach the window through MainFrame.frame, such as the trial
    // notices, find it once the dialogs below run.
    frame = this;
    setBackground(AppUtil.backgroundColor);
    setLayout(new BorderLayout(5, 5));
    add("West", this.groupView);
    Panel runs = new Panel(new BorderLayout(0, 0));
    runs.add("North", this.columns);
    runs.add("Center", this.runList);
    this.runList.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    add("Center", runs);
    Menu menu = new Menu("File");
    MenuItem[] items = { this.optionsMenuItem, this.fontMenuItem, this.taskMenuItem, this.logMenuItem, this.versionMenuItem, this.exitMenuItem };
    for (MenuItem item : items)
    {
      menu.add(item);
      item.addActionListener(this);
    }
    MenuBar bar = new MenuBar();
    bar.add(menu);
    setMenuBar(bar);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        exit();
      }
    });
    setSize(640, 400);
    // Places the task window against the right edge of the 640 px frame, level with its top.
    this.task.setLocation(getX() + getWidth(), getY());
    // Loaded before refresh so both lists start filled.
    this.data.load();
    this.options = new OptionsDialog(this, "Options", true, new License());
    this.options.reload();
    refresh();
  }
  
  public static void main(String[] args)
  {
    // Builds and shows the window on the AWT event thread.
    EventQueue.invokeLater(() -> new MainFrame().setVisible(true));
  }
  
  // shows the history and takes the user's log file from the settings
  void refresh()
  {
    userLogFileName = Settings.getString("logFile");
    this.groupView.itemList.removeAll();
    // Both lists are cleared and refilled, so repeated calls never duplicate rows; runList rows go
    // through Columns.format, which reads the first four fields of each run.
    for (String name : this.data.taskNames()) {
      this.groupView.itemList.add(name);
    }
    this.runList.removeAll();
    for (String[] run : this.data.runs) {
      this.runList.add(this.columns.format(run));
    }
  }
  
  public void actionPerformed(ActionEvent event)
  {
    Object source = event.getSource();
    if (source == this.optionsMenuItem)
    {
      this.options.setVisible(true);
      // Checked only after setVisible returns, so the window is refreshed once per closing of the
      // dialog and only when a change is reported.
      if (this.options.consumeChange()) {
        ViewUpdater.update();
      }
    }
    else if (source == this.fontMenuItem)
    {
      // A new dialog each time, loaded from the shared fontSettings before it is shown.
      FontSettingsDialog dialog = new FontSettingsDialog(this, "Font settings", true, this.fontSettings);
      dialog.loadSettings();
      dialog.setVisible(true);
    }
    else if (source == this.taskMenuItem)
    {
      String selected = this.groupView.itemList.getSelectedItem();
      // A running task keeps its name, and with nothing selected the previous name stays.
      if (!this.task.isRunning() && selected != null) {
        this.task.name = selected;
      }
      new ConfirmDialog(this, true, this.task).setVisible(true);
    }
    else if (source == this.logMenuItem)
    {
      AppUtil.openLog();
    }
    else if (source == this.versionMenuItem)
    {
      this.prompt.show("Version", VersionInfo.describe(), "");
    }
    else if (source == this.exitMenuItem)
    {
      exit();
    }
  }
  
  void exit()
  {
    // An unchanged history is not written back.
    if (this.historyModified) {
      this.data.save();
    }
    // Disposes every window of the program, this frame and hidden dialogs included, so the AWT
    // event thread can stop.
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }
}
