/*
 * Starts the program's MainFrame against files in a temporary folder. It checks startup, the
 * dialogs its menu items open, the trial notices, reading of settings, MessageBox answers, history
 * totals and error logging. Its static helpers files, click, showing, closes and start are shared
 * with the other test classes in the package. Clicks are queued on the event thread, so showing
 * and closes poll for up to about 10 seconds before failing.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class MainFrameTest {
  @TempDir
  Path dir;

  // points every file the program writes at the folder
  static void files(Path dir) {
    Settings.fileName = dir.resolve("settings.properties").toString();
    History.fileName = dir.resolve("history.txt").toString();
    MainFrame.logFileName = dir.resolve("mainframe.log").toString();
    OptionsDialog.markerFile = dir.resolve("marker.txt").toString();
    OptionsDialog.stampFile = dir.resolve("timestamp.txt").toString();
    OptionsDialog.zipFile = dir.resolve("support.zip").toString();
    OptionsDialog.dailyFile = dir.resolve("daily.txt").toString();
    OptionsDialog.monthlyFile = dir.resolve("monthly.txt").toString();
  }

  @BeforeEach
  void files() throws Exception {
    files(dir);
    // Four lines, one of them not tab-separated. The startup test expects the groups Report and
    // Invoice and three runs, so the broken line must be skipped.
    Files.writeString(Path.of(History.fileName),
        "2026-11-30\tReport\t7\t2\n2026-12-01\tReport\t12\t3\nbroken line\n2026-12-01\tInvoice\t4\t1\n");
  }

  @AfterEach
  void close() throws Exception {
    EventQueue.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
  }

  static void click(Object source) {
    // The event is built on the caller's thread and dispatched later on the event thread, so the
    // method returns before it is handled.
    ActionEvent event = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "");
    EventQueue.invokeLater(() -> {
      // A MenuItem is a MenuComponent and not a Component, hence the two dispatch paths.
      if (source instanceof MenuComponent) ((MenuComponent) source).dispatchEvent(event);
      else ((Component) source).dispatchEvent(event);
    });
  }

  static <T extends Window> T showing(Class<T> type) throws InterruptedException {
    // Sleeps 50 ms after each scan of all windows and returns the first showing window of the
    // type; it gives up after 200 scans.
    for (int i = 0; i < 200; i++, Thread.sleep(50))
      for (Window window : Window.getWindows())
        if (type.isInstance(window) && window.isShowing()) return type.cast(window);
    throw new AssertionError(type.getSimpleName() + " not shown");
  }

  static void closes(Window window, Button cancel) throws InterruptedException {
    click(cancel);
    for (int i = 0; i < 200 && window.isShowing(); i++) Thread.sleep(50);
    assertFalse(window.isShowing());
  }

  static MainFrame start() throws Exception {
    // The frame is built and shown on the event thread; get blocks until then and rethrows a
    // constructor failure as an ExecutionException.
    FutureTask<MainFrame> task = new FutureTask<>(() -> {
      MainFrame frame = new MainFrame();
      frame.setVisible(true);
      return frame;
    });
    EventQueue.invokeLater(task);
    return task.get();
  }

  @Test
  void startsAndOpensEachDialog() throws Exception {
    MainFrame frame = start();
    assertTrue(frame.isShowing());
    assertEquals(List.of("Report", "Invoice"), Arrays.asList(frame.groupView.itemList.getItems()));
    assertEquals(3, frame.runList.getItemCount());
    assertTrue(Files.exists(Path.of(Settings.fileName)));

    click(frame.optionsMenuItem);
    closes(showing(OptionsDialog.class), frame.options.cancelButton);
    click(frame.fontMenuItem);
    FontSettingsDialog font = showing(FontSettingsDialog.class);
    closes(font, font.cancelButton);
    frame.groupView.itemList.select(1);
    click(frame.taskMenuItem);
    ConfirmDialog confirm = showing(ConfirmDialog.class);
    assertSame(frame.task, confirm.state);
    assertEquals("Invoice", frame.task.name);
    closes(confirm, confirm.thirdButton);
  }

  @Test
  void trialLimitsAndMessageBox() throws Exception {
    // With these settings the constructor shows two message boxes. start blocks until the
    // constructor returns, so it runs on another thread while this thread answers both.
    Files.writeString(Path.of(Settings.fileName), "listMode=false\ncount=3\n");
    FutureTask<MainFrame> started = new FutureTask<>(MainFrameTest::start);
    new Thread(started).start();
    for (int notice = 0; notice < 2; notice++) {
      Button yes = showing(MessageBox.class).yesButton;
      // invokeAndWait handles each answer before the next box is looked for.
      EventQueue.invokeAndWait(() -> yes.dispatchEvent(new ActionEvent(yes, ActionEvent.ACTION_PERFORMED, "")));
    }
    MainFrame frame = started.get();
    // Reloads the settings the frame wrote. The test then expects listMode true, count 1, "" and
    // false for a missing key, and a NumberFormatException from getInt on quote.
    Settings.load();
    assertTrue(Settings.getBoolean("listMode"));
    assertEquals(1, Settings.getInt("count"));
    assertEquals("", Settings.getString("missing"));
    assertFalse(Settings.getBoolean("missing"));
    assertThrows(NumberFormatException.class, () -> Settings.getInt("quote"));
    assertTrue(new License().isTrial());

    int[] answers = new int[3];
    Button[] buttons = { frame.prompt.yesButton, frame.prompt.noButton, frame.prompt.cancelButton };
    for (int i = 0; i < 3; i++) {
      // confirm runs on the event thread and returns once a button is pressed; Yes, No and Cancel
      // map to 1, -1 and 0.
      FutureTask<Integer> asked = new FutureTask<>(() -> frame.prompt.confirm("t", "m"));
      EventQueue.invokeLater(asked);
      showing(MessageBox.class);
      click(buttons[i]);
      answers[i] = asked.get();
    }
    assertArrayEquals(new int[] { 1, -1, 0 }, answers);
  }

  @Test
  void historyTotalsAndSnapshot() throws Exception {
    MainFrame frame = start();
    Path daily = dir.resolve("daily.txt");
    Path monthly = dir.resolve("monthly.txt");
    DataSnapshot snapshot = new DataSnapshot();
    // Captures the runs, clears them and restores them, so the exports below show the restore put
    // them back.
    snapshot.capture(frame.data);
    frame.data.runs.clear();
    frame.data.restore(snapshot);
    DailyStats.export(daily.toString());
    MonthlyStats.export(monthly.toString());
    // The broken line is left out. The later day has Report (12, 3) and Invoice (4, 1), so it
    // shows 2 runs, 16 and 4; each month holds one day, so the monthly totals match.
    assertEquals(List.of("2026-11-30\t1\t7\t2", "2026-12-01\t2\t16\t4"), Files.readAllLines(daily));
    assertEquals(List.of("2026-11\t1\t7\t2", "2026-12\t2\t16\t4"), Files.readAllLines(monthly));
    // reportError appends the message, a colon and the exception's text to the program log.
    AppUtil.reportError("what", new java.io.IOException("lost"));
    assertTrue(Files.readString(Path.of(MainFrame.logFileName)).contains("what: java.io.IOException: lost"));
  }
}
