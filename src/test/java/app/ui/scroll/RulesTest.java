/*
 * Checks the widgets' rules at their edges: value clamping, orientation and alignment checks,
 * pixel hit-testing, and when repeat and button actions stop. Windowed tests borrow a WidgetsTest
 * instance for show. Its shared log heard, mouse and edt come in by static import.
 */
package app.ui.scroll;

import static app.ui.scroll.WidgetsTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.util.List;
import org.junit.jupiter.api.*;

// The rules and error paths the widget jobs rest on.
@Timeout(30)
class RulesTest {
    final WidgetsTest ui = new WidgetsTest();

    @AfterEach
    void dispose() throws Exception {
        // Disposes the borrowed frame and clears heard, which is static and would otherwise carry
        // into the next test.
        ui.dispose();
    }

    @Test
    void scrollBarClampsItsValuesAndChecksItsOrientation() {
        CustomScrollBar bar = new CustomScrollBar();
        // 150 is past maximum minus visible amount, 100 - 10, so the value is pulled back to 90;
        // -5 then stops at the minimum 0.
        bar.setValues(150, 10, 0, 100);
        assertEquals(90, bar.getValue());
        bar.setValue(-5);
        assertEquals(0, bar.getValue());
        // A visible amount wider than the range is cut to the range, 100, leaving value 0.
        bar.setValues(5, 200, 0, 100);
        assertArrayEquals(new int[] {0, 100}, new int[] {bar.getValue(), bar.getVisibleAmount()});
        // Visible amount 0 becomes 1, the maximum 40 below the minimum 50 is raised to 50 + 1 =
        // 51, and 70 is clamped to 50.
        bar.setValues(70, 0, 50, 40);
        assertArrayEquals(new int[] {50, 1, 50, 51},
            new int[] {bar.getValue(), bar.getVisibleAmount(), bar.getMinimum(), bar.getMaximum()});
        assertThrows(IllegalArgumentException.class, () -> new CustomScrollBar(2));
        assertThrows(IllegalArgumentException.class, () -> bar.setOrientation(-1));
    }

    @Test
    void scrollBarHitTestsItsRegions() {
        CustomScrollBar bar = new CustomScrollBar(CustomScrollBar.VERTICAL);
        bar.setBounds(0, 0, 20, 200);   // arrows 20 px, track 160, thumb 16 at 20 + 1.6 * value
        // With value 0 the thumb spans 20 to 35: y 5 is the top arrow (2), 25 the thumb (5), 100
        // the track after it (4), 190 the bottom arrow (1).
        assertArrayEquals(new int[] {2, 5, 4, 1},
            new int[] {bar.hitTestVertical(5), bar.hitTestVertical(25), bar.hitTestVertical(100),
                       bar.hitTestVertical(190)});
        bar.setValue(50);
        // Value 50 puts the thumb at 20 + 1.6 * 50 = 100, so 99 is track before it (3), 100 on it
        // and 116 past it.
        assertArrayEquals(new int[] {3, 5, 4}, new int[] {bar.hitTestVertical(99),
            bar.hitTestVertical(100), bar.hitTestVertical(116)});
        bar.setValues(100, 10, 50, 150);   // the same thumb over a range from 50
        assertArrayEquals(new int[] {3, 5, 4}, new int[] {bar.hitTestVertical(99),
            bar.hitTestVertical(100), bar.hitTestVertical(116)});
        assertEquals(new java.awt.Rectangle(0, 100, 20, 16), bar.getVerticalThumbBounds());
        assertNull(bar.getPaintGraphics(), "not displayable yet");
        // The value clamps to 90, putting the thumb at 20 + 144 = 164 to 179.
        bar.setValues(95, 10, 0, 100);   // past maximum - visibleAmount: the thumb sits at the track's end
        assertEquals(5, bar.hitTestVertical(179));
        bar.setBounds(0, 0, 20, 30);    // no room for a track
        // With 30 px there is no track, and y 16 already falls on the lower arrow.
        assertEquals(1, bar.hitTestVertical(16));
        CustomScrollBar across = new CustomScrollBar(CustomScrollBar.HORIZONTAL);
        across.setBounds(0, 0, 200, 20);
        assertArrayEquals(new int[] {2, 5, 1},
            new int[] {across.hitTestHorizontal(19), across.hitTestHorizontal(20), across.hitTestHorizontal(180)});
    }

    @Test
    void labelRejectsUnknownAlignments() {
        assertThrows(IllegalArgumentException.class, () -> new AlignedLabel("x", 3));
        AlignedLabel l = new AlignedLabel("x", AlignedLabel.RIGHT_BOTTOM);
        assertThrows(IllegalArgumentException.class, () -> l.setAlignment(17));
        assertEquals(AlignedLabel.RIGHT_BOTTOM, l.getAlignment());
    }

    @Test
    void repeatStopsOnReleaseAndWhenThePointerLeaves() throws Exception {
        CustomScrollBar bar = ui.show(new CustomScrollBar(CustomScrollBar.HORIZONTAL), 200, 20);
        mouse(bar, MouseEvent.MOUSE_PRESSED, 190, 10);
        Thread.sleep(900);
        mouse(bar, MouseEvent.MOUSE_RELEASED, 190, 10);
        int held = bar.getValue();
        assertTrue(held > 2, "repeated: " + held);
        Thread.sleep(400);
        assertEquals(held, bar.getValue());

        mouse(bar, MouseEvent.MOUSE_PRESSED, 190, 10);
        mouse(bar, MouseEvent.MOUSE_DRAGGED, 150, 10);
        Thread.sleep(900);
        // Dragging off the arrow onto the track stops the repeat: only the new press's own step of
        // 1 is added.
        assertEquals(held + 1, bar.getValue());
        mouse(bar, MouseEvent.MOUSE_RELEASED, 150, 10);
    }

    @Test
    void buttonActsOnlyOnAReleaseOverIt() throws Exception {
        ActionButton b = ui.show(new ActionButton("OK"), 80, 30);
        b.addActionListener(e -> heard.add(e.getActionCommand()));
        mouse(b, MouseEvent.MOUSE_ENTERED, 5, 5);
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
        mouse(b, MouseEvent.MOUSE_EXITED, 90, 5);
        mouse(b, MouseEvent.MOUSE_RELEASED, 90, 5);
        edt(() -> b.setEnabled(false));
        mouse(b, MouseEvent.MOUSE_ENTERED, 5, 5);
        mouse(b, MouseEvent.MOUSE_PRESSED, 5, 5);
        // Neither a release outside the button nor any press on a disabled one fires; the empty
        // edt call lets queued events finish before the check.
        mouse(b, MouseEvent.MOUSE_RELEASED, 5, 5);
        edt(() -> {});
        assertEquals(List.of(), heard);
        assertFalse(b.isFocusTraversable());
    }
}
