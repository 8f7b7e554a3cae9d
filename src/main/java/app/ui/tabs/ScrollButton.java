/*
 * Paints a bevelled arrow button and notifies its ActionListeners on each mouse press; with
 * autoRepeat, a daemon Timer notifies them again after 400 ms and then every 100 ms until release.
 * Timer ticks are passed to the event thread by EventQueue.invokeLater. Direction 0 points left,
 * any other value right.
 */
package app.ui.tabs;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

// A small arrow button (0 back, 1 forward) telling its listeners each time it is pressed;
// with auto-repeat it keeps telling them while it is held down.
public class ScrollButton extends Canvas {

	private int direction;
	private boolean autoRepeat = true;
	private int top, left, bottom, right;
	private boolean pressed;
	private Vector listeners = new Vector();
	/**
	 * Replaced on each press and cancelled on release; an older one is cancelled first so two
	 * timers never fire at once.
	 */
	private transient Timer repeater;

	public ScrollButton(int direction) {
		this.direction = direction;
		enableEvents(AWTEvent.MOUSE_EVENT_MASK);
	}

	public void setAutoRepeat(boolean autoRepeat) throws PropertyVetoException {
		this.autoRepeat = autoRepeat;
	}

	public void setMargins(int top, int left, int bottom, int right) {
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
		repaint();
	}

	public synchronized void addButtonListener(ActionListener l) {
		listeners.addElement(l);
	}

	public synchronized void removeButtonListener(ActionListener l) {
		listeners.removeElement(l);
	}

	public void setEnabled(boolean enabled) {
		if (enabled != isEnabled()) {
			super.setEnabled(enabled);
			repaint();
		}
	}

	public Dimension getPreferredSize() {
		return new Dimension(16, 15);
	}

	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED && isEnabled()) {
			pressed = true;
			repaint();
			// The first notification comes at once on press; repeats come only from the timer.
			fire();
			if (autoRepeat) {
				if (repeater != null) {
					repeater.cancel();
				}
				repeater = new Timer(true);
				repeater.schedule(new TimerTask() {
					public void run() {
						// Checked again on the event thread because a release can arrive between
						// the timer tick and this run.
						EventQueue.invokeLater(() -> { if (pressed && isEnabled()) fire(); });
					}
				}, 400, 100);
			}
		} else if (e.getID() == MouseEvent.MOUSE_RELEASED && pressed) {
			pressed = false;
			if (repeater != null) {
				repeater.cancel();
				repeater = null;
			}
			repaint();
		}
		super.processMouseEvent(e);
	}

	private void fire() {
		ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "");
		// Iterates over a copy so a listener can add or remove listeners during notification.
		Vector targets = (Vector) listeners.clone();
		for (int i = 0; i < targets.size(); i++) {
			((ActionListener) targets.elementAt(i)).actionPerformed(e);
		}
	}

	public void paint(Graphics g) {
		int x = left, y = top, w = getWidth() - left - right, h = getHeight() - top - bottom;
		if (w <= 0 || h <= 0) {
			return;
		}
		Color bg = getBackground();
		g.setColor(bg);
		g.fill3DRect(x, y, w, h, !pressed);
		int cx = x + w / 2 + (pressed ? 1 : 0), cy = y + h / 2 + (pressed ? 1 : 0);
		// Arrow half-size: a quarter of the smaller side, at least 2; the preferred 16x15 with no
		// margins gives 3.
		int s = Math.max(2, Math.min(w, h) / 4);
		Polygon arrow = new Polygon();
		// The tip points left for direction 0: with s 3 the points are cx-3,cy then cx+3,cy-3 and
		// cx+3,cy+3.
		int tip = direction == 0 ? -s : s;
		arrow.addPoint(cx + tip, cy);
		arrow.addPoint(cx - tip, cy - s);
		arrow.addPoint(cx - tip, cy + s);
		g.setColor(isEnabled() ? getForeground() : bg.darker());
		g.fillPolygon(arrow);
	}
}
