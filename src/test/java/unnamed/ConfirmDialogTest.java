/*
 * Drives a ConfirmDialog opened from the main frame's task menu item, using the window and click
 * helpers statically imported from MainFrameTest. Clicks are queued on the event thread, so each
 * step polls with showing or until before it asserts. One test starts the task, restarts it
 * through a message box answered Cancel or Yes, and counts " Link " lines in the program log. The
 * other builds the dialog at stages 0 to 4 and in its disabled form.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;
import static unnamed.MainFrameTest.*;

import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class ConfirmDialogTest {
  /**
   * JUnit gives each test a fresh folder, and files points every program file into it.
   */
  @TempDir
  Path dir;

  @BeforeEach
  void files() throws Exception {
    MainFrameTest.files(dir);
    // A single run in the history, so after one more run is added in the test, runList is expected
    // to hold two.
    Files.writeString(Path.of(History.fileName), "2026-12-01\tReport\t12\t3\n");
  }

  @AfterEach
  void close() throws Exception {
    // Every window is disposed, so that showing() in the next test cannot find a dialog left open
    // by this one.
    EventQueue.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
  }

  static void until(BooleanSupplier done) throws Exception {
    // Polls up to 200 times, 50 ms apart (about 10 seconds). The empty invokeAndWait then lets
    // queued events run before the final check.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) Thread.sleep(50);
    EventQueue.invokeAndWait(() -> {});
    assertTrue(done.getAsBoolean());
  }

  // presses the first button; a running task asks first, answered by the given button of the message box
  static void restart(ConfirmDialog dialog, Button answer) throws Exception {
    click(dialog.firstButton);
    MessageBox box = showing(MessageBox.class);
    click(answer);
    // Waiting for the box to close makes sure the answer's effects have run before the caller
    // asserts.
    until(() -> !box.isShowing());
  }

  @Test
  void restartsTheTaskAndHandsOnTheHelpAddress() throws Exception {
    MainFrame frame = start();
    TaskWindow task = frame.task;
    // The first group item is selected before the menu click; until the task starts, the name
    // label is still empty.
    frame.groupView.itemList.select(0);
    click(frame.taskMenuItem);
    ConfirmDialog dialog = showing(ConfirmDialog.class);
    assertEquals("", dialog.nameLabel.getText());

    // Adds a second run straight to the data; runList is expected to show both once the task
    // starts.
    frame.data.runs.add(new String[] { "2026-12-02", "Report", "5", "1" });
    click(dialog.firstButton);
    until(task::isShowing);
    assertFalse(frame.prompt.isShowing());
    assertTrue(task.isFirstStage());
    assertEquals("Report", dialog.nameLabel.getText());
    assertEquals("0", dialog.pageLabel.getText());
    assertEquals(2, frame.runList.getItemCount());

    // Page and stage are set by hand, so the restarts below can be seen: Cancel keeps page 5 and
    // the third stage, while Yes returns to page 0 and the first stage.
    task.page = 5;
    task.stage = 3;
    restart(dialog, frame.prompt.cancelButton);
    assertEquals(5, task.page);
    assertTrue(task.isThirdStage());
    restart(dialog, frame.prompt.yesButton);
    assertEquals(0, task.page);
    assertTrue(task.isFirstStage());

    click(dialog.secondButton);
    for (Component c : new Component[] { dialog.mapCanvas, dialog.statusLabel })
      EventQueue.invokeLater(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
    Path log = Path.of(MainFrame.logFileName);
    until(() -> {
      try {
        // Reading throws while the log does not exist yet, which counts as not done.
        return Files.readAllLines(log).stream().filter(l -> l.contains(" Link ")).count() == 3;
      } catch (Exception e) {
        return false;
      }
    });
    closes(dialog, dialog.thirdButton);
  }

  @Test
  void headingPerStageAndDisabledDialog() throws Exception {
    MainFrame frame = start();
    TaskWindow task = frame.task;
    task.name = "Invoice";
    task.count = 4;
    // Builds a dialog at each stage: at stage 0 the name and count labels are empty, at every
    // later stage they show Invoice and 4, and the heading stays empty throughout.
    for (int stage = 0; stage <= 4; stage++) {
      task.stage = stage;
      ConfirmDialog dialog = new ConfirmDialog(frame, true, task);
      String shown = stage == 0 ? "" : "Invoice";
      assertEquals(shown, dialog.nameLabel.getText(), "stage " + stage);
      assertEquals(stage == 0 ? "" : "4", dialog.countLabel.getText());
      assertEquals("", dialog.headingLabel.getText());
      dialog.dispose();
    }
    // With false, the dialog shows only its second and third buttons.
    ConfirmDialog disabled = new ConfirmDialog(frame, false, task);
    EventQueue.invokeAndWait(() -> disabled.setVisible(true));
    assertTrue(disabled.isShowing());
    assertFalse(disabled.firstButton.isVisible());
    assertTrue(disabled.secondButton.isVisible() && disabled.thirdButton.isVisible());
  }
}
