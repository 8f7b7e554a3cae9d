package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import core.data.FontSettings;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class FontSettingsDialogTest {
  Frame frame = new Frame();
  FontSettings fs = new FontSettings();

  @AfterEach
  void close() {
    frame.dispose();
  }

  // opens the dialog as the program does, the user edits it, then clicks OK (0), Cancel (1) or closes it (2)
  void open(String text, String number, String font, int how) throws Exception {
    FontSettingsDialog d = new FontSettingsDialog(frame, "t", true, fs);
    d.loadSettings();
    // Shown through invokeLater, since a modal setVisible blocks until the dialog hides.
    EventQueue.invokeLater(() -> d.setVisible(true));
    while (!d.isShowing()) Thread.sleep(20);
    // Edits and the closing click run as one step on the event thread.
    EventQueue.invokeAndWait(() -> {
      d.row1Field.setText(text);
      d.row11Field.setText(number);
      d.row7Field.setText(font);
      d.row19Checkbox.setState(!d.row19Checkbox.getState());
      Component c = how == 0 ? d.okButton : how == 1 ? d.cancelButton : d;
      c.dispatchEvent(how == 2 ? new WindowEvent(d, WindowEvent.WINDOW_CLOSING)
          : new ActionEvent(c, ActionEvent.ACTION_PERFORMED, ""));
    });
    while (d.isShowing()) Thread.sleep(20);
  }

  @Test
  void okStoresEveryFieldAndCancelOrClosingKeepsThem() throws Exception {
    fs.setRow1Text("a");
    fs.setRow10Text("ten");
    fs.setRow8Font(new Font("Serif", Font.ITALIC, 9));
    // OK stores the edits; untouched rows keep their values: row10's text, row8's font, 0.0 in
    // row12. Row19 flips from false to true.
    open("b", "2.5", "Any Family,bold,14", 0);
    FontSettingsDialog d = new FontSettingsDialog(frame, "t", true, fs);
    d.loadSettings();
    assertEquals("b", d.row1Field.getText());
    assertEquals("ten", d.row10Field.getText());
    assertEquals("2.5", d.row11Field.getText());
    assertEquals("0.0", d.row12Field.getText());
    assertEquals(new Font("Any Family", Font.BOLD, 14), fs.getRow7Font());
    assertEquals(new Font("Serif", Font.ITALIC, 9), fs.getRow8Font());
    assertTrue(d.row19Checkbox.getState());
    assertFalse(d.row20Checkbox.getState());

    // Cancel and the close box both leave the stored values as OK left them.
    open("c", "3", "X,,8", 1);
    open("c", "3", "X,,8", 2);
    assertEquals("b", fs.getRow1Text());
    assertEquals(2.5, fs.getRow11Value());
    assertEquals(new Font("Any Family", Font.BOLD, 14), fs.getRow7Font());
    assertTrue(fs.isRow19Checked());
  }

  @Test
  void fontsRoundTripInEachStyle() {
    FontSettingsDialog d = new FontSettingsDialog(frame, "t", true, fs);
    // Field format family,style,size; the style words follow Font.PLAIN 0, BOLD 1, ITALIC 2, with
    // plain written empty.
    String[] names = { "", "bold", "italic" };
    for (int style = 0; style < 3; style++) {
      Font f = new Font("Serif", style, 11 + style);
      fs.setRow7Font(f);
      d.loadSettings();
      assertEquals(f.getFamily() + "," + names[style] + "," + (11 + style), d.row7Field.getText());
      d.row8Field.setText("DejaVu Sans," + names[style] + ",20");
      // Saving needs no event; null is passed where the event goes.
      d.saveSettings(null);
      assertEquals(new Font(f.getFamily(), style, 11 + style), fs.getRow7Font());
      assertEquals(new Font("DejaVu Sans", style, 20), fs.getRow8Font());
    }
  }

  @Test
  void okWithAnUnreadableNumberOrFontStoresNothingAndStaysOpen() throws Exception {
    FontSettingsDialog d = new FontSettingsDialog(frame, "t", true, fs);
    d.loadSettings();
    EventQueue.invokeLater(() -> d.setVisible(true));
    while (!d.isShowing()) Thread.sleep(20);
    // An unreadable number, or a font missing style and size, stops the whole save, the row1 edit
    // included, and the dialog stays open.
    for (String[] entry : new String[][] { { "x", "Serif,bold,30" }, { "4", "Serif" } }) {
      EventQueue.invokeAndWait(() -> {
        d.row1Field.setText("changed");
        d.row13Field.setText(entry[0]);
        d.row7Field.setText(entry[1]);
        d.saveSettings(null);
      });
      assertTrue(d.isShowing());
      assertEquals("", fs.getRow1Text());
      assertEquals(0.0, fs.getRow13Value());
      assertEquals(Font.PLAIN, fs.getRow7Font().getStyle());
    }
  }
}
