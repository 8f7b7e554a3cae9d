/*
 * Builds an undecorated AWT window that shows three text rows and a heading from a TaskWindow, an
 * image strip with a status label, and three buttons, and centres itself on screen when shown. The
 * constructor builds the component tree, attaches one shared action listener to all three buttons
 * and one shared mouse listener to the window, image pane and status label, and then fills the
 * labels through updateLabels. onConfirm may ask the main frame's prompt before it resets the task
 * and refreshes the labels. The owner frame must be a MainFrame, because the constructor casts it.
 */
package unnamed;

import app.ui.tabs.shape.SeparatorLine;

import widgets.text.TextPanel;

import app.ui.tabs.GroupBox;

import app.ui.tabs.ImagePane;

import app.ui.net.UrlResolver;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.net.MalformedURLException;

public class ConfirmDialog extends Window {
    GroupBox contentPanel;
    GroupBox mapPanel;
    TextPanel chartView;
    Panel bottomPanel;
    Panel infoPanel;
    Panel titlePanel;
    Label nameLabel;
    Panel row2Panel;
    Label pageLabel;
    Panel row3Panel;
    Label countLabel;
    Panel buttonArea;
    Panel buttonPanel;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Panel mapContainer;
    ImagePane mapCanvas;
    Label statusLabel;
    SeparatorLine separator;
    /**
     * Task whose name, page, count and stage drive the labels; onConfirm resets it and makes it
     * visible.
     */
    TaskWindow state;
    Label headingLabel;
    /**
     * Controls only whether firstButton is shown; setVisible applies it again on every show or
     * hide.
     */
    boolean enabled;
    /**
     * Same object as the owner frame, cast in the constructor; onConfirm uses its prompt.
     */
    MainFrame mainFrame;
    /**
     * Set by the first addNotify, so the inset adjustment runs only once even if the peer is
     * created again.
     */
    boolean laidOut = false;

    // 构构造函数
    public ConfirmDialog(Frame frame, boolean enabled, TaskWindow state) {
        super(frame);
        this.contentPanel = new GroupBox();
        this.mapPanel = new GroupBox();
        this.chartView = new TextPanel();

        this.bottomPanel = new Panel();
        this.infoPanel = new Panel();
        this.titlePanel = new Panel();
        this.nameLabel = new Label();
        this.row2Panel = new Panel();
        this.pageLabel = new Label();
        this.row3Panel = new Panel();
        this.countLabel = new Label();
        this.buttonArea = new Panel();
        this.buttonPanel = new Panel();
        this.firstButton = new Button();
        this.secondButton = new Button();
        this.thirdButton = new Button();
        this.mapContainer = new Panel();
        this.mapCanvas = new ImagePane();
        this.statusLabel = new Label();
        this.separator = new SeparatorLine();
        this.headingLabel = new Label();

        this.enabled = enabled;
        this.state = state;
        // Throws ClassCastException if the frame is not a MainFrame.
        this.mainFrame = (MainFrame) frame;
        this.setLayout(new BorderLayout(0, 0));
        // Calls the overridden setVisible, which reads firstButton, so the buttons must be created
        // before this line.
        this.setVisible(false);

        // Each GroupBox setter can throw PropertyVetoException; each one is wrapped on its own so
        // that one veto does not skip the remaining settings.
        try {
            this.contentPanel.setOuterTop(5);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.contentPanel.setOuterBottom(5);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.contentPanel.setInnerSides(0);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.contentPanel.setInnerTop(0);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.contentPanel.setBevel(GroupBox.LOWERED);

        } catch (PropertyVetoException ignored) {
        }
        try {
            this.contentPanel.setOuterLeft(5);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.contentPanel.setInnerBottom(0);
        } catch (PropertyVetoException ignored) {
        }
        this.contentPanel.setLayout(new BorderLayout(0, 0));
        this.add("Center", this.contentPanel);
        // Bounds set on children of BorderLayout and GridLayout containers are recomputed when
        // those containers are laid out, so they only seed the initial sizes.
        this.contentPanel.setBounds(0, 0, 640, 480);

        try {
            this.mapPanel.setBorderColor(Color.gray);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.mapPanel.setInnerSides(0);

        } catch (PropertyVetoException ignored) {
        }
        try {
            this.mapPanel.setInnerTop(0);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.mapPanel.setBevel(GroupBox.LOWERED);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.mapPanel.setOuterBottom(10);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.mapPanel.setOuterLeft(10);
        } catch (PropertyVetoException ignored) {
        }
        try {
            this.mapPanel.setInnerBottom(0);
        } catch (PropertyVetoException ignored) {
        }
        this.mapPanel.setLayout(new BorderLayout(0, 0));
        this.contentPanel.add("Center", this.mapPanel);
        this.mapPanel.setBackground(Color.white);
        this.mapPanel.setForeground(Color.black);
        this.mapPanel.setBounds(0, 0, 663, 469);
        this.chartView.setLeftMargin(0.2);
        this.chartView.setRightMargin(0.2);
        this.chartView.setWrapWidth(654);
        this.chartView.setTopMargin(0.2);
        this.chartView.setBottomMargin(0.2);
        this.chartView.setText(decodeString(""));
        this.mapPanel.add("Center", this.chartView);
        this.chartView.setFont(new Font(decodeString(""), Font.PLAIN, 12));
        this.chartView.setBounds(0, 114, 642, 196);
        this.bottomPanel.setLayout(new BorderLayout(0, 0));
        this.mapPanel.add("South", this.bottomPanel);
        this.bottomPanel.setBounds(0, 310, 642, 141);
        // Three equal rows in add order: name, page, then count.
        this.infoPanel.setLayout(new GridLayout(3, 1, 0, 0));
        this.bottomPanel.add("Center", this.infoPanel);
        this.infoPanel.setBounds(0, 0, 642, 78);
        this.titlePanel.setLayout(new BorderLayout(0, 0));

        this.infoPanel.add(this.titlePanel);
        this.titlePanel.setBounds(0, 0, 642, 26);
        this.nameLabel.setText(decodeString(""));
        this.nameLabel.setAlignment(Label.CENTER);
        this.titlePanel.add("Center", this.nameLabel);
        this.nameLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        this.nameLabel.setBounds(0, 0, 642, 26);
        this.row2Panel.setLayout(new BorderLayout(0, 0));
        this.infoPanel.add(this.row2Panel);
        this.row2Panel.setBounds(0, 26, 642, 26);
        this.pageLabel.setText(decodeString(""));
        this.pageLabel.setAlignment(Label.CENTER);
        this.row2Panel.add("Center", this.pageLabel);
        this.pageLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        this.pageLabel.setBounds(0, 0, 642, 26);
        this.row3Panel.setLayout(new BorderLayout(0, 0));
        this.infoPanel.add(this.row3Panel);
        this.row3Panel.setBounds(0, 52, 642, 26);
        this.countLabel.setText(decodeString(""));
        this.countLabel.setAlignment(Label.CENTER);
        this.row3Panel.add("Center", this.countLabel);
        this.countLabel.setFont(new Font(decodeString(""), Font.BOLD, 14));
        this.countLabel.setBounds(0, 0, 642, 26);
        this.buttonArea.setLayout(new BorderLayout(0, 0));
        this.bottomPanel.add("South", this.buttonArea);
        this.buttonArea.setBounds(0, 78, 642, 63);
        // Centres the buttons with 50-pixel horizontal and 20-pixel vertical gaps.
        this.buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 50, 20));
        this.buttonArea.add("Center", this.buttonPanel);

        this.buttonPanel.setBounds(0, 0, 642, 63);
        this.firstButton.setLabel(decodeString(""));    // 第一个按钮标签

        this.buttonPanel.add(this.firstButton); // 按钮面板
        this.firstButton.setBounds(44, 20, 142, 23);
        this.secondButton.setLabel(decodeString(""));
        this.buttonPanel.add(this.secondButton);
        this.secondButton.setBounds(236, 20, 188, 23);
        this.thirdButton.setLabel(decodeString(""));
        this.buttonPanel.add(this.thirdButton);
        this.thirdButton.setBounds(474, 20, 124, 23);
        this.mapContainer.setLayout(new BorderLayout(0, 0));
        this.mapPanel.add("North", this.mapContainer);
        this.mapContainer.setBounds(0, 0, 640, 114);
        try {
            // A malformed URL or a veto leaves the image unset; the exception is swallowed and
            // construction continues.
            this.mapCanvas.setImageUrl(UrlResolver.resolve(decodeString("")));
        } catch (MalformedURLException | PropertyVetoException ignored) {
        }
        try {
            this.mapCanvas.setDisplayStyle(3);
        } catch (PropertyVetoException ignored) {
        }
        // Null layout, so statusLabel and separator keep the absolute bounds set below and are
        // drawn over the image.
        this.mapCanvas.setLayout(null);
        this.mapCanvas.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        this.mapContainer.add("Center", this.mapCanvas);
        this.mapCanvas.setBounds(0, 0, 640, 79);
        this.statusLabel.setText(decodeString(""));
        this.mapCanvas.add(this.statusLabel);
        this.statusLabel.setForeground(Color.blue);
        this.statusLabel.setFont(new Font(decodeString(""), Font.PLAIN, 11));
        this.statusLabel.setBounds(470, 35, 132, 12);
        this.mapCanvas.add(this.separator);
        this.separator.setForeground(Color.blue);
        // Sits directly under the status label (35 + 12 = 47) with the same x and width, so it
        // draws a one-pixel line beneath it.
        this.separator.setBounds(470, 47, 132, 1);
        this.headingLabel.setText(decodeString(""));
        this.headingLabel.setAlignment(Label.CENTER);
        this.mapContainer.add("South", this.headingLabel);
        this.headingLabel.setFont(new Font(decodeString(""), Font.BOLD, 24));
        this.headingLabel.setBounds(0, 79, 642, 35);
        // 设置了窗口的宽高
        this.setSize(640, 480);

        this.setBackground(Color.lightGray);    // 设置了背景颜色
        this.addWindowListener(new ConfirmDialogWindowListener(this));   // 设置监听事件

        // 点击确定按钮之后的监听事件
        final ConfirmDialogActionListener actionListener;
        // The same ConfirmDialogActionListener instance is attached to all three buttons, and the
        // same mouse listener to the window, the image pane and the status label.
        this.firstButton.addActionListener(
                actionListener = new ConfirmDialogActionListener(this)
        );
        final ConfirmDialogMouseListener mouseListener;
        this.addMouseListener(
                mouseListener = new ConfirmDialogMouseListener(this)
        );
        this.mapCanvas.addMouseListener(mouseListener);
        this.secondButton.addActionListener(actionListener);

        this.thirdButton.addActionListener(actionListener);
        this.statusLabel.addMouseListener(mouseListener);
        // Runs last, after state has been assigned.
        this.updateLabels();
    }

    // 更新标签
    private void updateLabels() {
        this.nameLabel.setText(decodeString("") + this.state.name);
        this.pageLabel.setText(decodeString("") + this.state.page);
        this.countLabel.setText(decodeString("") + this.state.count);

        // Stages are checked in order, and the first match returns. If none match, the heading and
        // all three rows are overwritten, which discards the values just set.
        if (this.state.isFirstStage()) {
            this.headingLabel.setText(decodeString(""));
            return;
        }

        if (this.state.isSecondStage()) {
            this.headingLabel.setText(decodeString(""));
            return;
        }

        if (this.state.isThirdStage()) {
            this.headingLabel.setText(decodeString(""));
            return;
        }

        if (this.state.isFourthStage()) {
            this.headingLabel.setText(decodeString(""));
        } else {
            this.headingLabel.setText(decodeString(""));
            this.nameLabel.setText(decodeString(""));
            this.pageLabel.setText(decodeString(""));
            this.countLabel.setText(decodeString(""));
        }

    }

    // 首次创建对等体时按窗口边框内边距调整尺寸和组件位置
    public void addNotify() {
        super.addNotify();
        if (this.laidOut) {
            return;
        }

        // Insets are only known once the peer exists. The window grows by them so the content area
        // keeps its size; for example, insets of 4 left, 4 right, 23 top and 4 bottom turn 640x480
        // into 648x507.
        Insets insets = this.getInsets();
        this.setSize(insets.left + insets.right + this.getSize().width, insets.top + insets.bottom + this.getSize().height);

        // Each direct child is shifted right and down by the left and top insets so that it is not
        // placed under the border.
        Component[] components = this.getComponents();
        for (int index = 0; index < components.length; ++index) {
            Point location = components[index].getLocation();
            location.translate(this.getInsets().left, this.getInsets().top);
            components[index].setLocation(location);
        }

        this.laidOut = true;
    }

    public void setVisible(boolean visible) {
        // firstButton follows the enabled flag on every call, including the hide path and the call
        // from the constructor.
        this.firstButton.setVisible(enabled);
        if (visible) {
            // Centres with integer division; a 1366x768 screen and a 648x507 window give the
            // location (359, 130).
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Rectangle bounds = this.getBounds();
            this.setLocation((screenSize.width - bounds.width) / 2, (screenSize.height - bounds.height) / 2);
            super.setVisible(true);
        } else {
            // Hides through setVisibleFalse, which calls Window's own setVisible(false), so this
            // override is not entered again.
            this.setVisibleFalse();
        }

    }

    void onWindowEvent(WindowEvent e) {
    }

    void onCancel(ActionEvent e) {
        // Releases the native peer. If the window is shown again, addNotify runs again, but
        // laidOut keeps the components from being shifted a second time.
        this.dispose();
    }

    void onMouseEvent(MouseEvent e) {
    }

    void onHelpMouse(MouseEvent e) {
        // Opens the decoded address through Links.open; onHelp and onMouseHelpClick do the same.
        Links.open(decodeString(""));
    }

    void onHelp(ActionEvent e) {
        Links.open(decodeString(""));
    }

    // 确定按钮点击事件
    void onConfirm(ActionEvent e) {

        // While the task is running, the user must confirm first; otherwise the reset happens at
        // once.
        if (this.state.isRunning()) {

            // Defaults to a single space when no stage matches. Unlike updateLabels, no check
            // returns early, so the last matching stage decides the message.
            String message = " ";
            if (this.state.isFirstStage()) {
                message = decodeString("");
            }
            if (this.state.isSecondStage()) {
                message = decodeString("");
            }
            if (this.state.isThirdStage()) {
                message = decodeString("");
            }
            if (this.state.isFourthStage()) {
                message = decodeString("");
            }

            int choice = this.mainFrame.prompt.confirm(decodeString(""), decodeString("") + message, decodeString(""));
            // Any result other than 1 cancels and leaves the task untouched.
            if (choice != 1) {
                return;
            }
        }
        // The task is reset before the labels are rebuilt, so the labels show the reset values;
        // ViewUpdater.update runs last.
        this.state.reset();
        this.state.setVisible(true);
        this.updateLabels();
        ViewUpdater.update();
    }

    void onMouseHelpClick(MouseEvent e) {
        Links.open(decodeString(""));
    }

    // 用五位循环密钥逐字符异或解密字符串
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        // Needed because the do-while body runs before its test and would read chars[0] on an
        // empty array.
        if (length == 0) {
            return encoded;
        }
        int index = 0;
        do {
            int key;
            // The key repeats every five characters. At index 7, 7 % 5 = 2 gives key 103, so a
            // char of 65 becomes 65 ^ 103 = 38; applying the same key again restores 65.
            switch (index % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 52;
                    break;
            }
            // Every key is below 128, so only the low seven bits of each char can change.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        return new String(chars);
    }

    /**
     * Gives setVisible a way to reach Window's implementation without calling itself again.
     */
    private void setVisibleFalse() {
        super.setVisible(false);
    }

}
