/*
 * Exercises the scroll bar, label, button, panel and input widgets in a live frame and in
 * offscreen paints. Helpers build a one-component frame on the event thread and dispatch mouse
 * events there synchronously. They paint a component into an image to find a colour's bounding box
 * and round-trip objects through serialization. Listeners record into heard, which each test
 * compares with the exact list it expects.
 */
package app.ui.scroll;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.*;
import java.awt.event.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.util.*;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.*;

// One test per job of the widgets, each in a real Frame.
@Timeout(30)
class WidgetsTest {
    /**
     * Listeners append on the event thread while the test thread reads, hence a copy-on-write
     * list.
     */
    static final List<String> heard = new CopyOnWriteArrayList<>();
    Frame frame;

    @AfterEach
    void dispose() throws Exception {
        heard.clear();
        // frame stays null in tests that never call show.
        if (frame != null) edt(frame::dispose);
    }

    // shows c alone in a frame, at the given size
    <C extends Component> C show(C c, int w, int h) throws Exception {
        // Built on the event thread; setVisible can return before c is on screen, so the loop
        // after this polls every 20 ms until it shows.
        edt(() -> {
            frame = new Frame();
            // No layout manager, so the given bounds stick; the frame is 40 px larger each way to
            // leave room for its insets.
            frame.setLayout(null);
            frame.add(c);
            c.setBounds(0, 0, w, h);
            frame.setBounds(50, 50, w + 40, h + 40);
            frame.setVisible(true);
        });
        while (!c.isShowing()) Thread.sleep(20);
        return c;
    }

    // runs r on the event thread once the events posted so far are done
    static void edt(Runnable r) throws Exception {
        // The empty call first waits for events already queued, so r sees their results;
        // invokeAndWait throws an Error on the event thread itself, so these helpers are called
        // only from the test thread.
        EventQueue.invokeAndWait(() -> {});
        EventQueue.invokeAndWait(r);
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        // dispatchEvent delivers synchronously on the event thread, with button 1 down and a click
        // count of 1.
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    // the component as paint draws it
    static BufferedImage snap(Component c) throws Exception {
        // paint draws straight into the image, so the result does not depend on the screen; a zero
        // width or height makes this constructor throw.
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> { Graphics g = img.getGraphics(); c.paint(g); g.dispose(); });
        return img;
    }

    // bounding box of the pixels of colour rgb
    static Rectangle find(BufferedImage img, Color rgb) {
        // Alpha is masked off both sides; r stays null when no pixel matches.
        Rectangle r = null;
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if ((img.getRGB(x, y) & 0xffffff) == (rgb.getRGB() & 0xffffff))
                    r = (r == null) ? new Rectangle(x, y, 1, 1) : r.union(new Rectangle(x, y, 1, 1));
        return r;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) { out.writeObject(o); }
        return (T)new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    void actionButtonShowsItsLabelAndActs() throws Exception {
        List<Object> legacy = new ArrayList<>();
        ActionButton b = show(new ActionButton("OK"), 80, 30);
        edt(() -> b.setForeground(Color.red));
        Rectangle text = find(snap(b), Color.red);
        // In an 80 px button the red label must lie between x 20 and 60.
        assertTrue(text != null && text.x > 20 && text.x + text.width < 60, "label centred: " + text);

        b.addActionListener(e -> heard.add(e.getActionCommand() + " " + EventQueue.isDispatchThread()));
        // The intersection cast makes this lambda serializable, so it survives copy; the first
        // listener does not.
        b.addActionListener((ActionListener & Serializable)e -> heard.add("2nd " + e.getSource().getClass()));
        mouse(b, MouseEvent.MOUSE_ENTERED, 5, 5);
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(3, b.getState().getValue());
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5);
        b.fireAction();
        edt(() -> {});
        // The release and fireAction each notify both listeners in order, and all four run on the
        // event thread although fireAction was called from the test thread.
        assertEquals(List.of("OK true", "2nd " + ActionButton.class, "OK true", "2nd " + ActionButton.class), heard);

        heard.clear();
        copy(b).fireAction();
        edt(() -> {});
        assertEquals(List.of("2nd " + ActionButton.class), heard);

        ActionButton plain = new ActionButton("Go") {
            public boolean action(Event e, Object what) { return legacy.add(what); }
        };
        plain.fireAction();
        // A subclass overriding the old action(Event, Object) receives the label as its argument,
        // without being shown.
        assertEquals(List.of("Go"), legacy);
    }

    @Test
    void alignedLabelPaintsItsTextAtEachAlignment() throws Exception {
        AlignedLabel l = show(new AlignedLabel("Ab"), 210, 90);
        edt(() -> {
            l.setForeground(Color.red);
            l.setBackground(Color.white);
            l.setFont(new Font(Font.DIALOG, Font.BOLD, 20));
        });
        // alignment, column (left, centre, right), row (top, middle, bottom)
        int[][] cases = { {0, 0, 1}, {1, 1, 1}, {2, 2, 1}, {16, 0, 0}, {11, 1, 0}, {12, 2, 0},
                          {15, 0, 2}, {14, 1, 2}, {13, 2, 2} };
        // The 210 by 90 label splits into 3 by 3 cells of 70 by 30; the red text's centre divided
        // by 70 and 30 names its cell, so {12, 2, 0} is right column, top row.
        for (int[] c : cases) {
            edt(() -> l.setAlignment(c[0]));
            Rectangle r = find(snap(l), Color.red);
            assertEquals(c[1], (int)r.getCenterX() / 70, "column of " + c[0]);
            assertEquals(c[2], (int)r.getCenterY() / 30, "row of " + c[0]);
            assertTrue(r.height > 12, "in its 20 pt font");
        }
        assertEquals("Ab", l.getPlainText());
        edt(() -> l.setEnabled(false));
        BufferedImage grey = snap(l);
        assertNull(find(grey, Color.red));
        // Disabled, the text is no longer red but drawn in the darker shade of the white
        // background.
        assertNotNull(find(grey, Color.white.darker()));
    }

    @Test
    void scrollBarMovesByArrowTrackAndThumb() throws Exception {
        CustomScrollBar bar = show(new CustomScrollBar(CustomScrollBar.HORIZONTAL), 200, 20);
        bar.addAdjustmentListener((AdjustmentListener & Serializable)e ->
            heard.add(e.getAdjustmentType() + ":" + e.getValue() + " " + EventQueue.isDispatchThread()));
        // buttons 20 px, track 160 px: the thumb (16 px) starts at 20 + 1.6 * value
        mouse(bar, MouseEvent.MOUSE_PRESSED, 190, 10);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 190, 10);
        mouse(bar, MouseEvent.MOUSE_PRESSED, 5, 10);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 5, 10);
        // At x 100 the track lies after the thumb (20 to 35), so blocks of 10 repeat until value
        // 50 puts the thumb at 100, under the pointer: 4:10 to 4:50. The presses at 190 and 5 gave
        // 1:1 on the right arrow and 2:0 on the left.
        mouse(bar, MouseEvent.MOUSE_PRESSED, 100, 10);
        Thread.sleep(1500);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 100, 10);
        assertEquals(List.of("1:1 true", "2:0 true", "4:10 true", "4:20 true", "4:30 true", "4:40 true",
                             "4:50 true"), heard);
        heard.clear();
        // 105 is on the thumb at 100 to 115; dragging 16 px moves the value 16 / 1.6 = 10, to 60
        // (5:60). The press at 30 then hits the track before the thumb, stepping back one block to
        // 50 (3:50).
        mouse(bar, MouseEvent.MOUSE_PRESSED, 105, 10);
        mouse(bar, MouseEvent.MOUSE_DRAGGED, 121, 10);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 121, 10);
        mouse(bar, MouseEvent.MOUSE_PRESSED, 30, 10);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 30, 10);
        assertEquals(List.of("5:60 true", "3:50 true"), heard);

        heard.clear();
        CustomScrollBar back = copy(bar);
        back.scrollBy(-5, AdjustmentEvent.UNIT_DECREMENT);
        assertEquals(45, back.getValue());
        // scrollBy itself adds nothing to heard; only this explicit fire reaches the listener
        // carried into the copy, and it runs on the event thread.
        back.fireAdjustmentValueChanged(new AdjustmentEvent(back, 601, 2, 45));
        edt(() -> {});
        assertEquals(List.of("2:45 true"), heard);
    }

    @Test
    void themedPanelLaysOutInsideItsBorder() throws Exception {
        AlignedLabel child = new AlignedLabel("x");
        ThemedPanel p = show(new ThemedPanel(), 100, 60);
        edt(() -> {
            child.setBackground(Color.red);
            p.add(child);
            p.validate();
        });
        // The 2 px border leaves the child 100 - 4 by 60 - 4, placed at (2, 2).
        assertEquals(new Rectangle(2, 2, 96, 56), child.getBounds());
        BufferedImage img = snap(p);
        assertEquals(Color.white.getRGB(), img.getRGB(0, 0));
        assertEquals(Color.darkGray.getRGB(), img.getRGB(99, 59));
        assertEquals(new Rectangle(2, 2, 96, 56), find(img, Color.red));
    }

    @Test
    void hoverTextFollowsThePointer() throws Exception {
        AlignedLabel l = show(new AlignedLabel("label"), 100, 20);
        l.setText("tip");
        assertEquals("tip", l.getTextString());
        assertEquals("tip", l.getDocument().toText().toString());
        mouse(l, MouseEvent.MOUSE_ENTERED, 10, 5);
        Window[] tips = frame.getOwnedWindows();
        assertEquals(1, tips.length);
        Point at = l.getLocationOnScreen();
        assertTrue(tips[0].isShowing());
        // The tip window sits at the pointer's x and 22 px below the label's top, and moves with
        // MOUSE_MOVED.
        assertEquals(new Point(at.x + 10, at.y + 22), tips[0].getLocation());
        assertEquals("tip", ((AlignedLabel)tips[0].getComponent(0)).getPlainText());
        mouse(l, MouseEvent.MOUSE_MOVED, 40, 5);
        assertEquals(new Point(at.x + 40, at.y + 22), tips[0].getLocation());
        mouse(l, MouseEvent.MOUSE_PRESSED, 40, 5);
        // A press hides the tip; entering and leaving again leaves no owned window showing.
        assertFalse(tips[0].isShowing());
        mouse(l, MouseEvent.MOUSE_ENTERED, 40, 5);
        mouse(l, MouseEvent.MOUSE_EXITED, 40, 5);
        assertTrue(Arrays.stream(frame.getOwnedWindows()).noneMatch(Window::isShowing));
    }

    @Test
    void inputWidgetRefiresItsTargetsEvents() throws Exception {
        AlignedLabel target = new AlignedLabel("target");
        InputWidget w = show(new InputWidget() {
            { setLayout(new BorderLayout()); add(target); }
            protected Component getTargetComponent() { return target; }
        }, 100, 20);
        edt(w::validate);
        w.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) { heard.add((e.getSource() == w) + " " + e.getX()); }
        });
        w.addMouseListener(new MouseAdapter() {});   // a second listener: the target still reaches each one once
        w.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) { heard.add((e.getSource() == w) + " " + e.getKeyChar()); }
        });
        w.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) { heard.add((e.getSource() == w) + " gained"); }
        });
        // The target's events come back with w as their source, keeping the target's coordinates,
        // x = 7.
        mouse(target, MouseEvent.MOUSE_PRESSED, 7, 3);
        edt(() -> target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_Q, 'q')));
        edt(target::requestFocus);
        // Focus arrives asynchronously, so this waits up to 2 s (100 times 20 ms) for the third
        // entry.
        for (int i = 0; i < 100 && heard.size() < 3; i++) Thread.sleep(20);
        assertEquals(List.of("true 7", "true q", "true gained"), heard);

        w.setText("hint");
        assertEquals("hint", target.getTextString());
        assertEquals("hint", w.getText());
        app.ui.text.TextModel m = new app.ui.text.PlainTextModel(new app.ui.text.Text("model"));
        w.setValueSource(m);
        assertSame(m, w.getValueSource());
        assertSame(m, target.getDocument());
    }
}
