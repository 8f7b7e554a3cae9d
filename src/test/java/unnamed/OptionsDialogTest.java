/*
 * Each test writes a settings file, builds a MainFrame on the event thread through start, and
 * opens the frame's options dialog from its menu item. type, toggle and pick set a field and send
 * the event a peer would send. OK, Cancel or the window's close event then ends the dialog, and
 * saved reads the settings file back as Properties. open appends a "#mark" line, so lastLine shows
 * whether a save rewrote the file. Message boxes are answered through answer, and the helpers
 * queue work and then wait with flush or await.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

// Drives the Options dialog from the program's menu; every file it touches lies in a temporary folder.
@Timeout(60)
class OptionsDialogTest
{
  @TempDir Path dir;
  /**
   * Volatile because the event thread assigns it while await polls it from the test thread.
   */
  volatile MainFrame frame;
  OptionsDialog d;

  @BeforeEach
  void files()
  {
    // Must run first, because settings() writes to the path set here.
    MainFrameTest.files(dir);
  }

  @AfterEach
  void close()
  {
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }

  @Test
  void okSavesCancelKeepsAndClosingAsks() throws Exception
  {
    // After OK, the test expects the typed host, the ticked option and the untouched timeout of 45
    // to be saved.
    settings("host=mail.test", "proxy=true", "timeout=45");
    start();
    open();
    assertEquals("mail.test", d.hostField.getText());
    assertEquals("45", d.timeoutField.getText());
    assertTrue(d.proxyCheck.getState());
    type(d.hostField, "smtp.test");
    toggle(d.optionTwoCheck, true);
    ok();
    assertEquals("smtp.test", saved("host"));
    assertEquals("true", saved("optionTwo"));
    assertEquals("45", saved("timeout"));
    open();
    assertEquals("smtp.test", d.hostField.getText());
    assertTrue(d.optionTwoCheck.getState());
    type(d.hostField, "cancelled");
    click(d.cancelButton);
    await(() -> !d.isShowing());
    // Cancel leaves the mark as the last line, so nothing was saved.
    assertEquals("#mark", lastLine());

    open();
    type(d.hostField, "closed");
    // Closing with an unsaved change asks first: 0 (Cancel) keeps the dialog open, -1 (No) closes
    // without saving, and 1 (Yes) saves.
    closeWindow();
    answer(0);
    flush();
    assertTrue(d.isShowing());
    closeWindow();
    answer(-1);
    await(() -> !d.isShowing());
    assertEquals("#mark", lastLine());
    open();
    assertEquals("smtp.test", d.hostField.getText());
    type(d.hostField, "kept");
    closeWindow();
    answer(1);
    await(() -> !d.isShowing());
    assertEquals("kept", saved("host"));

    // Disposes every window, so the next start builds a new frame that reads the settings from the
    // file.
    close();
    start();
    open();
    assertEquals("kept", d.hostField.getText());
    assertTrue(d.optionTwoCheck.getState());
  }

  @Test
  void checkBoxesEnableFieldsAndChoicesListFieldsAndTasks() throws Exception
  {
    history();
    // With auth on at startup, the auth fields start enabled, while the proxy and log fields start
    // disabled.
    settings("auth=true");
    start();
    open();
    assertFalse(d.proxyHostField.isEnabled());
    toggle(d.proxyCheck, true);
    assertTrue(d.proxyHostField.isEnabled() && d.proxyPortField.isEnabled() && d.proxyHostLabel.isEnabled());
    assertTrue(d.authUserField.isEnabled());
    toggle(d.authCheck, false);
    assertFalse(d.authUserField.isEnabled() || d.authPassField.isEnabled() || d.authDomainField.isEnabled());
    assertFalse(d.logPathField.isEnabled());
    toggle(d.logCheck, true);
    assertTrue(d.logPathField.isEnabled() && d.logPathLabel.isEnabled());

    // Each choice starts with an empty item and four headings wrapped in the quote character, then
    // lists each task from the history once; Alpha appears twice there.
    List<String> expected = List.of("", "\"Date\"", "\"Task\"", "\"Pages\"", "\"Count\"", "Alpha", "Beta");
    assertEquals(expected, items(d.choiceA));
    assertEquals(expected, items(d.choiceB));
    type(d.filterFieldA, "a");
    type(d.filterFieldB, "b");
    pick(d.choiceA, 5);
    pick(d.choiceB, 2);
    assertEquals("a", d.filterFieldA.getText());
    // Picking the empty item clears only the filter field paired with that choice.
    pick(d.choiceA, 0);
    assertEquals("", d.filterFieldA.getText());
    assertEquals("b", d.filterFieldB.getText());
    pick(d.choiceB, 0);
    assertEquals("", d.filterFieldB.getText());
  }

  @Test
  void trialTurnsBackServerCountAndSecondListMode() throws Exception
  {
    settings("listMode=false", "count=4", "server=true");
    // Not through start, whose await would wait for a frame that cannot exist until these three
    // notices are answered.
    EventQueue.invokeLater(() -> this.frame = new MainFrame());
    for (int notice = 0; notice < 3; notice++) {
      answer(1);
    }
    await(() -> this.frame != null);
    // The test expects startup to save listMode true, count 1 and server off.
    assertEquals("true", saved("listMode"));
    assertEquals("1", saved("count"));
    assertEquals("false", saved("server"));

    open();
    // Each change the trial does not allow brings up a notice; after Yes, the change is undone.
    toggle(d.enableServerCheck, true);
    answer(1);
    flush();
    assertFalse(d.enableServerCheck.getState());
    type(d.filterField, "3");
    answer(1);
    flush();
    assertEquals("", d.filterField.getText());
    toggle(d.listCheckB, true);
    answer(1);
    flush();
    assertTrue(d.listCheckA.getState());
    assertFalse(d.listCheckB.getState());
    assertFalse(frame.prompt.isShowing());
    // The ticked list box stays ticked when it is unticked.
    toggle(d.listCheckA, false);
    assertTrue(d.listCheckA.getState());
    ok();
    assertEquals("true", saved("listMode"));
  }

  @Test
  void supportArchiveHoldsTheFilesThatExist() throws Exception
  {
    history();
    // The output folder ends with a separator, and the user log points into the folder, so both
    // files can go into the archive.
    settings("log=true", "outputDir=" + dir + "/", "outputFile=out.txt");
    Files.writeString(dir.resolve("out.txt"), "output");
    Files.writeString(dir.resolve("user.log"), "user's log");
    Files.writeString(Path.of(MainFrame.logFileName), "program's log");
    // The history bytes are kept to show that archiving leaves the history file as it was.
    byte[] history = Files.readAllBytes(Path.of(History.fileName));
    start();
    open();
    click(d.supportZipButton);
    await(() -> prompt().isShowing());
    assertEquals(dir.toString(), frame.prompt.detailLabel.getText());
    answer(1);

    List<String> names = new ArrayList<>();
    String daily = null;
    try (ZipInputStream zip = new ZipInputStream(new FileInputStream(OptionsDialog.zipFile)))
    {
      for (ZipEntry entry; (entry = zip.getNextEntry()) != null; )
      {
        names.add(entry.getName());
        if (entry.getName().equals(OptionsDialog.dailyFile)) {
          daily = new String(zip.readAllBytes());
        }
      }
    }
    // The order expected: settings, output, history, daily, monthly, program log, user log.
    assertEquals(List.of(Settings.fileName, file("out.txt"), History.fileName, OptionsDialog.dailyFile,
      OptionsDialog.monthlyFile, MainFrame.logFileName, file("user.log")), names);
    // Alpha has two runs with 3+1 pages and 2+1 counts, giving 2, 4, 3; Beta has one run, giving
    // 1, 1, 1. Removing carriage returns lets either line ending pass.
    assertEquals("2026-01-02\t2\t4\t3\n2026-01-03\t1\t1\t1\n", daily.replace("\r", ""));
    // The daily and monthly files made for the archive are deleted afterwards, and the runs and
    // the modified flag stay unchanged.
    assertFalse(Files.exists(Path.of(OptionsDialog.dailyFile)) || Files.exists(Path.of(OptionsDialog.monthlyFile)));
    assertArrayEquals(history, Files.readAllBytes(Path.of(History.fileName)));
    assertEquals(3, frame.data.runs.size());
    assertFalse(frame.historyModified);
  }

  @Test
  void markerFileAndTimestampButton() throws Exception
  {
    settings();
    start();
    assertTrue(Files.exists(Path.of(OptionsDialog.markerFile)));
    open();
    Path stamp = Path.of(OptionsDialog.stampFile);
    click(d.timestampButton);
    // With no stamp file yet, the button writes one line without asking.
    await(() -> Files.exists(stamp));
    flush();
    assertFalse(frame.prompt.isShowing());
    assertEquals(1, Files.readAllLines(stamp).size());
    // Once the file exists, the button asks: No keeps the old text, and Yes writes one new line
    // ending in the current year.
    Files.writeString(stamp, "old\n");
    click(d.timestampButton);
    answer(-1);
    flush();
    assertEquals("old\n", Files.readString(stamp));
    click(d.timestampButton);
    answer(1);
    flush();
    List<String> lines = Files.readAllLines(stamp);
    assertEquals(1, lines.size());
    assertTrue(lines.get(0).endsWith(String.valueOf(java.time.Year.now())), lines.get(0));
  }

  @Test
  void logButtonAndLogPathEnterShowTheProgramsLog() throws Exception
  {
    Files.writeString(Path.of(MainFrame.logFileName), "a logged line\n");
    settings("log=true");
    start();
    open();
    // The button and the log path field must each open a Frame titled with the program log's path,
    // whose first component holds the log text.
    for (Component source : new Component[] { d.openLogButton, d.logPathField })
    {
      click(source);
      await(() -> logWindow() != null);
      Frame window = logWindow();
      assertTrue(((TextArea)window.getComponent(0)).getText().contains("a logged line"));
      // its close box, while the modal Options dialog is open
      Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      await(() -> logWindow() == null);
    }
  }

  // hasChanges notices each kind of field; OK stores nothing when nothing changed
  @Test
  void okStoresOnlyChangesOfEachKindOfField() throws Exception
  {
    settings();
    start();
    open();
    // OK with no change leaves the mark, so nothing was written.
    ok();
    assertEquals("#mark", lastLine());
    open();
    type(d.hostField, "changed");
    ok();
    assertEquals("changed", saved("host"));
    open();
    toggle(d.filterCheckC, true);
    ok();
    assertEquals("true", saved("filterC"));
    open();
    toggle(d.optionOneCheck, true);
    ok();
    assertEquals("true", saved("optionOne"));
    open();
    pick(d.choiceA, 2);
    ok();
    assertEquals("\"Task\"", saved("choiceA"));
    open();
    // The third separator box saves an empty separator, and the first saves a single space.
    toggle(d.radioCheckC, true);
    ok();
    assertEquals("", saved("separator"));
    open();
    toggle(d.radioCheckA, true);
    ok();
    assertEquals(" ", saved("separator"));
    open();
    type(d.quoteField, "'");
    ok();
    assertEquals("'", saved("quote"));
  }

  // one separator is ticked at a time: the saved one after a restart, and again after a Cancel
  @Test
  void savedSeparatorComesBackAlone() throws Exception
  {
    settings();
    start();
    open();
    // Each OK here changes the separator, while the last OK changes nothing and leaves the mark.
    toggle(d.radioCheckA, true);
    ok();
    close();
    start();
    open();
    assertTrue(d.radioCheckA.getState());
    assertFalse(d.radioCheckB.getState() || d.radioCheckC.getState());
    toggle(d.radioCheckC, true);
    click(d.cancelButton);
    await(() -> !d.isShowing());
    open();
    assertTrue(d.radioCheckA.getState());
    assertFalse(d.radioCheckC.getState());
    ok();
    assertEquals("#mark", lastLine());
    assertEquals(" ", saved("separator"));
  }

  // applyDefaults puts back numbers below their minimum or unreadable; an empty quote field stores the guard character
  @Test
  void defaultsMinimumsAndEmptyQuoteField() throws Exception
  {
    // Every key here, except the quote, holds a value below its minimum, a negative one, an
    // unreadable one or an empty one; timeoutUnit is absent.
    settings("timeout=0", "port=-3", "delay=soon", "limit=", "number=0", "quote='");
    start();
    // The test expects startup to save 1, 0, 0.0, 5 and 1 for these keys, and 72 for the missing
    // timeoutUnit.
    assertEquals("1", saved("timeout"));
    assertEquals("0", saved("port"));
    assertEquals("0.0", saved("delay"));
    assertEquals("5", saved("limit"));
    assertEquals("1", saved("number"));
    assertEquals("72", saved("timeoutUnit"));
    open();
    // The saved single quote wraps the headings.
    assertEquals("'Date'", d.choiceA.getItem(1));
    type(d.quoteField, "");
    ok();
    // An empty quote field is saved as a double quote, and the headings use it again.
    assertEquals("\"", saved("quote"));
    open();
    assertEquals("\"Date\"", d.choiceA.getItem(1));
  }

  @Test
  void failedArchiveShowsTheErrorNotice() throws Exception
  {
    // Set after files(), to a folder that does not exist, so writing the archive fails.
    OptionsDialog.zipFile = file("missing/support.zip");
    settings();
    start();
    open();
    click(d.supportZipButton);
    await(() -> prompt().isShowing());
    // The failure notice has an empty detail; once it is answered, no archive exists and the
    // dialog stays open.
    assertEquals("", frame.prompt.detailLabel.getText());
    answer(1);
    assertFalse(Files.exists(Path.of(OptionsDialog.zipFile)));
    assertTrue(d.isShowing());
  }

  String file(String name)
  {
    return this.dir.resolve(name).toString();
  }

  void settings(String... lines) throws Exception
  {
    List<String> all = new ArrayList<>(Arrays.asList(lines));
    // The user log path is added to every settings file, so it lies in the temporary folder.
    all.add("logFile=" + file("user.log"));
    Files.write(Path.of(Settings.fileName), all);
  }

  void history() throws Exception
  {
    Files.writeString(Path.of(History.fileName), "2026-01-02\tAlpha\t3\t2\n2026-01-03\tBeta\t1\t1\n2026-01-02\tAlpha\t1\t1\n");
  }

  void start() throws Exception
  {
    // Cleared so that await waits for the new frame, not the one from before a close().
    this.frame = null;
    EventQueue.invokeLater(() -> this.frame = new MainFrame());
    await(() -> this.frame != null);
    this.d = this.frame.options;
  }

  MessageBox prompt()
  {
    // Read through the static MainFrame.frame, so it works while this.frame is still unset, as
    // when the trial notices are answered during construction.
    return MainFrame.frame.prompt;
  }

  void open() throws Exception
  {
    this.d = this.frame.options;
    MenuItem item = this.frame.optionsMenuItem;
    EventQueue.invokeLater(() -> item.dispatchEvent(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, "")));
    await(this.d::isShowing);
    // marks the settings file: a save rewrites it without the mark
    Files.writeString(Path.of(Settings.fileName), "#mark\n", java.nio.file.StandardOpenOption.APPEND);
  }

  void ok() throws Exception
  {
    click(this.d.okButton);
    await(() -> !this.d.isShowing());
  }

  void closeWindow()
  {
    // Dispatched straight to the dialog, as its close box would.
    EventQueue.invokeLater(() -> this.d.dispatchEvent(new WindowEvent(this.d, WindowEvent.WINDOW_CLOSING)));
  }

  static void click(Component source)
  {
    EventQueue.invokeLater(() -> source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
  }

  static void type(TextField field, String text) throws Exception
  {
    // flush makes sure the text is in place before the next step.
    EventQueue.invokeLater(() -> field.setText(text));
    flush();
  }

  static void toggle(Checkbox box, boolean state) throws Exception
  {
    EventQueue.invokeLater(() -> {
      // setState fires no ItemEvent itself, so the dialog's listener runs only through the event
      // dispatched below.
      box.setState(state);
      // as the box's peer: no event when it keeps its state (the ticked box of a group)
      if (box.getState() == state) {
        box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
      }
    });
    flush();
  }

  static void pick(Choice choice, int index) throws Exception
  {
    EventQueue.invokeLater(() -> {
      // select fires no ItemEvent either, so one carrying the chosen item's text is dispatched.
      choice.select(index);
      choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getItem(index), ItemEvent.SELECTED));
    });
    flush();
  }

  // answers the message box once it shows: 1 yes (OK), -1 no, 0 cancel
  void answer(int button) throws Exception
  {
    await(() -> prompt().isShowing());
    MessageBox box = prompt();
    // Yes for 1, No for -1, Cancel for 0.
    Component source = button > 0 ? box.yesButton : button < 0 ? box.noButton : box.cancelButton;
    // invokeAndWait makes sure the button's handler has run before the method returns.
    EventQueue.invokeAndWait(() -> source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
  }

  static List<String> items(Choice choice)
  {
    List<String> items = new ArrayList<>();
    for (int i = 0; i < choice.getItemCount(); i++) {
      items.add(choice.getItem(i));
    }
    return items;
  }

  static Frame logWindow()
  {
    for (Frame frame : Frame.getFrames()) {
      // The log window is recognised by its title, which equals the program log's path.
      if (frame.isShowing() && frame.getTitle().equals(MainFrame.logFileName)) {
        return frame;
      }
    }
    return null;
  }

  String saved(String key) throws Exception
  {
    Properties values = new Properties();
    try (FileInputStream input = new FileInputStream(Settings.fileName))
    {
      // Properties skips lines that start with #, so the mark does not change any value; a missing
      // key returns null.
      values.load(input);
    }
    return values.getProperty(key);
  }

  String lastLine() throws Exception
  {
    List<String> lines = Files.readAllLines(Path.of(Settings.fileName));
    // Throws on an empty file.
    return lines.get(lines.size() - 1);
  }

  // waits until the events queued so far have run
  static void flush() throws Exception
  {
    Thread.sleep(50);
    EventQueue.invokeAndWait(() -> {});
  }

  static void await(BooleanSupplier condition) throws Exception
  {
    // Polls every 20 ms and fails with "timed out" after 500 tries, about 10 seconds.
    for (int i = 0; !condition.getAsBoolean(); i++)
    {
      assertTrue(i < 500, "timed out");
      Thread.sleep(20);
    }
  }
}
