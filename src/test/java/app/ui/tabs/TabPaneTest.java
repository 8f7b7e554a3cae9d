/*
 * Tests a paged tab panel inside a real AWT Frame. Each test builds the frame with open, reads tab
 * outlines from the panel's tabShapes vector, and fires press-and-release pairs at tab centres or
 * corners. It then checks the selected index, which page panel is visible, the scroll offset and
 * the property events heard. Every touch of the components goes through EventQueue.invokeAndWait,
 * so each helper returns only after the event thread has run its work. press repaints afterwards
 * so the shapes follow the new state, and close disposes the frame after each test.
 */
package app.ui.tabs;

import static org.junit.jupiter.api.Assertions.*;

import b.a.g.PagedTabPane;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * The class-wide limit bounds each test, so a stalled event thread fails that test instead of
 * hanging the run.
 */
@Timeout(30)
class TabPaneTest {
	private Frame frame;
	private PagedTabPane pane;
	/**
	 * Holds one Panel per label, in tab order; shown compares their visibility against a tab
	 * index.
	 */
	private Panel[] pages;

	// A shown Frame holding a tab panel with one page per label, painted once.
	private void open(int width, String... labels) throws Exception {
		EventQueue.invokeAndWait(() -> {
			frame = new Frame();
			pane = new PagedTabPane();
			try {
				// The lambda is a Runnable and cannot throw the checked exception, so it is
				// wrapped; invokeAndWait then rethrows it wrapped in an InvocationTargetException
				// and the test fails.
				pane.setTabLabels(labels);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			pages = new Panel[labels.length];
			for (int i = 0; i < labels.length; i++) {
				// Pages are added in label order, so page i belongs to tab i.
				pane.add(pages[i] = new Panel());
			}
			frame.add(pane);
			frame.setSize(width, 200);
			frame.setVisible(true);
			// Laying out gives the pane a non-zero size before paint builds a BufferedImage of
			// that size, which would throw for a zero width or height.
			frame.validate();
		});
		// The first paint is meant to fill the shapes that tab() reads, at the frame's final size.
		paint();
	}

	private BufferedImage paint() throws Exception {
		// The image matches the pane's size, so a pixel's coordinates equal the coordinates of the
		// tab bounds.
		BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
		EventQueue.invokeAndWait(() -> pane.paint(image.getGraphics()));
		return image;
	}

	private void press(Component c, int x, int y) throws Exception {
		// Press and release run as two separate event-thread tasks with button 1 and one click;
		// the repaint afterwards updates the shapes for the next tab() call.
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED,
			System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
		EventQueue.invokeAndWait(() -> c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED,
			System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1)));
		paint();
	}

	// the tab's shape, read on the event thread, where a real repaint may be rebuilding the shapes
	private Object shape(int index) throws Exception {
		// A one-element array carries the value out of the lambda, since a captured local must
		// stay effectively final.
		Object[] shape = new Object[1];
		EventQueue.invokeAndWait(() -> shape[0] = pane.tabShapes.elementAt(index));
		return shape[0];
	}

	private Rectangle tab(int index) throws Exception {
		// The cast requires the stored shape to be a Polygon, so tests call this only for tabs
		// that are drawn.
		return ((java.awt.Polygon) shape(index)).getBounds();
	}

	private void pressTab(int index) throws Exception {
		Rectangle r = tab(index);
		// Presses the centre of the bounds; for example x=10 and width=60 give x=40.
		press(pane, r.x + r.width / 2, r.y + r.height / 2);
	}

	private boolean shown(int index) {
		for (int i = 0; i < pages.length; i++) {
			// Returns true only when the page at index is visible and every other page is hidden.
			if (pages[i].isVisible() != (i == index)) {
				return false;
			}
		}
		return true;
	}

	@AfterEach
	void close() throws Exception {
		// Disposing releases the native window, so frames do not pile up across tests.
		EventQueue.invokeAndWait(() -> frame.dispose());
	}

	@Test
	void pressOnTabSelectsItAndShowsItsPage() throws Exception {
		open(400, "General", "Advanced", "Filters");
		assertTrue(shown(0));
		BufferedImage image = paint();
		Rectangle r = tab(1);
		int dark = 0;
		// Counts pixels whose low byte (blue) is below 80 inside tab 1, inset from its outline;
		// more than 20 dark pixels means the label text was painted.
		for (int x = r.x + 4; x < r.x + r.width - 2; x++) {
			for (int y = r.y + 2; y < r.y + r.height - 1; y++) {
				dark += (image.getRGB(x, y) & 0xff) < 80 ? 1 : 0;
			}
		}
		assertTrue(dark > 20, "label drawn in the tab");
		List<Object> heard = new ArrayList<>();
		// The listener is added after the setup paints, so it hears only the change made by
		// pressTab; List.of(1) means exactly one event with new value 1.
		pane.addTabPropertyListener(e -> heard.add(e.getNewValue()));
		pressTab(1);
		assertEquals(1, pane.getSelectedIndex());
		assertTrue(shown(1));
		assertEquals(List.of(1), heard);
	}
	@Test
	void pressHitsOnlyTheTabUnderThePointer() throws Exception {
		open(400, "General", "Advanced", "Filters");
		Rectangle r = tab(2);
		// A point 3 pixels inside the top-left corner still counts as tab 2.
		press(pane, r.x + 3, r.y + 3);
		assertEquals(2, pane.getSelectedIndex());
		// A point beyond the last tab's right edge, and one in the page area below, must both
		// leave the selection unchanged.
		press(pane, r.x + r.width + 40, r.y + r.height / 2);
		press(pane, 200, 150);
		assertEquals(2, pane.getSelectedIndex());
		assertTrue(shown(2));
		r = tab(0);
		press(pane, r.x + r.width - 3, r.y + r.height - 3);
		assertEquals(0, pane.getSelectedIndex());
	}

	@Test
	void disabledAndVetoedChangesAreRefused() throws Exception {
		open(400, "General", "Advanced", "Filters");
		List<Object> heard = new ArrayList<>();
		// Tab 1 can be disabled, but the request for the selected tab 0 is refused.
		pane.setTabEnabled(false, 1);
		pane.setTabEnabled(false, 0);
		assertTrue(pane.isTabEnabled(0), "the selected tab stays enabled");
		pane.addTabPropertyListener(e -> heard.add(e.getNewValue()));
		// The veto fires only for index 2, so the test can tell a veto apart from a disabled tab.
		pane.addTabVetoableListener(e -> {
			if (Integer.valueOf(2).equals(e.getNewValue())) {
				throw new java.beans.PropertyVetoException("no", e);
			}
		});
		pressTab(1);
		pressTab(2);
		// selectTab passes the veto on to the caller, while showPage(2) changes neither the
		// selection nor the visible page.
		assertThrows(java.beans.PropertyVetoException.class, () -> pane.selectTab(2));
		pane.showPage(2);
		assertEquals(0, pane.getSelectedIndex());
		assertTrue(shown(0));
		// Refused changes send no property event.
		assertEquals(List.of(), heard);
	}

	@Test
	void scrollButtonsMoveOverflowingTabs() throws Exception {
		// Eight tabs in a 300-pixel frame overflow the strip, so the forward button shows.
		open(300, "Page 0", "Page 1", "Page 2", "Page 3", "Page 4", "Page 5", "Page 6", "Page 7");
		ScrollButton back = pane.scrollBackButton, forward = pane.scrollForwardButton;
		assertTrue(forward.isVisible() && forward.isEnabled());
		assertFalse(back.isEnabled());
		// The back button is disabled at offset 0, so pressing it leaves the offset at 0.
		press(back, 8, 7);
		assertEquals(0, pane.scrollOffset);
		press(forward, 8, 7);
		press(forward, 8, 7);
		assertEquals(2, pane.scrollOffset);
		// At offset 2, tab 1 is scrolled out and holds the shared emptyShape.
		assertSame(pane.emptyShape, shape(1));
		assertTrue(back.isEnabled());
		press(back, 8, 7);
		assertEquals(1, pane.scrollOffset);
		// tab(2) is read at offset 1; selecting it resets the offset to 0.
		pressTab(2);
		assertEquals(2, pane.getSelectedIndex());
		assertEquals(0, pane.scrollOffset, "tabs up to the selected one fit unscrolled");
		pane.selectTab(7);
		paint();
		// Selecting the last tab scrolls it into view, and the forward button turns off at the end
		// of the strip.
		assertTrue(pane.scrollOffset > 1);
		assertNotSame(pane.emptyShape, shape(7));
		assertFalse(forward.isEnabled());
		assertTrue(shown(7));
	}

	// the Options dialog's five unlabelled tabs in a strip narrow enough to scroll
	@Test
	void clickedTabOfAScrolledStripStaysDrawn() throws Exception {
		// Five tabs with empty labels in a 120-pixel frame need scrolling.
		open(120, "", "", "", "", "");
		press(pane.scrollForwardButton, 8, 7);
		pressTab(4);
		assertEquals(4, pane.getSelectedIndex());
		assertTrue(pane.scrollOffset > 0);
		assertNotSame(pane.emptyShape, shape(4), "the selected tab stays drawn");
	}

	// tabs added, inserted and removed before the selected one; one has no label
	@Test
	void selectionFollowsItsTabAsTabsComeAndGo() throws Exception {
		open(400, "General", "Advanced", "Filters");
		pane.selectTab(1);
		pane.addTabAt("First", true, 0);
		// After these inserts the order is: null label, First, General, Advanced, Filters, so
		// Advanced is now at index 3.
		pane.insertTab(null, true, 0);
		assertEquals(3, pane.getSelectedIndex());
		// Removing First, before the selection, moves Advanced to index 2.
		pane.removeTab(1);
		assertEquals(2, pane.getSelectedIndex());
		assertEquals("Advanced", pane.getLabel(2));
		// Painting must cope with the null label.
		paint();
		pane.selectTab(0);
		assertEquals(0, pane.getSelectedIndex());
	}
}
