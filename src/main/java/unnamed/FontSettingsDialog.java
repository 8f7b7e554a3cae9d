/*
 * Builds an AWT dialog that edits a FontSettings object through twenty labeled rows (eighteen text
 * fields and two checkboxes) plus OK and Cancel buttons. The constructor places every component at
 * fixed pixel bounds inside two GridLayout panels and centers the window, and addNotify later
 * grows the window by its frame insets and shifts the children to fit. loadSettings copies values
 * from the settings object into the widgets, turning numbers into text with Double.toString and
 * fonts with fontToString. saveSettings checks the numeric and font fields first and only then
 * writes every widget back, while onCancel and onWindowClosing just hide and dispose the dialog.
 * Most methods read the shared static FlowState.level and take their full path only when it is 0.
 */
package unnamed;

import app.base.common.util.RuntimeFlags;
import core.data.FontSettings;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class FontSettingsDialog
  extends Dialog
{
  /**
   * The object the dialog reads from and writes to; it stays null unless the four-argument
   * constructor supplies it, and while null, loadSettings returns early at level 0 and
   * saveSettings skips every setter.
   */
  FontSettings settings;
  Panel contentPanel;
  Panel gridPanel;
  Panel row1Panel;
  Label row1Label;
  TextField row1Field;
  Panel row2Panel;
  Label row2Label;
  TextField row2Field;
  Panel row3Panel;
  Label row3Label;
  TextField row3Field;
  Panel row4Panel;
  Label row4Label;
  TextField row4Field;
  Panel row5Panel;
  Label row5Label;
  TextField row5Field;
  Panel row6Panel;
  Label row6Label;
  TextField row6Field;
  Panel row7Panel;
  Label row7Label;
  TextField row7Field;
  Panel row8Panel;
  Label row8Label;
  TextField row8Field;
  Panel row9Panel;
  Label row9Label;
  TextField row9Field;
  Panel row10Panel;
  Label row10Label;
  TextField row10Field;
  /**
   * These two bold labels take cells 11 and 12 of the 6 by 2 upper grid, below the ten field rows.
   */
  Label extraLabel1;
  Label extraLabel2;
  Panel gridPanel2;
  Panel row11Panel;
  Label row11Label;
  TextField row11Field;
  Panel row12Panel;
  Label row12Label;
  TextField row12Field;
  Panel row13Panel;
  Label row13Label;
  TextField row13Field;
  Panel row14Panel;
  Label row14Label;
  TextField row14Field;
  Panel row15Panel;
  Label row15Label;
  TextField row15Field;
  Panel row16Panel;
  Label row16Label;
  TextField row16Field;
  Panel row17Panel;
  Label row17Label;
  TextField row17Field;
  Panel row18Panel;
  Label row18Label;
  TextField row18Field;
  Panel row19Panel;
  Label row19Label;
  Checkbox row19Checkbox;
  Panel row20Panel;
  Label row20Label;
  Checkbox row20Checkbox;
  /**
   * The two button panels take the last two of the twelve cells in the 3 by 4 lower grid.
   */
  Panel buttonPanel1;
  Button okButton;
  Panel buttonPanel2;
  Button cancelButton;
  /**
   * Set once addNotify has grown the window and moved its children, so a later addNotify, such as
   * when a disposed dialog is shown again, does not add the insets a second time.
   */
  boolean insetsApplied;
  
  public FontSettingsDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
    this.settings = null;
    this.contentPanel = new Panel();
    this.gridPanel = new Panel();
    this.row1Panel = new Panel();
    this.row1Label = new Label();
    this.row1Field = new TextField();
    this.row2Panel = new Panel();
    this.row2Label = new Label();
    this.row2Field = new TextField();
    this.row3Panel = new Panel();
    this.row3Label = new Label();
    this.row3Field = new TextField();
    this.row4Panel = new Panel();
    this.row4Label = new Label();
    this.row4Field = new TextField();
    this.row5Panel = new Panel();
    this.row5Label = new Label();
    this.row5Field = new TextField();
    this.row6Panel = new Panel();
    this.row6Label = new Label();
    this.row6Field = new TextField();
    this.row7Panel = new Panel();
    this.row7Label = new Label();
    this.row7Field = new TextField();
    this.row8Panel = new Panel();
    this.row8Label = new Label();
    this.row8Field = new TextField();
    this.row9Panel = new Panel();
    this.row9Label = new Label();
    this.row9Field = new TextField();
    this.row10Panel = new Panel();
    this.row10Label = new Label();
    this.row10Field = new TextField();
    this.extraLabel1 = new Label();
    this.extraLabel2 = new Label();
    this.gridPanel2 = new Panel();
    this.row11Panel = new Panel();
    this.row11Label = new Label();
    this.row11Field = new TextField();
    this.row12Panel = new Panel();
    this.row12Label = new Label();
    this.row12Field = new TextField();
    this.row13Panel = new Panel();
    this.row13Label = new Label();
    this.row13Field = new TextField();
    this.row14Panel = new Panel();
    this.row14Label = new Label();
    this.row14Field = new TextField();
    this.row15Panel = new Panel();
    this.row15Label = new Label();
    this.row15Field = new TextField();
    this.row16Panel = new Panel();
    this.row16Label = new Label();
    this.row16Field = new TextField();
    this.row17Panel = new Panel();
    this.row17Label = new Label();
    this.row17Field = new TextField();
    this.row18Panel = new Panel();
    this.row18Label = new Label();
    this.row18Field = new TextField();
    this.row19Panel = new Panel();
    this.row19Label = new Label();
    this.row19Checkbox = new Checkbox();
    this.row20Panel = new Panel();
    this.row20Label = new Label();
    this.row20Checkbox = new Checkbox();
    this.buttonPanel1 = new Panel();
    this.okButton = new Button();
    this.buttonPanel2 = new Panel();
    this.cancelButton = new Button();
    this.insetsApplied = false;
    
    // With a null layout each child keeps the coordinates given by its own setBounds, and
    // addNotify shifts those coordinates once the frame insets are known.
    setLayout(null);
    setSize(627, 487);
    setVisible(false);
    
    this.contentPanel.setLayout(null);
    add(this.contentPanel);
    this.contentPanel.setBounds(0, 0, 624, 492);
    
    // Six rows by two columns with gaps of 20 and 5 pixels; in 580 by 301 each cell is (580 - 20)
    // / 2 = 280 wide and (301 - 5 * 5) / 6 = 46 high, filled left to right, so rows 1 and 2 share
    // the first grid row.
    this.gridPanel.setLayout(new GridLayout(6, 2, 20, 5));
    this.contentPanel.add(this.gridPanel);
    this.gridPanel.setBounds(20, 5, 580, 301);
    
    // Each row panel puts its bold caption in North and its input in Center, so the input takes
    // whatever height of the 46-pixel cell the caption leaves.
    this.row1Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row1Panel);
    this.row1Label.setText(decodeString(""));
    this.row1Panel.add("North", this.row1Label);
    this.row1Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row1Panel.add("Center", this.row1Field);
    
    this.row2Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row2Panel);
    this.row2Label.setText(decodeString(""));
    this.row2Panel.add("North", this.row2Label);
    this.row2Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row2Panel.add("Center", this.row2Field);
    
    this.row3Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row3Panel);
    this.row3Label.setText(decodeString(""));
    this.row3Panel.add("North", this.row3Label);
    this.row3Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row3Panel.add("Center", this.row3Field);
    
    this.row4Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row4Panel);
    this.row4Label.setText(decodeString(""));
    this.row4Panel.add("North", this.row4Label);
    this.row4Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row4Panel.add("Center", this.row4Field);
    
    this.row5Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row5Panel);
    this.row5Label.setText(decodeString(""));
    this.row5Panel.add("North", this.row5Label);
    this.row5Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row5Panel.add("Center", this.row5Field);
    
    this.row6Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row6Panel);
    this.row6Label.setText(decodeString(""));
    this.row6Panel.add("North", this.row6Label);
    this.row6Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row6Panel.add("Center", this.row6Field);
    
    this.row7Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row7Panel);
    this.row7Label.setText(decodeString(""));
    this.row7Panel.add("North", this.row7Label);
    this.row7Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row7Panel.add("Center", this.row7Field);
    
    this.row8Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row8Panel);
    this.row8Label.setText(decodeString(""));
    this.row8Panel.add("North", this.row8Label);
    this.row8Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row8Panel.add("Center", this.row8Field);
    
    this.row9Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row9Panel);
    this.row9Label.setText(decodeString(""));
    this.row9Panel.add("North", this.row9Label);
    this.row9Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row9Panel.add("Center", this.row9Field);
    
    this.row10Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.row10Panel);
    this.row10Label.setText(decodeString(""));
    this.row10Panel.add("North", this.row10Label);
    this.row10Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row10Panel.add("Center", this.row10Field);
    
    this.extraLabel1.setText(decodeString(""));
    this.gridPanel.add(this.extraLabel1);
    this.extraLabel1.setFont(new Font(decodeString(""), Font.BOLD, 12));
    
    this.extraLabel2.setText(decodeString(""));
    this.gridPanel.add(this.extraLabel2);
    this.extraLabel2.setFont(new Font(decodeString(""), Font.BOLD, 12));
    
    // Three rows by four columns: each cell is (580 - 3 * 20) / 4 = 130 wide and (148 - 2 * 5) / 3
    // = 46 high, holding rows 11 to 20 and then the two button panels, twelve cells in all.
    this.gridPanel2.setLayout(new GridLayout(3, 4, 20, 5));
    this.contentPanel.add(this.gridPanel2);
    this.gridPanel2.setBounds(20, 311, 580, 148);
    
    this.row11Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row11Panel);
    this.row11Label.setText(decodeString(""));
    this.row11Panel.add("North", this.row11Label);
    this.row11Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row11Panel.add("Center", this.row11Field);
    
    this.row12Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row12Panel);
    this.row12Label.setText(decodeString(""));
    this.row12Panel.add("North", this.row12Label);
    this.row12Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row12Panel.add("Center", this.row12Field);
    
    this.row13Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row13Panel);
    this.row13Label.setText(decodeString(""));
    this.row13Panel.add("North", this.row13Label);
    this.row13Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row13Panel.add("Center", this.row13Field);
    
    this.row14Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row14Panel);
    this.row14Label.setText(decodeString(""));
    this.row14Panel.add("North", this.row14Label);
    this.row14Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row14Panel.add("Center", this.row14Field);
    
    this.row15Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row15Panel);
    this.row15Label.setText(decodeString(""));
    this.row15Panel.add("North", this.row15Label);
    this.row15Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row15Panel.add("Center", this.row15Field);
    
    this.row16Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row16Panel);
    this.row16Label.setText(decodeString(""));
    this.row16Panel.add("North", this.row16Label);
    this.row16Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row16Panel.add("Center", this.row16Field);
    
    this.row17Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row17Panel);
    this.row17Label.setText(decodeString(""));
    this.row17Panel.add("North", this.row17Label);
    this.row17Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row17Panel.add("Center", this.row17Field);
    
    this.row18Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row18Panel);
    this.row18Label.setText(decodeString(""));
    this.row18Panel.add("North", this.row18Label);
    this.row18Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row18Panel.add("Center", this.row18Field);
    
    this.row19Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row19Panel);
    this.row19Label.setText(decodeString(""));
    this.row19Panel.add("North", this.row19Label);
    this.row19Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    // Row 19 starts checked and row 20 keeps the Checkbox default of unchecked until loadSettings
    // overwrites both.
    this.row19Checkbox.setState(true);
    this.row19Panel.add("Center", this.row19Checkbox);
    this.row19Checkbox.setFont(new Font(decodeString(""), Font.BOLD, 12));
    
    this.row20Panel.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.row20Panel);
    this.row20Label.setText(decodeString(""));
    this.row20Panel.add("North", this.row20Label);
    this.row20Label.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.row20Panel.add("Center", this.row20Checkbox);
    this.row20Checkbox.setFont(new Font(decodeString(""), Font.BOLD, 12));
    
    this.buttonPanel1.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.buttonPanel1);
    this.okButton.setLabel(decodeString(""));
    this.buttonPanel1.add("Center", this.okButton);
    
    this.buttonPanel2.setLayout(new BorderLayout(0, 0));
    this.gridPanel2.add(this.buttonPanel2);
    this.cancelButton.setLabel(decodeString(""));
    this.buttonPanel2.add("Center", this.cancelButton);
    
    setTitle(decodeString(""));
    // Both buttons share one ButtonActionListener built around this dialog, and the window
    // listener is built around it in the same way.
    addWindowListener(new WindowCloseListener(this));
    ButtonActionListener buttonListener = new ButtonActionListener(this);
    this.okButton.addActionListener(buttonListener);
    this.cancelButton.addActionListener(buttonListener);
    
    // Centering uses the size set above, before addNotify adds the insets: on a 1920 by 1080
    // screen the location is (1920 - 627) / 2 = 646 and (1080 - 487) / 2 = 296.
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Rectangle bounds = getBounds();
    setLocation((screenSize.width - bounds.width) / 2, (screenSize.height - bounds.height) / 2);
    // When RuntimeFlags.mode is nonzero, each new dialog raises the static FlowState.level, which
    // addNotify, setVisible and the load, save and font helpers compare with 0 to choose their
    // path.
    if (RuntimeFlags.mode != 0) {
      FlowState.level += 1;
    }
  }
  
  /**
   * Runs the full layout of the two-argument constructor first, then replaces its title and stores
   * the settings that loadSettings and saveSettings work on.
   */
  public FontSettingsDialog(Frame owner, String title, boolean modal, FontSettings settings)
  {
    this(owner, modal);
    setTitle(title);this.settings = settings;
  }
  
  /**
   * The native peer is created first because getInsets reports the frame border only once a peer
   * exists. At level 0 the size grows by the insets: 627 by 487 with insets left 8, right 8, top
   * 31 and bottom 8 becomes 643 by 526. Each child then moves by (left, top), so contentPanel at
   * (0, 0) lands at (8, 31) and the null-layout coordinates sit inside the border.
   */
  public void addNotify()
  {
    int level = FlowState.level;super.addNotify();
    if (level == 0)
    {
      // Returning before the resize keeps repeated addNotify calls from changing the size or
      // positions again.
      if (this.insetsApplied) {
        return;
      }
      Dimension size = getSize();
      Insets insets = getInsets();
      setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
    }
    
    // shift every child by the frame insets
    Component[] components = getComponents();
    for (int j = 0; j < components.length; j++)
    {
      Point location = components[j].getLocation();
      location.translate(getInsets().left, getInsets().top);
      components[j].setLocation(location);
      if (level != 0) {
        return;
      }
    }
    // Recorded only after the loop has moved every child.
    this.insetsApplied = true;
  }
  
  /**
   * A show request calls super.setVisible(true) and returns at level 0; otherwise, and for every
   * hide request, the dialog ends hidden. The constructor's setVisible(false) also passes through
   * here.
   */
  public void setVisible(boolean visible)
  {
    if (visible)
    {
      super.setVisible(true);
      if (FlowState.level == 0) {
        return;
      }
    }
    super.setVisible(false);
  }
  
  /**
   * Call this after the four-argument constructor and before showing, because at level 0 it
   * returns without change when settings is null. Numbers become text via Double.toString, so 12
   * shows as 12.0, and fonts become text via fontToString in the form parseFont reads back on
   * save.
   */
  public void loadSettings()
  {
    int level = FlowState.level;
    if (level == 0)
    {
      if (this.settings == null) {
        return;
      }
      this.row19Checkbox.setState(this.settings.isRow19Checked());
      this.row20Checkbox.setState(this.settings.isRow20Checked());
      this.row9Field.setText(this.settings.getRow9Text());
      this.row10Field.setText(this.settings.getRow10Text());
      this.row1Field.setText(this.settings.getRow1Text());
      this.row3Field.setText(this.settings.getRow3Text());
      this.row5Field.setText(this.settings.getRow5Text());
      this.row2Field.setText(this.settings.getRow2Text());
      this.row4Field.setText(this.settings.getRow4Text());
      this.row6Field.setText(this.settings.getRow6Text());
      this.row17Field.setText(Double.toString(this.settings.getRow17Value()));
      this.row18Field.setText(Double.toString(this.settings.getRow18Value()));
      this.row11Field.setText(Double.toString(this.settings.getRow11Value()));
      this.row12Field.setText(Double.toString(this.settings.getRow12Value()));
      this.row13Field.setText(Double.toString(this.settings.getRow13Value()));
      this.row14Field.setText(Double.toString(this.settings.getRow14Value()));
      this.row15Field.setText(Double.toString(this.settings.getRow15Value()));
      this.row16Field.setText(Double.toString(this.settings.getRow16Value()));
      this.row7Field.setText(fontToString(this.settings.getRow7Font()));
    }
    this.row8Field.setText(fontToString(this.settings.getRow8Font()));
  }
  
  /**
   * Writes a font as family, style name and point size separated by commas, the format parseFont
   * expects. BOLD is 1, ITALIC 2 and both together 3, so new Font("Serif", Font.BOLD |
   * Font.ITALIC, 14) gives Serif,bolditalic,14, while a plain font keeps the default name from
   * decodeString.
   */
  private String fontToString(Font font)
  {
    int level = FlowState.level;
    int style = font.getStyle();
    String styleName = decodeString("");
    int expectedStyle = Font.BOLD;
    if (level == 0)
    {
      if (style == expectedStyle) {
        styleName = "bold";
      }
      expectedStyle = Font.ITALIC;
    }
    if (style == expectedStyle) {
      styleName = "italic";
    }
    if (style == (Font.BOLD | Font.ITALIC)) {
      styleName = "bolditalic";
    }
    return font.getFamily() + "," + styleName + "," + font.getSize();
  }
  
  /**
   * Closing the window acts like Cancel: the dialog is hidden, then disposed to release its native
   * peer, and settings is left untouched.
   */
  void onWindowClosing(WindowEvent event)
  {
    setVisible(false);
    dispose();
  }
  
  /**
   * OK handler: at level 0 with settings present, every numeric and font field must parse before
   * any setter runs, so a bad entry stops the save before anything is written. A failed check
   * returns early and leaves the dialog shown; otherwise all values are written and the dialog is
   * hidden and disposed.
   */
  void saveSettings(ActionEvent event)
  {
    int level = FlowState.level;
    if (level == 0)
    {
      if (this.settings != null)
      {
        // a number or font that does not read keeps the dialog open on its field, and nothing is stored
        TextField[] checkedFields = { this.row17Field, this.row18Field, this.row11Field, this.row12Field, this.row13Field, this.row14Field, this.row15Field, this.row16Field, this.row7Field, this.row8Field };
        // The first eight array entries are numbers and the last two are fonts, matching the n < 8
        // test, so any new entry has to keep that split.
        for (int n = 0; n < checkedFields.length; n++) {
          try
          {
            if (n < 8) {
              // Double.valueOf trims surrounding whitespace and accepts forms such as 1e3, NaN and
              // Infinity, so those pass; the value is thrown away here and parsed again when
              // stored.
              Double.valueOf(checkedFields[n].getText());
            } else {
              // parseFont throws IndexOutOfBoundsException for text with fewer than two commas
              // (substring gets -1, or a start past its end) and NumberFormatException for a bad
              // size; both are caught below.
              parseFont(checkedFields[n].getText());
            }
          }
          catch (NumberFormatException | IndexOutOfBoundsException e)
          {
            // Focus goes to the first failing field in array order, so the user sees which entry
            // to correct.
            checkedFields[n].requestFocus();
            return;
          }
        }
        this.settings.setRow19Checked(this.row19Checkbox.getState());
        this.settings.setRow20Checked(this.row20Checkbox.getState());
        this.settings.setRow1Text(this.row1Field.getText());
        this.settings.setRow3Text(this.row3Field.getText());
        this.settings.setRow5Text(this.row5Field.getText());
        this.settings.setRow10Text(this.row10Field.getText());
        this.settings.setRow9Text(this.row9Field.getText());
        this.settings.setRow2Text(this.row2Field.getText());
        this.settings.setRow4Text(this.row4Field.getText());
        this.settings.setRow6Text(this.row6Field.getText());
        // These parses repeat checks that already passed in the loop above.
        this.settings.setRow17Value(Double.valueOf(this.row17Field.getText()).doubleValue());
        this.settings.setRow18Value(Double.valueOf(this.row18Field.getText()).doubleValue());
        this.settings.setRow11Value(Double.valueOf(this.row11Field.getText()).doubleValue());
        this.settings.setRow12Value(Double.valueOf(this.row12Field.getText()).doubleValue());
        this.settings.setRow13Value(Double.valueOf(this.row13Field.getText()).doubleValue());
        this.settings.setRow14Value(Double.valueOf(this.row14Field.getText()).doubleValue());
        this.settings.setRow15Value(Double.valueOf(this.row15Field.getText()).doubleValue());
        this.settings.setRow16Value(Double.valueOf(this.row16Field.getText()).doubleValue());
        this.settings.setRow7Font(parseFont(this.row7Field.getText()));
        this.settings.setRow8Font(parseFont(this.row8Field.getText()));
      }
      // The dialog is hidden even when settings is null, so OK with no settings just closes it.
      setVisible(false);
    }
    dispose();
  }
  
  /**
   * Splits at the first and last comma: "Serif,bold,14" gives family Serif (indexes 0 to 4), style
   * bold (indexes 6 to 9) and size 14. A family that contains a comma is cut short, so
   * "A,B,bold,12" yields family A and style B,bold, which matches no name and stays PLAIN.
   */
  private Font parseFont(String text)
  {
    int level = FlowState.level;
    int firstComma = text.indexOf(",");
    int lastComma = text.lastIndexOf(",");
    String family = text.substring(0, firstComma);
    String styleName = text.substring(firstComma + 1, lastComma);
    int style = Font.PLAIN;
    // m holds the style match flag first, then the font size
    int m = styleName.equals("bold") ? 1 : 0;
    if (level == 0)
    {
      if (m != 0) {
        style = Font.BOLD;
      }
      m = styleName.equals("italic") ? 1 : 0;
    }
    if (level == 0)
    {
      if (m != 0) {
        style = Font.ITALIC;
      }
      // Integer.valueOf does not trim, so a space after the last comma, as in Serif,bold, 14,
      // raises NumberFormatException.
      m = Integer.valueOf(text.substring(lastComma + 1)).intValue();
    }
    // Checked separately because bolditalic equals neither bold nor italic, so only this test sets
    // both bits.
    if (styleName.equals("bolditalic")) {
      style = Font.BOLD | Font.ITALIC;
    }
    return new Font(family, style, m);
  }
  
  /**
   * Cancel discards edits: the fields are never copied back, and the dialog is hidden and
   * disposed.
   */
  void onCancel(ActionEvent event)
  {
    setVisible(false);
    dispose();
  }
  
  // XOR each char with a repeating five-value key
  private static String decodeString(String paramString)
  {
    // Every caption, font name, button label and title in the constructor passes through here. XOR
    // with the same key sequence undoes itself, so running a string through this routine twice
    // restores it. The do-while body would index position 0 of an empty array, which is why length
    // 0 returns the input first.
    char[] arrayOfChar = paramString.toCharArray();int i = 0;
    if (arrayOfChar.length == 0) {
      return paramString;
    }
    do
    {
      int n;
      // i % 5 picks the key entry, so characters at indexes 0, 5 and 10 share one value.
      switch (i % 5)
      {
      case 0: 
        n = 18;
        break;
      case 1: 
        n = 59;
        break;
      case 2: 
        n = 44;
        break;
      case 3: 
        n = 73;
        break;
      default: 
        n = 8;
      }
      arrayOfChar[i] = ((char)(arrayOfChar[i] ^ n));
      i++;
    } while (i < arrayOfChar.length);
    return new String(arrayOfChar);
  }
}
