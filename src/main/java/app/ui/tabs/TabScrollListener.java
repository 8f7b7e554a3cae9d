package app.ui.tabs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

// The scroll buttons move the tab strip one tab back or forward.
public class TabScrollListener implements ActionListener, Serializable {

	private TabPane pane;

	public TabScrollListener(TabPane pane) {
		this.pane = pane;
	}

	public void actionPerformed(ActionEvent e) {
		// Back stops at the first tab, forward at the last; with no tabs forward does nothing.
		if (e.getSource() == pane.scrollBackButton) {
			if (pane.scrollOffset > 0) {
				pane.scrollOffset--;
			}
		} else if (pane.scrollOffset < pane.labels.size() - 1) {
			pane.scrollOffset++;
		}
		// Redraws at once unless the pane holds its repaints.
		pane.repaintUnlessSuspended();
	}
}
