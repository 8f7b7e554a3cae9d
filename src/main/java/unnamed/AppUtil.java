/*
 * Gathers shared helpers: trial notices shown in the main window's modal MessageBox, error
 * logging, a read-only log viewer and the history's column names. Notices and logging read
 * MainFrame's static fields. They work only once a MainFrame exists. The user's log also needs its
 * refresh to have set userLogFileName.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

// the program's shared helpers: notices, its log, the history's field names
public class AppUtil
{
  static Color backgroundColor = Color.lightGray;
  /**
   * Four names, one per entry of Columns.WIDTHS; Columns asks for one name per width, so both
   * arrays must keep the same length.
   */
  static final String[] ITEM_NAMES = { "Date", "Task", "Pages", "Count" };
  
  public static void showFeatureNotice()
  {
    notice("This feature is not available in the trial version.");
  }
  
  public static void showCountNotice()
  {
    notice("The trial version runs one task at a time.");
  }
  
  public static void showListModeNotice()
  {
    notice("The trial version shows the list view only.");
  }
  
  private static void notice(String message)
  {
    MainFrame.frame.prompt.show("Trial version", message, "Register the program to use it.");
  }
  
  // appends the error to the program's log, and to the user's log while logging is on
  public static void reportError(String what, Exception e)
  {
    String line = new Date() + " " + what + ": " + e;
    log(MainFrame.logFileName, line);
    // userLogFileName stays empty until MainFrame.refresh reads it from the settings, so before
    // then only the program's log gets the line.
    if (Settings.getBoolean("log") && !MainFrame.userLogFileName.isEmpty()) {
      log(MainFrame.userLogFileName, line);
    }
  }
  
  private static void log(String fileName, String line)
  {
    // Reopened in append mode for each line, so earlier entries stay and no writer is held between
    // calls.
    try (PrintWriter writer = new PrintWriter(new FileWriter(fileName, true)))
    {
      writer.println(line);
    }
    catch (IOException e)
    {
      // A log that cannot be written still leaves the line on standard error.
      System.err.println(line);
    }
  }
  
  // shows the program's log in a window
  public static void openLog()
  {
    String text;
    try
    {
      text = new String(Files.readAllBytes(Paths.get(MainFrame.logFileName)));
    }
    catch (IOException e)
    {
      // A missing or unreadable log shows as an empty window rather than an error.
      text = "";
    }
    final Frame window = new Frame(MainFrame.logFileName);
    TextArea area = new TextArea(text, 20, 80);
    area.setEditable(false);
    window.add("Center", area);
    window.addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent event)
      {
        window.dispose();
      }
    });
    // Keeps the log window usable while an application-modal dialog, such as the message box, is
    // open.
    window.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
    window.pack();
    window.setVisible(true);
  }
  
  public static String itemName(int index)
  {
    return ITEM_NAMES[index];
  }
}
