/*
 * Shows five app.ui.scroll widgets in one AWT frame, all reporting into the blue value label at
 * the top. Each listener writes that shared label: the scroll bar writes its adjustment value, the
 * reset button writes its action command, and the input widget writes the x of a press. The input
 * widget is an anonymous subclass that places the right-aligned label `target` in its own layout
 * and returns that label from getTargetComponent. Closing the window disposes the frame.
 */
import app.ui.scroll.ActionButton;
import app.ui.scroll.AlignedLabel;
import app.ui.scroll.CustomScrollBar;
import app.ui.scroll.InputWidget;
import app.ui.scroll.ThemedPanel;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// The widgets of app.ui.scroll in one frame: java -cp target/classes examples/WidgetsExample.java
public class WidgetsExample {
    public static void main(String[] args) {
        Frame frame = new Frame("app.ui.scroll widgets");
        AlignedLabel value = new AlignedLabel("Value: 0", AlignedLabel.CENTER);
        value.setForeground(Color.blue);
        CustomScrollBar bar = new CustomScrollBar(CustomScrollBar.HORIZONTAL, 0, 10, 0, 100);
        bar.setText("Press the arrows or the track, or drag the thumb");
        bar.addAdjustmentListener(e -> value.setPlainString("Value: " + e.getValue()));

        ActionButton reset = new ActionButton("Reset");
        // The handler writes the label itself after setValue(0), with the action command, and does
        // not rely on the bar's adjustment listener.
        reset.addActionListener(e -> {
            bar.setValue(0);
            value.setPlainString("Value: 0 (" + e.getActionCommand() + ")");
        });

        AlignedLabel target = new AlignedLabel("Input: press here", AlignedLabel.RIGHT);
        InputWidget input = new InputWidget() {
            { setLayout(new BorderLayout()); add(target); }
            protected Component getTargetComponent() { return target; }
        };
        input.setText("Hover text set through the input widget");
        input.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                value.setPlainString("Input pressed at x=" + e.getX());
            }
        });

        // Four rows in one column with 4-pixel gaps; the four adds below fill the rows in order,
        // top to bottom.
        ThemedPanel panel = new ThemedPanel(new GridLayout(4, 1, 4, 4));
        panel.add(value);
        panel.add(bar);
        panel.add(reset);
        panel.add(input);
        frame.add(panel);
        // An AWT Frame does not close on its own, so without this listener the close box would do
        // nothing.
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) { frame.dispose(); }
        });
        frame.setSize(360, 200);
        frame.setVisible(true);
    }
}
