/*
 * Shows an AWT options dialog with five tab pages whose controls mirror keys in the shared
 * Settings store. setVisible(true) copies every stored value into the controls. OK runs
 * saveOptions, which writes the values back only when hasChanges finds a difference, clamps
 * numeric keys with applyDefaults, saves and updates two main frame menu items; cancel or close
 * discards the edits. The license held in config limits list mode, counts above one and the server
 * option, both in syncState during reload and in the per-control handlers. The dialog also writes
 * a marker file and a timestamp file and builds a support zip archive; most methods read
 * MainFrame.flowFlag, and the paths described here are the ones taken when it is zero.
 */
package unnamed;

import app.ui.tabs.GroupBox;
import b.a.g.PagedTabPane;
import widgets.text.TextPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.TextEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Overrides addNotify and setVisible, so every show or hide goes through setVisible, including the
 * hides done by saveOptions and closeWithoutSaving.
 */
public class OptionsDialog
  extends Dialog
{
  /**
   * Set by hasChanges to true when any tracked control differs from storage, since it also absorbs
   * savePending and restartPending; cleared by consumeChange and closeWithoutSaving. It starts
   * true, so the first consumeChange on a new dialog reports a change even before OK is pressed.
   */
  boolean applyPending = true;
  /**
   * Set by hasChanges when the quote, delay, limit or one of the two advanced option checks
   * differs from the stored value.
   */
  boolean savePending = true;
  /**
   * Set by hasChanges when the separator, list mode, the two plain list checks or any of the five
   * row fields differ from storage.
   */
  boolean restartPending = true;
  /**
   * License from the four-argument constructor. syncState, onRadioItem, onReadToggle and
   * onTextChanged call isTrial and isExpired on it, so it must be set before any of them runs; the
   * two-argument constructor alone leaves it null.
   */
  License config;
  /**
   * The owner cast to MainFrame; it supplies the prompts, menu items, column names, group items,
   * data snapshot and log file names used below.
   */
  MainFrame mainFrame;
  /**
   * Lets addNotify add the window insets to the size only once, even if the native peer is created
   * again.
   */
  boolean initialized = false;
  /**
   * centerOnShow makes only the first show center the dialog; setVisible clears it, so later shows
   * keep the position the user left.
   */
  Frame parentFrame; boolean confirmed; boolean centerOnShow = true;
  /**
   * Relative names, so all five files are read and written in the process's working directory. The
   * daily and monthly files exist only while the support zip is being built.
   */
  static String markerFile = "marker.txt", stampFile = "timestamp.txt", zipFile = "support.zip", dailyFile = "daily.txt", monthlyFile = "monthly.txt";
  
  Panel topPanel = new Panel();
  Panel buttonPanel = new Panel();
  Button okButton = new Button();
  Button cancelButton = new Button();
  /**
   * Pages are added in the order general, advanced, filters, header, last, and the page indexes 0
   * to 4 used by selectTab and showPage follow that order.
   */
  PagedTabPane tabbedPane = new PagedTabPane();
  Panel generalPanel = new Panel();
  GroupBox serverGroup = new GroupBox();
  Label serverLabel = new Label();
  Checkbox enableServerCheck = new Checkbox();
  TextField portField = new TextField(1);
  Label portLabel = new Label();
  Label hostLabel = new Label();
  TextField hostField = new TextField(30);
  Label userLabel = new Label();
  TextField userField = new TextField(1);
  Label timeoutLabel = new Label();
  TextField timeoutField = new TextField(3);
  Label timeoutUnitLabel = new Label();
  TextField timeoutUnitField = new TextField(3);
  Label retryLabel = new Label();
  GroupBox proxyGroup = new GroupBox();
  Checkbox proxyCheck = new Checkbox();
  Panel proxyPanel = new Panel();
  Label proxyHostLabel = new Label();
  TextField proxyHostField = new TextField();
  Label proxyPortLabel = new Label();
  TextField proxyPortField = new TextField();
  GroupBox authGroup = new GroupBox();
  Checkbox authCheck = new Checkbox();
  Label authUserLabel = new Label();
  TextField authUserField = new TextField();
  Label authPassLabel = new Label();
  TextField authPassField = new TextField();
  Label authDomainLabel = new Label();
  TextField authDomainField = new TextField();
  GroupBox logGroup = new GroupBox();
  Checkbox logCheck = new Checkbox();
  Label logPathLabel = new Label();
  TextField logPathField = new TextField();
  GroupBox scheduleGroup = new GroupBox();
  Label scheduleLabel = new Label();
  Label scheduleTimeLabel = new Label();
  Label scheduleDayLabel = new Label();
  TextField scheduleTimeField = new TextField();
  TextField scheduleDayField = new TextField();
  
  Panel advancedPanel = new Panel();
  Panel quotePanel = new Panel();
  Label quoteLabel = new Label();
  TextField quoteField = new TextField(1);
  Panel delayPanel = new Panel();
  Label delayLabel = new Label();
  TextField delayField = new TextField(1);
  Label delayUnitLabel = new Label();
  Panel limitPanel = new Panel();
  Label limitLabel = new Label();
  TextField limitField = new TextField(1);
  Label limitUnitLabel = new Label();
  Panel optionsPanel = new Panel();
  Checkbox optionOneCheck = new Checkbox();
  Checkbox optionTwoCheck = new Checkbox();
  GroupBox editorGroup = new GroupBox();
  TextPanel editorArea = new TextPanel();
  GroupBox editorGroup2 = new GroupBox();
  TextPanel editorArea2 = new TextPanel();
  
  Panel filtersPanel = new Panel();
  Panel filterNamePanel = new Panel();
  Label filterNameLabel = new Label();
  TextField filterField = new TextField(1);
  Checkbox filterCheckA = new Checkbox();
  Checkbox filterCheckB = new Checkbox();
  Checkbox filterCheckC = new Checkbox();
  Checkbox filterCheckD = new Checkbox();
  GroupBox filterGroup = new GroupBox();
  Checkbox logMenuCheck = new Checkbox();
  Button openLogButton = new Button();
  Checkbox versionMenuCheck = new Checkbox();
  Button timestampButton = new Button();
  GroupBox filterGroup2 = new GroupBox();
  Label filterLabelA = new Label();
  Label filterLabelB = new Label();
  Label filterLabelC = new Label();
  Label filterLabelD = new Label();
  TextField filterFieldA = new TextField(1);
  TextField filterFieldB = new TextField(1);
  /**
   * Both choices stay empty here; populateChoices fills them each time the dialog is shown.
   */
  Choice choiceA = new Choice();
  Choice choiceB = new Choice();
  Checkbox checkRowA = new Checkbox();
  Checkbox checkRowB = new Checkbox();
  Checkbox checkRowC = new Checkbox();
  
  Panel headerPanel = new Panel();
  GroupBox pageGroup = new GroupBox();
  GroupBox pageGroup2 = new GroupBox();
  Checkbox listCheckA = new Checkbox();
  Checkbox listCheckB = new Checkbox();
  GroupBox listGroup = new GroupBox();
  TextPanel listArea = new TextPanel();
  Panel listPanel = new Panel();
  Panel listSubPanel = new Panel();
  Label listLabel = new Label();
  GroupBox radioGroup = new GroupBox();
  /**
   * Only checks A to C join a CheckboxGroup and act as radio buttons for the separator. D and E
   * are placed as plain independent checks.
   */
  Checkbox radioCheckA = new Checkbox();
  Checkbox radioCheckB = new Checkbox();
  Checkbox radioCheckC = new Checkbox();
  Checkbox radioCheckD = new Checkbox();
  Checkbox radioCheckE = new Checkbox();
  GroupBox bottomGroup = new GroupBox();
  Panel gridPanel = new Panel();
  Panel rowPanel1 = new Panel();
  Label rowLabel1 = new Label();
  TextField rowField1 = new TextField(50);
  Panel rowPanel2 = new Panel();
  Label rowLabel2 = new Label();
  TextField rowField2 = new TextField(50);
  Panel rowPanel3 = new Panel();
  Label rowLabel3 = new Label();
  TextField rowField3 = new TextField(50);
  Panel rowPanel4 = new Panel();
  Label rowLabel4 = new Label();
  TextField rowField4 = new TextField(50);
  Panel rowPanel5 = new Panel();
  Label rowLabel5 = new Label();
  TextField rowField5 = new TextField(50);
  /**
   * Three independent checks that are stacked in radioPanel in the order B, A, C.
   */
  Checkbox choiceCheckA = new Checkbox();
  Checkbox choiceCheckB = new Checkbox();
  Checkbox choiceCheckC = new Checkbox();
  
  Panel radioPanel = new Panel();
  Panel lastPanel = new Panel();
  GroupBox lastGroup = new GroupBox();
  Checkbox lastCheck = new Checkbox();
  Panel choicePanel = new Panel();
  Label choiceLabel = new Label();
  Choice choiceBox = new Choice();
  Panel numberPanel = new Panel();
  Label numberLabel = new Label();
  TextField numberField = new TextField(3);
  Label numberUnitLabel = new Label();
  Panel buttonRow = new Panel();
  Label buttonRowLabel = new Label();
  Button supportZipButton = new Button();
  
  public OptionsDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
    // The owner must be a MainFrame, or this cast throws ClassCastException before any control is
    // built.
    this.mainFrame=((MainFrame)owner);
    setLayout(new BorderLayout(0, 0));
    setBackground(AppUtil.backgroundColor);
    // 453 by 488 is meant as the client area; addNotify later grows the window by its insets so
    // the contents keep this size.
    setSize(453, 488);
    setVisible(false);
    this.topPanel.setLayout(new BorderLayout(0, 0));
    add("Center", this.topPanel);
    this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 30, 10));
    this.topPanel.add("South", this.buttonPanel);
    this.okButton.setActionCommand(decodeString(""));
    this.okButton.setLabel(decodeString(""));
    this.buttonPanel.add(this.okButton);
    this.cancelButton.setActionCommand(decodeString(""));
    this.cancelButton.setLabel(decodeString(""));
    this.buttonPanel.add(this.cancelButton);
    try
    {
      // A PropertyVetoException from this or any later bean setter block is swallowed, and
      // building goes on with the other calls.
      this.tabbedPane.setTabLabels(new String[] { decodeString(""), decodeString(""), decodeString(""), decodeString(""), decodeString("") });
    }
    catch (PropertyVetoException e) {}
    this.topPanel.add("Center", this.tabbedPane);
    this.tabbedPane.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    
    // With a null layout, every child on this page sits at its explicit setBounds, so moving one
    // control means editing its coordinates and checking its neighbours by hand.
    this.generalPanel.setLayout(null);
    this.tabbedPane.add(this.generalPanel);
    // All five pages share the bounds 12,33 with size 429 by 401 inside the tab pane.
    this.generalPanel.setBounds(12, 33, 429, 401);
    this.generalPanel.setVisible(false);
    try
    {
      this.serverGroup.setBevel(GroupBox.LOWERED);
      this.serverGroup.setOuterRight(2);
      this.serverGroup.setLabel(decodeString(""));
      this.serverGroup.setOuterBottom(4);
      this.serverGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.serverGroup.setLayout(null);
    this.generalPanel.add(this.serverGroup);
    this.serverGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.serverGroup.setBounds(5, 5, 420, 105);
    this.enableServerCheck.setLabel(decodeString(""));
    this.enableServerCheck.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.serverGroup.add(this.enableServerCheck);
    this.enableServerCheck.setBounds(305, 25, 100, 22);
    this.serverLabel.setText(decodeString(""));
    this.serverGroup.add(this.serverLabel);
    this.serverLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.serverLabel.setBounds(225, 25, 60, 22);
    this.portField.setText(decodeString(""));
    this.serverGroup.add(this.portField);
    this.portField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.portField.setBounds(200, 25, 25, 22);
    this.portLabel.setText(decodeString(""));
    this.serverGroup.add(this.portLabel);
    this.portLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.portLabel.setBounds(120, 25, 80, 22);
    this.hostLabel.setText(decodeString(""));
    this.serverGroup.add(this.hostLabel);
    this.hostLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.hostLabel.setBounds(9, 0, 110, 22);
    this.serverGroup.add(this.hostField);
    this.hostField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.hostField.setBounds(125, 0, 265, 22);
    this.userLabel.setText(decodeString(""));
    this.serverGroup.add(this.userLabel);
    this.userLabel.setBounds(9, 25, 60, 22);
    this.userField.setText(decodeString(""));
    this.serverGroup.add(this.userField);
    this.userField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.userField.setBounds(75, 25, 25, 22);
    this.timeoutLabel.setText(decodeString(""));
    this.serverGroup.add(this.timeoutLabel);
    this.timeoutLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.timeoutLabel.setBounds(9, 50, 30, 22);
    this.timeoutField.setText("");
    this.serverGroup.add(this.timeoutField);
    this.timeoutField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.timeoutField.setBounds(45, 50, 36, 22);
    this.timeoutUnitLabel.setText(decodeString(""));
    this.serverGroup.add(this.timeoutUnitLabel);
    this.timeoutUnitLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.timeoutUnitLabel.setBounds(85, 50, 120, 22);
    this.timeoutUnitField.setText("");
    this.serverGroup.add(this.timeoutUnitField);
    this.timeoutUnitField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.timeoutUnitField.setBounds(210, 50, 36, 22);
    this.retryLabel.setText(decodeString(""));
    this.serverGroup.add(this.retryLabel);
    this.retryLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.retryLabel.setBounds(250, 50, 95, 22);
    try
    {
      this.proxyGroup.setBevel(GroupBox.LOWERED);
      this.proxyGroup.setOuterRight(2);
      this.proxyGroup.setLabel(decodeString(""));
      this.proxyGroup.setOuterBottom(4);
      this.proxyGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.proxyGroup.setLayout(null);
    this.generalPanel.add(this.proxyGroup);
    this.proxyGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.proxyGroup.setBounds(5, 115, 420, 55);
    this.proxyCheck.setLabel(decodeString(""));
    this.proxyGroup.add(this.proxyCheck);
    this.proxyCheck.setBounds(9, 0, 75, 22);
    this.proxyPanel.setLayout(null);
    this.proxyGroup.add(this.proxyPanel);
    this.proxyPanel.setBounds(87, 0, 350, 22);
    this.proxyHostLabel.setText(decodeString(""));
    this.proxyHostLabel.setBounds(10, 0, 40, 22);
    this.proxyPanel.add(this.proxyHostLabel);
    this.proxyHostField.setBounds(50, 0, 85, 22);
    this.proxyPanel.add(this.proxyHostField);
    this.proxyHostField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.proxyPortLabel.setText(decodeString(""));
    this.proxyPortLabel.setBounds(155, 0, 60, 22);
    this.proxyPanel.add(this.proxyPortLabel);
    // Typed characters in this field are shown as asterisks; the same masking is used on
    // authDomainField and rowField4.
    this.proxyPortField.setEchoChar('*');
    this.proxyPortField.setBounds(220, 0, 85, 22);
    this.proxyPanel.add(this.proxyPortField);
    this.proxyPortField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    try
    {
      this.authGroup.setBevel(GroupBox.LOWERED);
      this.authGroup.setOuterRight(2);
      this.authGroup.setLabel(decodeString(""));
      this.authGroup.setOuterBottom(4);
      this.authGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.authGroup.setLayout(null);
    this.generalPanel.add(this.authGroup);
    this.authGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.authGroup.setBounds(5, 176, 420, 80);
    this.authCheck.setLabel(decodeString(""));
    this.authGroup.add(this.authCheck);
    this.authCheck.setBounds(9, 0, 75, 22);
    this.authUserLabel.setText(decodeString(""));
    this.authUserLabel.setBounds(100, 0, 110, 22);
    this.authGroup.add(this.authUserLabel);
    this.authUserField.setBounds(210, 0, 180, 22);
    this.authGroup.add(this.authUserField);
    this.authUserField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.authPassLabel.setText(decodeString(""));
    this.authPassLabel.setBounds(9, 25, 40, 22);
    this.authGroup.add(this.authPassLabel);
    this.authPassField.setBounds(50, 25, 125, 22);
    this.authGroup.add(this.authPassField);
    this.authPassField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.authDomainLabel.setText(decodeString(""));
    this.authDomainLabel.setBounds(200, 25, 65, 22);
    this.authGroup.add(this.authDomainLabel);
    this.authDomainField.setEchoChar('*');
    this.authDomainField.setBounds(265, 25, 125, 22);
    this.authGroup.add(this.authDomainField);
    this.authDomainField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    try
    {
      this.logGroup.setBevel(GroupBox.LOWERED);
      this.logGroup.setOuterRight(2);
      this.logGroup.setLabel(decodeString(""));
      this.logGroup.setOuterBottom(4);
      this.logGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.logGroup.setLayout(null);
    this.generalPanel.add(this.logGroup);
    this.logGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.logGroup.setBounds(5, 263, 420, 56);
    this.logCheck.setLabel(decodeString(""));
    this.logGroup.add(this.logCheck);
    this.logCheck.setBounds(9, 0, 80, 22);
    this.logPathLabel.setText(decodeString(""));
    this.logPathLabel.setBounds(100, 0, 110, 22);
    this.logGroup.add(this.logPathLabel);
    this.logPathField.setBounds(210, 0, 180, 22);
    this.logGroup.add(this.logPathField);
    this.logPathField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    try
    {
      this.scheduleGroup.setBevel(GroupBox.LOWERED);
      this.scheduleGroup.setOuterRight(2);
      this.scheduleGroup.setLabel(decodeString(""));
      this.scheduleGroup.setOuterTop(4);
      this.scheduleGroup.setOuterBottom(4);
      this.scheduleGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.scheduleGroup.setLayout(null);
    this.generalPanel.add(this.scheduleGroup);
    this.scheduleGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.scheduleGroup.setBounds(5, 325, 420, 75);
    this.scheduleLabel.setText(decodeString(""));
    this.scheduleGroup.add(this.scheduleLabel);
    this.scheduleLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.scheduleLabel.setBounds(9, 0, 420, 22);
    this.scheduleTimeLabel.setText(decodeString(""));
    this.scheduleGroup.add(this.scheduleTimeLabel);
    this.scheduleTimeLabel.setBounds(9, 23, 75, 24);
    this.scheduleGroup.add(this.scheduleTimeField);
    this.scheduleTimeField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.scheduleTimeField.setBounds(84, 23, 110, 22);
    this.scheduleDayLabel.setText(decodeString(""));
    this.scheduleGroup.add(this.scheduleDayLabel);
    this.scheduleDayLabel.setBounds(205, 23, 75, 24);
    this.scheduleGroup.add(this.scheduleDayField);
    this.scheduleDayField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.scheduleDayField.setBounds(280, 23, 110, 22);
    
    this.advancedPanel.setLayout(null);
    this.tabbedPane.add(this.advancedPanel);
    this.advancedPanel.setBounds(12, 33, 429, 401);
    this.advancedPanel.setVisible(false);
    // A FlowLayout places this label and field, so the setBounds given to quoteField below is
    // replaced on the next layout pass.
    this.quotePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    this.advancedPanel.add(this.quotePanel);
    this.quotePanel.setBounds(10, 220, 420, 30);
    this.quoteLabel.setText(decodeString(""));
    this.quotePanel.add(this.quoteLabel);
    this.quoteLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.quoteField.setText("");
    this.quotePanel.add(this.quoteField);
    this.quoteField.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    this.quoteField.setBounds(185, 5, 35, 22);
    this.delayPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    this.advancedPanel.add(this.delayPanel);
    this.delayPanel.setBounds(10, 260, 300, 33);
    this.delayLabel.setText(decodeString(""));
    this.delayPanel.add(this.delayLabel);
    this.delayLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.delayField.setText(decodeString(""));
    this.delayPanel.add(this.delayField);
    this.delayField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.delayUnitLabel.setText(decodeString(""));
    this.delayPanel.add(this.delayUnitLabel);
    this.delayUnitLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.limitPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    this.advancedPanel.add(this.limitPanel);
    this.limitPanel.setBounds(10, 300, 400, 33);
    this.limitLabel.setText(decodeString(""));
    this.limitPanel.add(this.limitLabel);
    this.limitLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.limitField.setText("");
    this.limitPanel.add(this.limitField);
    this.limitField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.limitUnitLabel.setText(decodeString(""));
    this.limitPanel.add(this.limitUnitLabel);
    this.limitUnitLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
    this.advancedPanel.add(this.optionsPanel);
    this.optionsPanel.setBounds(21, 340, 400, 33);
    // These default states hold only until setVisible loads the stored values.
    this.optionOneCheck.setState(false);
    this.optionOneCheck.setLabel(decodeString(""));
    this.optionsPanel.add(this.optionOneCheck);
    // An unnamed label acts as a spacer between the two checks; no field refers to it.
    this.optionsPanel.add(new Label(decodeString("")));
    this.optionOneCheck.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.optionTwoCheck.setState(false);
    this.optionTwoCheck.setLabel(decodeString(""));
    this.optionsPanel.add(this.optionTwoCheck);
    this.optionTwoCheck.setFont(new Font(decodeString(""), Font.BOLD, 11));
    try
    {
      this.editorGroup.setBevel(GroupBox.RAISED);
      this.editorGroup.setLabel(decodeString(""));
      this.editorGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.editorGroup.setLayout(new BorderLayout(0, 0));
    this.advancedPanel.add(this.editorGroup);
    this.editorGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.editorGroup.setBounds(5, 10, 420, 100);
    this.editorGroup.add("Center", this.editorArea);
    this.editorArea.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    try
    {
      this.editorGroup2.setBevel(GroupBox.RAISED);
      this.editorGroup2.setLabel(decodeString(""));
      this.editorGroup2.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.editorGroup2.setLayout(new BorderLayout(0, 0));
    this.advancedPanel.add(this.editorGroup2);
    this.editorGroup2.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.editorGroup2.setBounds(5, 110, 420, 100);
    this.editorGroup2.add("Center", this.editorArea2);
    this.editorArea2.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    
    this.filtersPanel.setLayout(null);
    this.tabbedPane.add(this.filtersPanel);
    this.filtersPanel.setBounds(12, 33, 429, 401);
    this.filtersPanel.setVisible(false);
    this.filterNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    this.filtersPanel.add(this.filterNamePanel);
    this.filterNamePanel.setBounds(5, 5, 300, 33);
    this.filterNameLabel.setText(decodeString(""));
    this.filterNamePanel.add(this.filterNameLabel);
    this.filterNameLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterField.setText("");
    this.filterNamePanel.add(this.filterField);
    this.filterField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    // Defaults for the filter checks; setVisible replaces them from filterA to filterD on every
    // show.
    this.filterCheckA.setState(true);
    this.filterCheckA.setLabel(decodeString(""));
    this.filtersPanel.add(this.filterCheckA);
    this.filterCheckA.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterCheckA.setBounds(5, 40, 376, 22);
    this.filterCheckB.setState(true);
    this.filterCheckB.setLabel(decodeString(""));
    this.filtersPanel.add(this.filterCheckB);
    this.filterCheckB.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterCheckB.setBounds(5, 63, 450, 22);
    this.filterCheckC.setLabel(decodeString(""));
    this.filtersPanel.add(this.filterCheckC);
    this.filterCheckC.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterCheckC.setBounds(5, 117, 370, 22);
    this.filterCheckD.setState(true);
    this.filterCheckD.setLabel(decodeString(""));
    this.filtersPanel.add(this.filterCheckD);
    this.filterCheckD.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterCheckD.setBounds(5, 94, 368, 22);
    try
    {
      this.filterGroup.setBevel(GroupBox.LOWERED);
      this.filterGroup.setOuterRight(0);
      this.filterGroup.setLabel(decodeString(""));
      this.filterGroup.setOuterTop(0);
      this.filterGroup.setOuterBottom(0);
      this.filterGroup.setOuterLeft(0);
      this.filterGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.filterGroup.setLayout(null);
    this.filtersPanel.add(this.filterGroup);
    this.filterGroup.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.filterGroup.setBounds(5, 155, 420, 65);
    this.logMenuCheck.setState(true);
    this.logMenuCheck.setLabel(decodeString(""));
    this.filterGroup.add(this.logMenuCheck);
    this.logMenuCheck.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.logMenuCheck.setBounds(0, 0, 320, 22);
    this.openLogButton.setLabel(decodeString(""));
    this.filterGroup.add(this.openLogButton);
    this.openLogButton.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.openLogButton.setBounds(325, 0, 73, 22);
    this.versionMenuCheck.setLabel(decodeString(""));
    this.filterGroup.add(this.versionMenuCheck);
    this.versionMenuCheck.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.versionMenuCheck.setBounds(0, 25, 325, 22);
    this.timestampButton.setLabel(decodeString(""));
    this.filterGroup.add(this.timestampButton);
    this.timestampButton.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.timestampButton.setBounds(325, 25, 73, 22);
    try
    {
      this.filterGroup2.setBevel(GroupBox.LOWERED);
      this.filterGroup2.setOuterRight(0);
      this.filterGroup2.setLabel(decodeString(""));
      this.filterGroup2.setOuterTop(0);
      this.filterGroup2.setOuterBottom(0);
      this.filterGroup2.setOuterLeft(0);
      this.filterGroup2.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.filterGroup2.setLayout(null);
    this.filtersPanel.add(this.filterGroup2);
    this.filterGroup2.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.filterGroup2.setBounds(5, 238, 420, 72);
    this.filterGroup2.add(this.filterLabelA);
    this.filterLabelA.setText(decodeString(""));
    this.filterLabelA.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterLabelA.setBounds(0, 2, 110, 22);
    this.filterGroup2.add(this.choiceA);
    this.choiceA.setBounds(113, 0, 120, 22);
    this.choiceA.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.filterGroup2.add(this.filterLabelC);
    this.filterLabelC.setText(decodeString(""));
    this.filterLabelC.setBounds(240, 2, 50, 22);
    this.filterGroup2.add(this.filterFieldA);
    this.filterFieldA.setText("");
    this.filterFieldA.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.filterFieldA.setBounds(295, 2, 100, 22);
    this.filterGroup2.add(this.filterLabelB);
    this.filterLabelB.setText(decodeString(""));
    this.filterLabelB.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.filterLabelB.setBounds(0, 29, 110, 22);
    this.filterGroup2.add(this.choiceB);
    this.choiceB.setBounds(113, 27, 120, 22);
    this.choiceB.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.filterGroup2.add(this.filterLabelD);
    this.filterLabelD.setText(decodeString(""));
    this.filterLabelD.setBounds(240, 29, 50, 22);
    this.filterGroup2.add(this.filterFieldB);
    this.filterFieldB.setText("");
    this.filterFieldB.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.filterFieldB.setBounds(295, 29, 100, 22);
    this.checkRowA.setLabel(decodeString(""));
    this.filtersPanel.add(this.checkRowA);
    this.checkRowA.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.checkRowA.setBounds(5, 322, 343, 22);
    this.checkRowB.setLabel(decodeString(""));
    this.filtersPanel.add(this.checkRowB);
    this.checkRowB.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.checkRowB.setBounds(5, 352, 343, 22);
    this.checkRowC.setLabel(decodeString(""));
    this.filtersPanel.add(this.checkRowC);
    this.checkRowC.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.checkRowC.setBounds(5, 375, 343, 22);
    
    this.headerPanel.setLayout(new BorderLayout(0, 0));
    this.tabbedPane.add(this.headerPanel);
    this.headerPanel.setBounds(12, 33, 429, 401);
    try
    {
      this.pageGroup.setBevel(GroupBox.NONE);
      this.pageGroup.setOuterRight(2);
      this.pageGroup.setBorderColor(Color.lightGray);
      this.pageGroup.setOuterTop(4);
      this.pageGroup.setOuterBottom(4);
      this.pageGroup.setOuterLeft(4);
    }
    catch (PropertyVetoException e) {}
    this.pageGroup.setLayout(new BorderLayout(0, 0));
    this.headerPanel.add("Center", this.pageGroup);
    try
    {
      this.pageGroup2.setInnerSides(0);
      this.pageGroup2.setBevel(GroupBox.RAISED);
      this.pageGroup2.setOuterRight(0);
      this.pageGroup2.setBorderColor(Color.gray);
      this.pageGroup2.setOuterTop(4);
      this.pageGroup2.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.pageGroup2.setLayout(null);
    this.pageGroup.add("Center", this.pageGroup2);
    this.pageGroup2.setFont(new Font(decodeString(""), Font.BOLD, 12));
    this.listCheckA.setState(true);
    this.listCheckA.setLabel(decodeString(""));
    this.pageGroup2.add(this.listCheckA);
    this.listCheckA.setBounds(130, 3, 49, 20);
    this.listCheckB.setLabel(decodeString(""));
    this.pageGroup2.add(this.listCheckB);
    this.listCheckB.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.listCheckB.setBounds(185, 3, 80, 20);
    // The group makes the two list mode checks exclusive: setting one to true clears the other,
    // which setVisible and onRadioItem rely on.
    CheckboxGroup listModes = new CheckboxGroup();
    this.listCheckA.setCheckboxGroup(listModes);
    this.listCheckB.setCheckboxGroup(listModes);
    try
    {
      this.listGroup.setBevel(GroupBox.LOWERED);
      this.listGroup.setLabel(decodeString(""));
    }
    catch (PropertyVetoException e) {}
    try
    {
      this.listGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.listGroup.setLayout(null);
    this.pageGroup2.add(this.listGroup);
    this.listGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.listGroup.setBounds(0, 22, 400, 157);
    // The wrap width matches the 339 pixel width that the area is given below.
    this.listArea.setWrapWidth(339);
    this.listGroup.add(this.listArea);
    this.listArea.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.listArea.setBounds(0, 0, 339, 14);
    this.listPanel.setLayout(null);
    this.listGroup.add(this.listPanel);
    this.listPanel.setBounds(0, 40, 339, 80);
    this.listSubPanel.setLayout(null);
    this.listPanel.add(this.listSubPanel);
    this.listSubPanel.setBounds(0, 0, 339, 37);
    this.listLabel.setText(decodeString(""));
    this.listSubPanel.add(this.listLabel);
    this.listLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.listLabel.setBounds(5, 0, 97, 32);
    try
    {
      this.radioGroup.setInnerSides(1);
      this.radioGroup.setBevel(GroupBox.NONE);
      this.radioGroup.setOuterRight(0);
      this.radioGroup.setBorderColor(Color.gray);
      this.radioGroup.setInnerTop(0);
      this.radioGroup.setOuterLeft(0);
      this.radioGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.radioGroup.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 5));
    this.listSubPanel.add(this.radioGroup);
    this.radioGroup.setForeground(Color.black);
    this.radioGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.radioGroup.setBounds(97, 0, 241, 37);
    this.radioCheckA.setLabel(decodeString(""));
    this.radioGroup.add(this.radioCheckA);
    this.radioCheckB.setState(true);
    this.radioCheckB.setLabel(decodeString(""));
    this.radioGroup.add(this.radioCheckB);
    this.radioCheckB.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.radioCheckC.setLabel(decodeString(""));
    this.radioGroup.add(this.radioCheckC);
    this.radioCheckC.setFont(new Font(decodeString(""), Font.BOLD, 11));
    // Only these three checks share a group, so exactly one separator option is selected at a
    // time.
    CheckboxGroup separators = new CheckboxGroup();
    this.radioCheckA.setCheckboxGroup(separators);
    this.radioCheckB.setCheckboxGroup(separators);
    this.radioCheckC.setCheckboxGroup(separators);
    this.radioCheckD.setState(true);
    this.radioCheckD.setLabel(decodeString(""));
    this.listPanel.add(this.radioCheckD);
    this.radioCheckD.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.radioCheckD.setBounds(5, 36, 339, 22);
    this.radioCheckE.setLabel(decodeString(""));
    this.listPanel.add(this.radioCheckE);
    this.radioCheckE.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.radioCheckE.setBounds(5, 58, 339, 22);
    try
    {
      this.bottomGroup.setBevel(GroupBox.LOWERED);
      this.bottomGroup.setLabel(decodeString(""));
      this.bottomGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.bottomGroup.setLayout(null);
    this.pageGroup2.add(this.bottomGroup);
    this.bottomGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.bottomGroup.setBounds(0, 176, 400, 140);
    // Five rows of equal height in 100 pixels give each label and field row 20 pixels.
    this.gridPanel.setLayout(new GridLayout(5, 1, 0, 0));
    this.bottomGroup.add(this.gridPanel);
    this.gridPanel.setBounds(5, 0, 370, 100);
    this.rowPanel1.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.rowPanel1);
    this.rowLabel1.setText(decodeString(""));
    // Row labels and fields start disabled; setEditorEnabled turns them on when the row fields are
    // in use.
    this.rowLabel1.setEnabled(false);
    this.rowPanel1.add("West", this.rowLabel1);
    this.rowLabel1.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.rowField1.setText(decodeString(""));
    this.rowField1.setEnabled(false);
    this.rowPanel1.add("Center", this.rowField1);
    this.rowField1.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    this.rowPanel2.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.rowPanel2);
    this.rowLabel2.setText(decodeString(""));
    this.rowLabel2.setEnabled(false);
    this.rowPanel2.add("West", this.rowLabel2);
    this.rowLabel2.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.rowField2.setEnabled(false);
    this.rowPanel2.add("Center", this.rowField2);
    this.rowField2.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    this.rowPanel3.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.rowPanel3);
    this.rowLabel3.setText(decodeString(""));
    this.rowLabel3.setEnabled(false);
    this.rowPanel3.add("West", this.rowLabel3);
    this.rowLabel3.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.rowField3.setEnabled(false);
    this.rowPanel3.add("Center", this.rowField3);
    this.rowField3.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    this.rowPanel4.setLayout(new BorderLayout(1, 0));
    this.gridPanel.add(this.rowPanel4);
    this.rowLabel4.setText(decodeString(""));
    this.rowLabel4.setEnabled(false);
    this.rowPanel4.add("West", this.rowLabel4);
    this.rowLabel4.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.rowField4.setEchoChar('*');
    this.rowField4.setEnabled(false);
    this.rowPanel4.add("Center", this.rowField4);
    this.rowField4.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    this.rowPanel5.setLayout(new BorderLayout(0, 0));
    this.gridPanel.add(this.rowPanel5);
    this.rowLabel5.setText(decodeString(""));
    this.rowLabel5.setEnabled(false);
    this.rowPanel5.add("West", this.rowLabel5);
    this.rowLabel5.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.rowField5.setEnabled(false);
    this.rowPanel5.add("Center", this.rowField5);
    this.rowField5.setFont(new Font(decodeString(""), Font.PLAIN, 12));
    
    // One grid row per check; the panel sits at the south of pageGroup, below the list and row
    // groups.
    this.radioPanel.setLayout(new GridLayout(3, 1));
    this.radioPanel.add(this.choiceCheckB);
    this.choiceCheckB.setLabel(decodeString(""));
    this.choiceCheckB.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.radioPanel.add(this.choiceCheckA);
    this.choiceCheckA.setLabel(decodeString(""));
    this.choiceCheckA.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.radioPanel.add(this.choiceCheckC);
    this.choiceCheckC.setLabel(decodeString(""));
    this.choiceCheckC.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.pageGroup.add("South", this.radioPanel);
    
    this.lastPanel.setLayout(null);
    this.tabbedPane.add(this.lastPanel);
    this.lastPanel.setBounds(12, 33, 429, 401);
    this.lastPanel.setVisible(false);
    try
    {
      this.lastGroup.setBevel(GroupBox.LOWERED);
      this.lastGroup.setOuterRight(0);
      this.lastGroup.setLabel(decodeString(""));
      this.lastGroup.setInnerTop(17);
      this.lastGroup.setOuterTop(0);
      this.lastGroup.setOuterBottom(0);
      this.lastGroup.setOuterLeft(0);
      this.lastGroup.setLabelAlignment(Label.LEFT);
    }
    catch (PropertyVetoException e) {}
    this.lastGroup.setLayout(null);
    this.lastPanel.add(this.lastGroup);
    this.lastGroup.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.lastGroup.setBounds(5, 20, 420, 135);
    this.lastCheck.setState(true);
    this.lastCheck.setLabel(decodeString(""));
    this.lastGroup.add(this.lastCheck);
    this.lastCheck.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.lastCheck.setBounds(5, 10, 111, 22);
    this.choicePanel.setLayout(new BorderLayout(0, 0));
    this.lastGroup.add(this.choicePanel);
    this.choicePanel.setBounds(5, 45, 186, 25);
    this.choiceLabel.setText(decodeString(""));
    this.choicePanel.add("West", this.choiceLabel);
    this.choiceLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.choiceBox.addItem(decodeString(""));
    this.choiceBox.addItem(decodeString(""));
    this.choiceBox.addItem(decodeString(""));
    this.choiceBox.addItem(decodeString(""));
    this.choiceBox.addItem(decodeString(""));
    try
    {
      // select(2) picks the third of the five items. AWT throws IllegalArgumentException for an
      // index out of range, and that is ignored here.
      this.choiceBox.select(2);
    }
    catch (IllegalArgumentException e) {}
    this.choicePanel.add("Center", this.choiceBox);
    this.choiceBox.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.numberPanel.setLayout(null);
    this.lastGroup.add(this.numberPanel);
    this.numberPanel.setBounds(0, 80, 250, 22);
    this.numberLabel.setText(decodeString(""));
    this.numberPanel.add(this.numberLabel);
    this.numberLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.numberLabel.setBounds(5, 0, 65, 22);
    this.numberPanel.add(this.numberField);
    this.numberField.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.numberField.setBounds(75, 0, 30, 22);
    this.numberUnitLabel.setText(decodeString(""));
    this.numberPanel.add(this.numberUnitLabel);
    this.numberUnitLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.numberUnitLabel.setBounds(115, 0, 135, 22);
    this.buttonRow.setLayout(null);
    this.lastPanel.add(this.buttonRow);
    this.buttonRow.setBounds(20, 200, 377, 30);
    this.buttonRowLabel.setText(decodeString(""));
    this.buttonRow.add(this.buttonRowLabel);
    this.buttonRowLabel.setFont(new Font(decodeString(""), Font.BOLD, 11));
    this.buttonRowLabel.setBounds(0, 5, 220, 22);
    this.supportZipButton.setLabel(decodeString(""));
    this.buttonRow.add(this.supportZipButton);
    this.supportZipButton.setFont(new Font(decodeString(""), Font.PLAIN, 11));
    this.supportZipButton.setBounds(235, 7, 45, 20);
    try
    {
      // Selects page index 3 during building; the four-argument constructor then selects page 0
      // and showPage below shows page 0.
      this.tabbedPane.selectTab(3);
    }
    catch (PropertyVetoException e) {}
    setTitle(decodeString(""));
    
    // Listeners are attached only after every control exists, so none of the setState or setText
    // calls above can reach a handler.
    OptionsActionHandler actionHandler = new OptionsActionHandler(this);
    this.okButton.addActionListener(actionHandler);
    this.cancelButton.addActionListener(actionHandler);
    OptionsItemHandler itemHandler = new OptionsItemHandler(this);
    this.listCheckA.addItemListener(itemHandler);
    this.listCheckB.addItemListener(itemHandler);
    addWindowListener(new OptionsWindowHandler(this));
    this.logCheck.addItemListener(itemHandler);
    // Pressing Enter in the log path field sends an action event to the same handler object as the
    // buttons.
    this.logPathField.addActionListener(actionHandler);
    this.logMenuCheck.addItemListener(itemHandler);
    OptionsTextHandler textHandler = new OptionsTextHandler(this);
    // Edits in the count field are sent to the text handler, which passes the typed count to the
    // license check.
    this.filterField.addTextListener(textHandler);
    this.enableServerCheck.addItemListener(itemHandler);
    this.openLogButton.addActionListener(actionHandler);
    this.supportZipButton.addActionListener(actionHandler);
    this.proxyCheck.addItemListener(itemHandler);
    this.authCheck.addItemListener(itemHandler);
    this.timestampButton.addActionListener(actionHandler);
    this.choiceA.addItemListener(itemHandler);
    this.choiceB.addItemListener(itemHandler);
    this.tabbedPane.showPage(0);
    // The marker file is created only when it is absent, so building the dialog never reaches the
    // ask-and-overwrite branch of createMarkerFile.
    if (!new File(markerFile).exists()) {
      createMarkerFile();
    }
  }
  
  // Grows the dialog by its insets and shifts the children inside them, only once.
  public void addNotify()
  {
    // The size is read before super.addNotify, while it still holds the 453 by 488 client size.
    // After the peer exists, getInsets returns real values. Example: top inset 23 and 4 on the
    // other sides give 461 by 515, and a child at 0,0 moves to 4,23.
    int flag = MainFrame.flowFlag;
    Dimension size = getSize();
    super.addNotify();
    OptionsDialog dialog = this;
    if (flag == 0)
    {
      // A second peer creation returns here, keeping the size and child positions already
      // adjusted.
      if (dialog.initialized) {
        return;
      }
      setSize(getInsets().left + getInsets().right + size.width, getInsets().top + getInsets().bottom + size.height);
      dialog = this;
    }
    // Only the dialog's direct children are shifted; their own children keep their coordinates
    // relative to them.
    Component[] components = dialog.getComponents();
    int index = 0;
    while (index < components.length)
    {
      Point location = components[index].getLocation();
      location.translate(getInsets().left, getInsets().top);
      components[index].setLocation(location);
      index++;
      if (flag != 0) {
        return;
      }
      if (flag != 0) {
        break;
      }
    }
    this.initialized = true;
  }
  
  public OptionsDialog(Frame owner, String title, boolean modal, License license)
  {
    // All building is done by the two-argument constructor; this one replaces its title and
    // records the owner and the license.
    this(owner, modal);
    setTitle(title);
    this.parentFrame = owner;
    this.config = license;
    try
    {
      // Any exception while selecting page 0 is ignored.
      this.tabbedPane.selectTab(0);
    }
    catch (Exception e) {}
  }
  
  public void reload()
  {
    // The order matters: syncState reads the freshly loaded values and may save corrections
    // itself, applyDefaults then clamps numeric keys, and the save that follows stores both before
    // the menu items are refreshed from the result.
    Settings.load();
    syncState();
    applyDefaults();
    Settings.save();
    updateMenuItems();
  }
  
  private void updateMenuItems()
  {
    // filterE and filterF are the keys stored from the log-menu and version-menu checks, so those
    // checks decide whether the two main frame items are enabled.
    this.mainFrame.logMenuItem.setEnabled(Settings.getBoolean("filterE"));
    this.mainFrame.versionMenuItem.setEnabled(Settings.getBoolean("filterF"));
  }
  
  private void applyDefaults()
  {
    // Each call gives a key, a fallback and a lower bound; no upper bound is applied. Example: a
    // stored timeout of 0 becomes 1, a stored port of -5 becomes 0, and a stored delay below 0.0
    // becomes 0.0.
    putIntOption("timeout", 30, 1);
    putIntOption("timeoutUnit", 72, 1);
    putIntOption("port", 25, 0);
    putIntOption("user", 60, 0);
    putDoubleOption("delay", 0.0D, 0.0D);
    putIntOption("count", 1, 1);
    putIntOption("limit", 5, 1);
    putIntOption("number", 1, 1);
    putIntOption("scheduleTime", 8, 0);
  }
  
  private void putIntOption(String key, int defaultValue, int minimum)
  {
    try
    {
      // The stored value is raised to minimum, e.g. -2 with minimum 0 becomes 0. If getInt throws
      // for any reason, the untouched default is written instead, e.g. the timeout goes back to
      // 30.
      defaultValue = Math.max(minimum, Settings.getInt(key));
    }
    catch (Exception e) {}
    Settings.setInt(key, defaultValue);
  }
  
  private void putDoubleOption(String key, double defaultValue, double minimum)
  {
    try
    {
      // Works like putIntOption for doubles: the stored value is raised to minimum, and the
      // default is written when reading throws.
      defaultValue = Math.max(minimum, Settings.getDouble(key));
    }
    catch (Exception e) {}
    Settings.setDouble(key, defaultValue);
  }
  
  // Turns back the settings that the license does not allow.
  private void syncState()
  {
    int flag = MainFrame.flowFlag;
    
    // Starts with the list controls on and the row fields off; only the full-license path with
    // list mode off swaps them.
    setListEnabled(true);
    setEditorEnabled(false);
    
    // listMode false means the row fields are in use, which needs a license that is neither trial
    // nor expired.
    int value = Settings.getBoolean("listMode") ? 1 : 0;
    if (flag == 0)
    {
      checked:
      {
        if (value == 0)
        {
          // A trial license jumps straight to the notice; otherwise isExpired decides.
          boolean restricted = this.config.isTrial();
          OptionsDialog dialog;
          notice:
          {
            if (flag == 0)
            {
              if (restricted) {
                break notice;
              }
              dialog = this;
              if (flag != 0)
              {
                dialog.setEditorEnabled(true);
                break checked;
              }
              restricted = dialog.config.isExpired();
            }
            if (!restricted)
            {
              // Full license with list mode off: the list controls are turned off and the row
              // fields on, the same state onRadioItem gives.
              setListEnabled(false);
              dialog = this;
              dialog.setEditorEnabled(true);
              break checked;
            }
          }
          // A restricted license gets a notice, list mode is forced back on and saved at once, so
          // the reload that follows sees the corrected value.
          AppUtil.showListModeNotice();
          Settings.setBoolean("listMode", true);
          Settings.save();
          if (flag != 0)
          {
            setListEnabled(false);
            dialog = this;
            dialog.setEditorEnabled(true);
          }
        }
      }
      value = Settings.getBoolean("restart") ? 1 : 0;
    }
    if (flag == 0)
    {
      if (value != 0)
      {
        // A stored restart request is cleared and saved each time syncState runs.
        Settings.setBoolean("restart", false);
        Settings.save();
      }
      // A count above 1 is allowed only for a full license. Example: count 3 under a trial license
      // shows the notice and stores 1, count 3 under a full license is kept, and a count of 0 or 1
      // skips the check.
      value = Settings.getInt("count");
    }
    int expected = 1;
    countChecked:
    {
      if (flag == 0)
      {
        limited:
        {
          if (value > expected)
          {
            value = this.config.isTrial() ? 1 : 0;
            if (flag == 0)
            {
              if (value != 0)
              {
                AppUtil.showCountNotice();
                Settings.setInt("count", 1);
                Settings.save();
                // value now holds the server flag, which the following test compares with 1.
                value = Settings.getBoolean("server") ? 1 : 0;
                break limited;
              }
              value = this.config.isExpired() ? 1 : 0;
            }
            if (flag == 0)
            {
              if (value != 0)
              {
                AppUtil.showCountNotice();
                Settings.setInt("count", 1);
                Settings.save();
              }
              value = Settings.getBoolean("server") ? 1 : 0;
            }
          }
          else
          {
            value = Settings.getBoolean("server") ? 1 : 0;
          }
        }
        if (flag != 0) {
          break countChecked;
        }
        expected = 1;
      }
      // With the server option off there is nothing more to check.
      if (value != expected) {
        return;
      }
      value = this.config.isTrial() ? 1 : 0;
    }
    if (flag == 0)
    {
      // Server on under a trial license: notice, option turned off and saved, and the method
      // stops.
      if (value != 0)
      {
        AppUtil.showFeatureNotice();
        Settings.setBoolean("server", false);
        Settings.save();
        return;
      }
      value = this.config.isExpired() ? 1 : 0;
    }
    // Only an expired license reaches the last revert of the server option.
    if (value == 0) {
      return;
    }
    AppUtil.showFeatureNotice();
    Settings.setBoolean("server", false);
    Settings.save();
  }
  
  public void setVisible(boolean visible)
  {
    int flag = MainFrame.flowFlag;
    // Every show reloads every control from Settings, so edits left from an earlier cancel are
    // replaced; hiding skips all of this.
    if (visible)
    {
      this.hostField.setText(Settings.getString("host"));
      this.portField.setText(Settings.getString("port"));
      this.timeoutField.setText(Settings.getString("timeout"));
      this.timeoutUnitField.setText(Settings.getString("timeoutUnit"));
      // The editor text is two settings joined with no separator between them; the same holds for
      // the second editor and the list area.
      String editorText = Settings.getString(decodeString("")) + Settings.getString(decodeString(""));
      this.editorArea.setText(editorText);
      this.quoteField.setText(Settings.getString("quote"));
      String editorText2 = Settings.getString(decodeString("")) + Settings.getString(decodeString(""));
      this.editorArea2.setText(editorText2);
      this.delayField.setText(Settings.getString("delay"));
      this.filterCheckA.setState(Settings.getBoolean("filterA"));
      this.filterCheckB.setState(Settings.getBoolean("filterB"));
      if (flag == 0)
      {
        // listMode true selects listCheckA with the list controls on and the rows off; false
        // selects listCheckB and the reverse. The two checks share a group, so setting one clears
        // the other.
        if (Settings.getBoolean("listMode"))
        {
          this.listCheckA.setState(true);
          setListEnabled(true);
          setEditorEnabled(false);
          if (flag != 0)
          {
            this.listCheckB.setState(true);
            setListEnabled(false);
            setEditorEnabled(true);
          }
        }
        else
        {
          this.listCheckB.setState(true);
          setListEnabled(false);
          setEditorEnabled(true);
        }
      }
      else
      {
        setEditorEnabled(true);
      }
      String listText = Settings.getString(decodeString("")) + Settings.getString(decodeString(""));
      this.listArea.setText(listText);
      // The stored separator picks a radio: space selects A, tab selects B, the empty string
      // selects C. Any other value changes none of them, so whichever radio was already on stays,
      // which is B after building.
      String separator = Settings.getString("separator");
      boolean matches = separator.equals(" ");
      if (flag == 0)
      {
        if (matches) {
          this.radioCheckA.setState(true);
        }
        matches = separator.equals("\t");
      }
      if (flag == 0)
      {
        if (matches) {
          this.radioCheckB.setState(true);
        }
        matches = separator.equals("");
      }
      if (flag == 0)
      {
        if (matches) {
          this.radioCheckC.setState(true);
        }
        this.radioCheckD.setState(Settings.getBoolean("radioD"));
        this.radioCheckE.setState(Settings.getBoolean("radioE"));
        this.rowField1.setText(Settings.getString("row1"));
        this.rowField2.setText(Settings.getString("row2"));
        this.rowField3.setText(Settings.getString("row3"));
        this.rowField4.setText(Settings.getString("row4"));
        this.rowField5.setText(Settings.getString("row5"));
        matches = Settings.getBoolean("log");
      }
      boolean logEnabled = matches;
      // The log check also decides whether its path label and field can be edited, as onLogToggle
      // does for later clicks.
      this.logCheck.setState(logEnabled);
      this.logPathLabel.setEnabled(logEnabled);
      this.logPathField.setEnabled(logEnabled);
      this.logPathField.setText(Settings.getString("logFile"));
      this.logMenuCheck.setState(Settings.getBoolean("filterE"));
      this.checkRowA.setState(Settings.getBoolean("rowA"));
      this.choiceCheckA.setState(Settings.getBoolean("choiceCheckA"));
      this.userField.setText(Settings.getString("user"));
      this.scheduleTimeField.setText(Settings.getString("scheduleTime"));
      this.scheduleDayField.setText(Settings.getString("scheduleDay"));
      this.versionMenuCheck.setState(Settings.getBoolean("filterF"));
      this.checkRowB.setState(Settings.getBoolean("rowB"));
      this.checkRowC.setState(Settings.getBoolean("rowC"));
      this.filterCheckD.setState(Settings.getBoolean("filterD"));
      this.filterCheckC.setState(Settings.getBoolean("filterC"));
      boolean proxyEnabled = Settings.getBoolean("proxy");
      // The proxy check enables its four controls here the same way onProxyToggle does after a
      // click.
      this.proxyCheck.setState(proxyEnabled);
      this.proxyHostLabel.setEnabled(proxyEnabled);
      this.proxyHostField.setEnabled(proxyEnabled);
      this.proxyPortLabel.setEnabled(proxyEnabled);
      this.proxyPortField.setEnabled(proxyEnabled);
      this.proxyHostField.setText(Settings.getString("proxyHost"));
      this.proxyPortField.setText(Settings.getString("proxyPort"));
      this.lastCheck.setState(Settings.getBoolean("last"));
      this.numberField.setText(Settings.getString("number"));
      this.choiceBox.select(Settings.getString("choiceBox"));
      // The count setting is shown in filterField, the field that onTextChanged checks against the
      // license.
      this.filterField.setText(Settings.getString("count"));
      this.enableServerCheck.setState(Settings.getBoolean("server"));
      boolean authEnabled = Settings.getBoolean("auth");
      // The auth check enables its six controls here the same way onAuthToggle does after a click.
      this.authCheck.setState(authEnabled);
      this.authUserLabel.setEnabled(authEnabled);
      this.authUserField.setEnabled(authEnabled);
      this.authPassLabel.setEnabled(authEnabled);
      this.authPassField.setEnabled(authEnabled);
      this.authDomainLabel.setEnabled(authEnabled);
      this.authDomainField.setEnabled(authEnabled);
      this.authUserField.setText(Settings.getString("authUser"));
      this.authPassField.setText(Settings.getString("authPass"));
      this.authDomainField.setText(Settings.getString("authDomain"));
      // syncChoices rebuilds both choice lists from the current columns and group items before
      // selecting the stored entries, and updateOptionLabels rewrites both option labels with the
      // current quote.
      syncChoices();
      updateOptionLabels();
      this.filterFieldA.setText(Settings.getString("filterValueA"));
      this.filterFieldB.setText(Settings.getString("filterValueB"));
      this.choiceCheckB.setState(Settings.getBoolean("choiceCheckB"));
      this.optionOneCheck.setState(Settings.getBoolean("optionOne"));
      this.optionTwoCheck.setState(Settings.getBoolean("optionTwo"));
      this.limitField.setText(Settings.getString("limit"));
      this.choiceCheckC.setState(Settings.getBoolean("choiceCheckC"));
      repaint();
      OptionsDialog dialog = this;
      if (flag == 0)
      {
        if (dialog.centerOnShow)
        {
          // Centers once. Example: a 1280 by 1024 screen and a 461 by 515 dialog give the location
          // 409,254, because integer division drops the halves.
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          Rectangle bounds = getBounds();
          setLocation((screenSize.width - bounds.width) / 2, (screenSize.height - bounds.height) / 2);
          this.centerOnShow = false;
        }
        dialog = this;
      }
      // For a modal dialog this call returns only after the dialog has been hidden again.
      super.setVisible(true);
      if (flag == 0) {
        return;
      }
    }
    super.setVisible(false);
  }
  
  private void putStringOption(String key, String value)
  {
    // Only sets the value; saveOptions calls Settings.save once after all the writes.
    Settings.setString(key, value);
  }
  
  private void putBooleanOption(String key, boolean value)
  {
    Settings.setBoolean(key, value);
  }
  
  private boolean isOptionChanged(String key, boolean value)
  {
    int flag = MainFrame.flowFlag;
    
    // true when the stored flag differs from value. Example: stored true and an unchecked box give
    // true.
    boolean changed = Settings.getBoolean(key);
    if (flag == 0) {
      changed = changed != value;
    }
    return changed;
  }
  
  private boolean isStringChanged(String key, String value)
  {
    int flag = MainFrame.flowFlag;
    
    // The texts are compared exactly, so "30" and " 30" count as different and a stray space marks
    // a change.
    boolean changed = Settings.getString(key).equals(value);
    if (flag == 0) {
      changed = !changed;
    }
    return changed;
  }
  
  void onOkAction(ActionEvent event)
  {
    saveOptions();
  }
  
  private void saveOptions()
  {
    int flag = MainFrame.flowFlag;
    OptionsDialog dialog = this;
    if (flag == 0)
    {
      // Nothing is written when every control matches storage; the dialog is still hidden at the
      // end.
      if (dialog.hasChanges())
      {
        putStringOption("host", this.hostField.getText());
        putStringOption("port", this.portField.getText());
        putStringOption("timeout", this.timeoutField.getText());
        putStringOption("timeoutUnit", this.timeoutUnitField.getText());
        // Only the first character of the quote field is kept, and the appended double quote keeps
        // substring working on an empty field. Example: "ab" stores "a", and an empty field stores
        // a double quote.
        putStringOption("quote", (this.quoteField.getText() + "\"").substring(0, 1));
        putStringOption("delay", this.delayField.getText());
        putBooleanOption("filterA", this.filterCheckA.getState());
        putBooleanOption("filterB", this.filterCheckB.getState());
        // The separator is derived from the radios: space by default, tab when B is on, and empty
        // when C is on; C wins when both read true.
        String separator = " ";
        boolean state = this.radioCheckB.getState();
        OptionsDialog target;
        store:
        {
          if (flag == 0)
          {
            if (state) {
              separator = "\t";
            }
            target = this;
            if (flag != 0) {
              break store;
            }
            state = target.radioCheckC.getState();
          }
          if (state) {
            separator = "";
          }
          putStringOption("separator", separator);
          // listMode is stored as the state of listCheckA; listCheckB has no key of its own.
          putBooleanOption("listMode", this.listCheckA.getState());
          putBooleanOption("radioD", this.radioCheckD.getState());
          putBooleanOption("radioE", this.radioCheckE.getState());
          putStringOption("row1", this.rowField1.getText());
          putStringOption("row2", this.rowField2.getText());
          putStringOption("row3", this.rowField3.getText());
          putStringOption("row4", this.rowField4.getText());
          putStringOption("row5", this.rowField5.getText());
          putBooleanOption("log", this.logCheck.getState());
          putStringOption("logFile", this.logPathField.getText());
          putBooleanOption("filterE", this.logMenuCheck.getState());
          putBooleanOption("rowA", this.checkRowA.getState());
          putBooleanOption("choiceCheckA", this.choiceCheckA.getState());
          putStringOption("user", this.userField.getText());
          putStringOption("scheduleTime", this.scheduleTimeField.getText());
          putStringOption("scheduleDay", this.scheduleDayField.getText());
          putBooleanOption("filterF", this.versionMenuCheck.getState());
          putBooleanOption("rowB", this.checkRowB.getState());
          putBooleanOption("rowC", this.checkRowC.getState());
          putBooleanOption("filterD", this.filterCheckD.getState());
          putBooleanOption("filterC", this.filterCheckC.getState());
          putBooleanOption("proxy", this.proxyCheck.getState());
          putStringOption("proxyHost", this.proxyHostField.getText());
          putStringOption("proxyPort", this.proxyPortField.getText());
          putBooleanOption("last", this.lastCheck.getState());
          putStringOption("number", this.numberField.getText());
          putStringOption("choiceBox", this.choiceBox.getSelectedItem());
          // The count setting is taken from filterField, the field that onTextChanged checks.
          putStringOption("count", this.filterField.getText());
          putBooleanOption("server", this.enableServerCheck.getState());
          putBooleanOption("auth", this.authCheck.getState());
          putStringOption("authUser", this.authUserField.getText());
          putStringOption("authPass", this.authPassField.getText());
          putStringOption("authDomain", this.authDomainField.getText());
          putStringOption("choiceA", this.choiceA.getSelectedItem());
          putStringOption("filterValueA", this.filterFieldA.getText());
          putStringOption("choiceB", this.choiceB.getSelectedItem());
          putStringOption("filterValueB", this.filterFieldB.getText());
          putBooleanOption("choiceCheckB", this.choiceCheckB.getState());
          putBooleanOption("optionOne", this.optionOneCheck.getState());
          putBooleanOption("optionTwo", this.optionTwoCheck.getState());
          putBooleanOption("choiceCheckB", this.choiceCheckB.getState());
          putStringOption("limit", this.limitField.getText());
          putBooleanOption("choiceCheckC", this.choiceCheckC.getState());
          // Text fields were stored exactly as typed; applyDefaults now clamps or replaces the
          // numeric keys, so a timeout field of 0 is saved as 1.
          applyDefaults();
          Settings.save();
          target = this;
        }
        // The two menu items follow the new filterE and filterF values as soon as they are saved.
        target.updateMenuItems();
      }
      dialog = this;
    }
    // Hides in every case, through the overridden setVisible(false), which skips the reload
    // branch.
    dialog.setVisible(false);
  }
  
  private boolean hasChanges()
  {
    int flag = MainFrame.flowFlag;
    
    // All three flags are reset, then each control's comparison is ORed into one of them; every
    // control is checked, with no early exit.
    this.applyPending = false;
    this.savePending = false;
    this.restartPending = false;
    
    this.applyPending |= isStringChanged("host", this.hostField.getText());
    this.applyPending |= isStringChanged("port", this.portField.getText());
    this.applyPending |= isStringChanged("timeout", this.timeoutField.getText());
    this.applyPending |= isStringChanged("timeoutUnit", this.timeoutUnitField.getText());
    // The quote field goes through the same first-character rule as saveOptions, so an unchanged
    // quote compares as equal.
    this.savePending |= isStringChanged("quote", (this.quoteField.getText() + "\"").substring(0, 1));
    this.savePending |= isStringChanged("delay", this.delayField.getText());
    this.applyPending |= isOptionChanged("filterA", this.filterCheckA.getState());
    this.applyPending |= isOptionChanged("filterB", this.filterCheckB.getState());
    // The separator is derived exactly as saveOptions derives it, so both agree on what counts as
    // a change.
    String separator = " ";
    boolean state = this.radioCheckB.getState();
    if (flag == 0)
    {
      if (state) {
        separator = "\t";
      }
      state = this.radioCheckC.getState();
    }
    if (flag == 0)
    {
      if (state) {
        separator = "";
      }
      this.restartPending |= isStringChanged("separator", separator);
      this.restartPending |= isOptionChanged("listMode", this.listCheckA.getState());
      this.restartPending |= isOptionChanged("radioD", this.radioCheckD.getState());
      this.restartPending |= isOptionChanged("radioE", this.radioCheckE.getState());
      this.restartPending |= isStringChanged("row1", this.rowField1.getText());
      this.restartPending |= isStringChanged("row2", this.rowField2.getText());
      this.restartPending |= isStringChanged("row3", this.rowField3.getText());
      this.restartPending |= isStringChanged("row4", this.rowField4.getText());
      this.restartPending |= isStringChanged("row5", this.rowField5.getText());
      this.applyPending |= isOptionChanged("log", this.logCheck.getState());
      this.applyPending |= isStringChanged("logFile", this.logPathField.getText());
      this.applyPending |= isOptionChanged("filterE", this.logMenuCheck.getState());
      this.applyPending |= isOptionChanged("rowA", this.checkRowA.getState());
      this.applyPending |= isOptionChanged("choiceCheckA", this.choiceCheckA.getState());
      this.applyPending |= isStringChanged("user", this.userField.getText());
      this.applyPending |= isStringChanged("scheduleTime", this.scheduleTimeField.getText());
      this.applyPending |= isStringChanged("scheduleDay", this.scheduleDayField.getText());
      this.applyPending |= isOptionChanged("filterF", this.versionMenuCheck.getState());
      this.applyPending |= isOptionChanged("rowB", this.checkRowB.getState());
      this.applyPending |= isOptionChanged("rowC", this.checkRowC.getState());
      this.applyPending |= isOptionChanged("filterD", this.filterCheckD.getState());
      this.applyPending |= isOptionChanged("filterC", this.filterCheckC.getState());
      this.applyPending |= isOptionChanged("proxy", this.proxyCheck.getState());
      this.applyPending |= isStringChanged("proxyHost", this.proxyHostField.getText());
      this.applyPending |= isStringChanged("proxyPort", this.proxyPortField.getText());
      this.applyPending |= isOptionChanged("last", this.lastCheck.getState());
      this.applyPending |= isStringChanged("number", this.numberField.getText());
      this.applyPending |= isStringChanged("choiceBox", this.choiceBox.getSelectedItem());
      this.applyPending |= isStringChanged("count", this.filterField.getText());
      this.applyPending |= isOptionChanged("server", this.enableServerCheck.getState());
      this.applyPending |= isOptionChanged("auth", this.authCheck.getState());
      this.applyPending |= isStringChanged("authUser", this.authUserField.getText());
      this.applyPending |= isStringChanged("authPass", this.authPassField.getText());
      this.applyPending |= isStringChanged("authDomain", this.authDomainField.getText());
      this.applyPending |= isStringChanged("choiceA", this.choiceA.getSelectedItem());
      this.applyPending |= isStringChanged("filterValueA", this.filterFieldA.getText());
      this.applyPending |= isStringChanged("choiceB", this.choiceB.getSelectedItem());
      this.applyPending |= isStringChanged("filterValueB", this.filterFieldB.getText());
      this.applyPending |= isOptionChanged("choiceCheckB", this.choiceCheckB.getState());
      this.savePending |= isOptionChanged("optionTwo", this.optionTwoCheck.getState());
      this.savePending |= isOptionChanged("optionOne", this.optionOneCheck.getState());
      this.savePending |= isStringChanged("limit", this.limitField.getText());
      this.applyPending |= isOptionChanged("choiceCheckC", this.choiceCheckC.getState());
      // applyPending ends true when any of the three groups changed, and it is also the value
      // returned.
      this.applyPending |= this.savePending;
      this.applyPending |= this.restartPending;
      state = this.applyPending;
    }
    return state;
  }
  
  void onCancelAction(ActionEvent event)
  {
    closeWithoutSaving();
  }
  
  private void closeWithoutSaving()
  {
    // The dialog is hidden first, then the flags are cleared, so consumeChange reports nothing
    // after a cancel even if an earlier hasChanges had set them.
    setVisible(false);
    this.applyPending = false;
    this.savePending = false;
    this.restartPending = false;
  }
  
  public boolean consumeChange()
  {
    int flag = MainFrame.flowFlag;
    
    // Reads and clears applyPending: the first call after an OK that saved changes returns true,
    // and later calls return false until hasChanges sets the flag again.
    boolean changed = this.applyPending;
    if (flag == 0) {
      if (changed)
      {
        this.applyPending = false;
        return true;
      }
      else
      {
        changed = false;
      }
    }
    return changed;
  }
  
  void onItemToggle(ItemEvent event)
  {
    // Going back to the list controls needs no license check, so this direction is always allowed.
    setListEnabled(true);
    setEditorEnabled(false);
  }
  
  void onRadioItem(ItemEvent event)
  {
    int flag = MainFrame.flowFlag;
    OptionsDialog dialog = this;
    if (flag == 0)
    {
      // Switching to the row fields needs a full license: the row fields come on and the list
      // controls go off only when the license is neither trial nor expired.
      if (!dialog.config.isTrial())
      {
        OptionsDialog target = this;
        if (flag != 0)
        {
          target.setEditorEnabled(true);
          return;
        }
        if (!target.config.isExpired())
        {
          setListEnabled(false);
          target = this;
          target.setEditorEnabled(true);
          return;
        }
      }
      // A restricted license gets the notice, and both list checks are set back by hand to list
      // mode.
      AppUtil.showListModeNotice();
      this.listCheckA.setState(true);
      dialog = this;
    }
    dialog.listCheckB.setState(false);
  }
  
  private void setListEnabled(boolean enabled)
  {
    int flag = MainFrame.flowFlag; if (enabled)
    {
      // listArea is recolored instead of disabled: black when the list controls are on, gray when
      // they are off.
      this.listArea.setForeground(Color.black);
      if (flag != 0) {
        this.listArea.setForeground(Color.gray);
      }
    }
    else
    {
      this.listArea.setForeground(Color.gray);
    }
    this.listLabel.setEnabled(enabled);
    this.radioCheckA.setEnabled(enabled);
    this.radioCheckB.setEnabled(enabled);
    this.radioCheckC.setEnabled(enabled);
    this.radioCheckD.setEnabled(enabled);
    this.radioCheckE.setEnabled(enabled);
  }
  
  private void setEditorEnabled(boolean enabled)
  {
    // Covers all five row labels and fields together, so the rows are always on or off as one
    // block.
    this.rowLabel1.setEnabled(enabled);
    this.rowLabel2.setEnabled(enabled);
    this.rowLabel4.setEnabled(enabled);
    this.rowLabel3.setEnabled(enabled);
    this.rowLabel5.setEnabled(enabled);
    this.rowField1.setEnabled(enabled);
    this.rowField2.setEnabled(enabled);
    this.rowField3.setEnabled(enabled);
    this.rowField4.setEnabled(enabled);
    this.rowField5.setEnabled(enabled);
  }
  
  void onWindowClosing(WindowEvent event)
  {
    int flag = MainFrame.flowFlag;
    OptionsDialog dialog = this;
    if (flag == 0)
    {
      // With unsaved changes the user is asked: answer 1 saves and closes, -1 discards and closes,
      // and any other answer returns with the dialog still open. Without changes the dialog just
      // closes.
      if (dialog.hasChanges())
      {
        int answer = this.mainFrame.prompt.confirm(decodeString(""), decodeString(""));
        int result = answer;
        int expected = 1;
        if (flag == 0)
        {
          if (result == expected) {
            // saveOptions runs hasChanges again, writes the values and hides the dialog.
            saveOptions();
          }
          result = answer;
          expected = -1;
        }
        if (result == expected) {
          closeWithoutSaving();
        }
        if (flag == 0) {
          return;
        }
      }
      dialog = this;
    }
    dialog.closeWithoutSaving();
  }
  
  void onLogToggle(ItemEvent event)
  {
    // The path label and field can be edited only while logging is checked; setVisible sets the
    // same state from the stored value.
    boolean state = this.logCheck.getState();
    this.logPathLabel.setEnabled(state);
    this.logPathField.setEnabled(state);
  }
  
  void onReadToggle(ItemEvent event)
  {
    int flag = MainFrame.flowFlag;
    
    // Checking the server option is refused for a trial or expired license, with a notice and the
    // box unchecked again; unchecking it never needs a check.
    boolean state = this.enableServerCheck.getState();
    OptionsDialog dialog;
    if (flag == 0)
    {
      if (!state) {
        return;
      }
      dialog = this;
      if (flag != 0)
      {
        dialog.enableServerCheck.setState(false);
        return;
      }
      state = dialog.config.isTrial();
    }
    if (!state)
    {
      dialog = this;
      if (flag == 0)
      {
        if (!dialog.config.isExpired()) {
          return;
        }
        AppUtil.showFeatureNotice();
        dialog = this;
      }
    }
    else
    {
      AppUtil.showFeatureNotice();
      dialog = this;
    }
    dialog.enableServerCheck.setState(false);
  }
  
  void onOpenLog(ActionEvent event)
  {
    AppUtil.openLog();
  }
  
  void onTimestampAction(ActionEvent event)
  {
    // Adds one timestamp line to the timestamp file, following the same ask-before-replacing rule
    // as the marker file.
    appendTimestamp();
  }
  
  void createMarkerFile()
  {
    int flag = MainFrame.flowFlag;
    
    File file = new File(markerFile);
    // A missing file is written without asking. If it exists the user is asked, and only answer 1
    // deletes and rewrites it; any other answer leaves it as it was.
    int answer = file.exists() ? 1 : 0;
    check:
    {
      if (flag == 0)
      {
        if (answer == 0) {
          break check;
        }
        answer = this.mainFrame.prompt.ask(decodeString(""), decodeString(""), decodeString(""));
      }
      if (flag == 0)
      {
        if (answer != 1) {
          return;
        }
        file.delete();
      }
    }
    try
    {
      // FileWriter without append truncates, so the marker file holds exactly one line afterwards.
      BufferedWriter writer = new BufferedWriter(new FileWriter(markerFile));
      writer.write(decodeString(""));
      writer.newLine();
      writer.close();
    }
    catch (IOException e)
    {
      // Write failures are reported instead of thrown, so the constructor that calls this still
      // completes.
      AppUtil.reportError(decodeString(""), e);
    }
  }
  
  void appendTimestamp()
  {
    int flag = MainFrame.flowFlag;
    
    File file = new File(stampFile);
    // The same ask-then-delete rule as createMarkerFile applies, so although the writer appends,
    // the file is always new when written and holds one timestamp line afterwards. Any answer but
    // 1 writes nothing.
    int answer = file.exists() ? 1 : 0;
    check:
    {
      if (flag == 0)
      {
        if (answer == 0) {
          break check;
        }
        answer = this.mainFrame.prompt.ask(decodeString(""), decodeString(""), decodeString(""));
      }
      if (flag == 0)
      {
        if (answer != 1) {
          return;
        }
        file.delete();
      }
    }
    try
    {
      BufferedWriter writer = new BufferedWriter(new FileWriter(stampFile, true));
      // The line is a fixed prefix followed by Date.toString, which uses the default time zone.
      writer.write(decodeString("") + new Date().toString());
      writer.newLine();
      writer.flush();
      writer.close();
    }
    catch (IOException e)
    {
      AppUtil.reportError(decodeString(""), e);
    }
  }
  
  // Packs the settings, logs and statistics files into one zip archive.
  void onSupportZipAction(ActionEvent event)
  {
    int flag = MainFrame.flowFlag;
    
    try
    {
      // The archive is created in the working directory and replaces any earlier file of that
      // name.
      ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
      // The archive comment carries the version description.
      zip.setComment(VersionInfo.describe());
      // The last argument caps how much of each file is copied; addFileToZip counts that cap in 1
      // KB reads.
      addFileToZip(zip, Settings.fileName, 20);
      // The output directory and file name are joined with nothing between them, e.g. "out/" and
      // "data.csv" give "out/data.csv".
      String path = Settings.getString("outputDir") + Settings.getString("outputFile");
      addFileToZip(zip, new File(path).getAbsolutePath(), 100);
      addFileToZip(zip, History.fileName, 1000);
      addFileToZip(zip, stampFile, 500);
      // The daily export works while mainFrame.data is in use, so a snapshot taken first is
      // restored once the daily file has been written and zipped.
      DataSnapshot snapshot = new DataSnapshot();
      snapshot.capture(this.mainFrame.data);
      DailyStats.export(dailyFile);
      addFileToZip(zip, dailyFile, 100);
      // Temporary export files are deleted right after they are added, so only the archive
      // remains.
      new File(dailyFile).delete();
      this.mainFrame.data.restore(snapshot);
      // historyModified is kept across the monthly export, so building the archive leaves that
      // flag as it was.
      boolean historyModified = this.mainFrame.historyModified;
      MonthlyStats.export(monthlyFile);
      addFileToZip(zip, monthlyFile, 100);
      new File(monthlyFile).delete();
      this.mainFrame.historyModified = historyModified;
      addFileToZip(zip, this.mainFrame.logFileName, 100);
      if (flag == 0)
      {
        // The user log file is included only while the log setting is on.
        if (Settings.getBoolean("log")) {
          addFileToZip(zip, this.mainFrame.userLogFileName, 100);
        }
        zip.close();
      }
    }
    catch (IOException e)
    {
      // Any IOException while building the archive ends the action with an error prompt, and the
      // folder is not shown.
      this.mainFrame.prompt.show(decodeString(""), decodeString(""), decodeString(""));
      return;
    }
    
    String absolutePath = new File(zipFile).getAbsolutePath();
    int length = absolutePath.length();
    // All but the last character are searched for the separator, and the path is cut there to show
    // the folder. Example: "/home/u/support.zip" gives "/home/u"; a path without a separator is
    // shown whole.
    int lastIndex = absolutePath.substring(0, length - 1).lastIndexOf(File.separator);
    if (flag == 0)
    {
      if (lastIndex < 0) {
        lastIndex = length;
      }
      this.mainFrame.prompt.show(decodeString(""), decodeString(""), absolutePath.substring(0, lastIndex));
    }
  }
  
  // Adds an existing file as a zip entry, copying at most about maxBlocks blocks of 1 KB.
  private void addFileToZip(ZipOutputStream zip, String fileName, int maxBlocks)
    throws IOException
  {
    // Missing files are skipped without a message, so the archive holds only the files that exist.
    if (!new File(fileName).exists()) {
      return;
    }
    FileInputStream input = new FileInputStream(fileName);
    // The entry name is fileName exactly as passed, so an absolute path becomes the entry name
    // too.
    zip.putNextEntry(new ZipEntry(fileName));
    byte[] buffer = new byte[1024];
    int blocks = 0;
    int read = 0;
    while ((read = input.read(buffer)) > 0)
    {
      zip.write(buffer, 0, read);
      // The cap is checked after each write, so at most maxBlocks + 1 reads are copied. Example:
      // maxBlocks 20 stops after the 21st read, at most 21,504 bytes; a shorter file ends when
      // read returns -1.
      if (++blocks > maxBlocks) {
        break;
      }
    }
    zip.closeEntry();
    input.close();
  }
  
  void onProxyToggle(ItemEvent event)
  {
    // Enables the proxy host and port label and field as one group with the check.
    boolean state = this.proxyCheck.getState();
    this.proxyHostLabel.setEnabled(state);
    this.proxyHostField.setEnabled(state);
    this.proxyPortLabel.setEnabled(state);
    this.proxyPortField.setEnabled(state);
  }
  
  void onAuthToggle(ItemEvent event)
  {
    // Enables all three auth labels and fields as one group with the check.
    boolean state = this.authCheck.getState();
    this.authUserLabel.setEnabled(state);
    this.authUserField.setEnabled(state);
    this.authPassLabel.setEnabled(state);
    this.authPassField.setEnabled(state);
    this.authDomainLabel.setEnabled(state);
    this.authDomainField.setEnabled(state);
  }
  
  void onTextChanged(TextEvent event)
  {
    int flag = MainFrame.flowFlag;
    int count = 1;
    try
    {
      // Text that does not parse, including an empty field, leaves count at 1.
      count = Integer.parseInt(this.filterField.getText());
    }
    catch (Exception e) {}
    int value = Math.max(count, 1);
    OptionsDialog dialog;
    if (flag == 0)
    {
      // Values up to 1, which covers 0, negatives and unparsable text, need no license and return
      // here.
      if (value <= 1) {
        return;
      }
      dialog = this;
      if (flag != 0)
      {
        dialog.filterField.setText("");
        return;
      }
      // Above 1, a trial or expired license shows the notice and clears the field, while a full
      // license keeps the value. Example: "3" typed under a trial license is erased.
      value = dialog.config.isTrial() ? 1 : 0;
    }
    if (value == 0)
    {
      dialog = this;
      if (flag == 0)
      {
        if (!dialog.config.isExpired()) {
          return;
        }
        AppUtil.showCountNotice();
        dialog = this;
      }
    }
    else
    {
      AppUtil.showCountNotice();
      dialog = this;
    }
    // The cleared field parses as invalid on its next check and falls back to 1, so it passes.
    dialog.filterField.setText("");
  }
  
  private void syncChoices()
  {
    int flag = MainFrame.flowFlag;
    
    // populateChoices runs first, so both lists already hold the current entries when the stored
    // ones are selected.
    populateChoices();
    String quote = Settings.getString("quote");
    String first = Settings.getString("choiceA");
    String current = first;
    if (flag == 0)
    {
      if (!current.equals(decodeString(""))) {
        // Every occurrence of the saved entry's first character is replaced by the current quote.
        // Example: with quote " a saved 'Name' becomes "Name". The quote setting must not be
        // empty, and saveOptions always stores one character.
        first = first.replace(first.substring(0, 1).charAt(0), quote.charAt(0));
      }
      // a column saved under the old quote, unless the saved entry stands as it is
      this.choiceA.select(first);
      // The saved text is selected once more, unchanged, after the quote-adjusted form.
      this.choiceA.select(Settings.getString("choiceA"));
      current = Settings.getString("choiceB");
    }
    String second = current;
    if (flag == 0)
    {
      if (!second.equals(decodeString(""))) {
        // choiceB goes through the same quote swap and the same two selects as choiceA.
        second = second.replace(second.substring(0, 1).charAt(0), quote.charAt(0));
      }
      this.choiceB.select(second);
      this.choiceB.select(Settings.getString("choiceB"));
    }
  }
  
  private void populateChoices()
  {
    int flag = MainFrame.flowFlag;
    
    String quote = Settings.getString("quote");
    // Both lists are emptied first, so showing the dialog again never adds entries twice.
    this.choiceA.removeAll();
    this.choiceB.removeAll();
    // Each list starts with the same fixed entry that onChoiceASelected and onChoiceBSelected
    // compare against.
    this.choiceA.add(decodeString(""));
    this.choiceB.add(decodeString(""));
    int index = 0;
    OptionsDialog dialog;
    while (true)
    {
      if (index < this.mainFrame.columns.count())
      {
        // Each column name is wrapped in the current quote. Example: quote " and a column named
        // Price give "Price".
        String entry = quote + AppUtil.itemName(index) + quote;
        this.choiceA.add(entry);
        dialog = this;
        if (flag != 0) {
          break;
        }
        dialog.choiceB.add(entry);
        index++;
        if (flag == 0) {
          continue;
        }
      }
      dialog = this;
      break;
    }
    // Every item in the group view's list is then appended to both choices, without quotes.
    List items = dialog.mainFrame.groupView.itemList;
    int itemIndex = 0;
    while (itemIndex < items.getItemCount())
    {
      String item = items.getItem(itemIndex);
      this.choiceA.add(item);
      this.choiceB.add(item);
      itemIndex++;
      if (flag != 0) {
        break;
      }
    }
  }
  
  private void updateOptionLabels()
  {
    String quote = Settings.getString("quote");
    
    // Each label places the current quote twice, so both labels change the next time the dialog is
    // shown after a new quote is saved.
    this.optionOneCheck.setLabel(decodeString("") + quote + decodeString("") + quote + decodeString(""));
    
    this.optionTwoCheck.setLabel(decodeString("") + quote + decodeString("") + quote + decodeString(""));
  }
  
  void onChoiceASelected(ItemEvent event)
  {
    // Choosing the fixed first entry clears the matching filter value; any other selection leaves
    // the text as it is.
    if (this.choiceA.getSelectedItem().equals(decodeString("")))
    {
      this.filterFieldA.setText("");
    }
  }
  
  void onChoiceBSelected(ItemEvent event)
  {
    // Same rule as onChoiceASelected, for choiceB and filterFieldB.
    if (this.choiceB.getSelectedItem().equals(decodeString("")))
    {
      this.filterFieldB.setText("");
    }
  }
  
  // Decodes a string constant by XOR with a repeating five-value key.
  private static String decodeString(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int index = 0;
    // An empty input is returned at once.
    if (chars.length == 0) {
      return encoded;
    }
    do
    {
      int key;
      // index modulo 5 picks the key, so positions 0, 5 and 10 share one key. XOR is its own
      // inverse, so running the result through again gives back the input.
      switch (index % 5)
      {
      case 0: 
        key = 48;
        break;
      case 1: 
        key = 3;
        break;
      case 2: 
        key = 53;
        break;
      case 3: 
        key = 96;
        break;
      default: 
        key = 80;
        break;
      }
      chars[index] = ((char)(chars[index] ^ key));
      index++;
    } while (index < chars.length);
    return new String(chars);
  }
}
