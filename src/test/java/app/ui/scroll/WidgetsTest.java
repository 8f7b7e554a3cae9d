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
    static final List<String> heard = new CopyOnWriteArrayList<>();
    Frame frame;

    @AfterEach
    void dispose() throws Exception {
        heard.clear();
        if (frame != null) edt(frame::dispose);
    }

    // shows c alone in a frame, at the given size
    <C extends Component> C show(C c, int w, int h) throws Exception {
        edt(() -> {
            frame = new Frame();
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
        EventQueue.invokeAndWait(() -> {});
        EventQueue.invokeAndWait(r);
    }

    static void mouse(Component c, int id, int x, int y) throws Exception {
        edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
            InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
    }

    // the component as paint draws it
    static BufferedImage snap(Component c) throws Exception {
        BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
        edt(() -> { Graphics g = img.getGraphics(); c.paint(g); g.dispose(); });
        return img;
    }

    // bounding box of the pixels of colour rgb
    static Rectangle find(BufferedImage img, Color rgb) {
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
        assertTrue(text != null && text.x > 20 && text.x + text.width < 60, "label centred: " + text);

        b.addActionListener(e -> heard.add(e.getActionCommand() + " " + EventQueue.isDispatchThread()));
        b.addActionListener((ActionListener & Serializable)e -> heard.add("2nd " + e.getSource().getClass()));
        mouse(b, MouseEvent.MOUSE_ENTERED, 5, 5);
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
        assertEquals(3, b.getState().getValue());
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5);
        b.fireAction();
        edt(() -> {});
        assertEquals(List.of("OK true", "2nd " + ActionButton.class, "OK true", "2nd " + ActionButton.class), heard);

        heard.clear();
        copy(b).fireAction();
        edt(() -> {});
        assertEquals(List.of("2nd " + ActionButton.class), heard);

        ActionButton plain = new ActionButton("Go") {
            public boolean action(Event e, Object what) { return legacy.add(what); }
        };
        plain.fireAction();
        assertEquals(List.of("Go"), legacy);
    }
}
