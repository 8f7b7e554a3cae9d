package app.ui.tabs;

import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.Serializable;

// A press on a tab's shape selects that tab (disabled tabs and vetoed changes stay unselected).
public class TabMouseListener extends MouseAdapter implements Serializable {

	private TabPane pane;

	public TabMouseListener(TabPane pane) {
		this.pane = pane;
	}

	public void mousePressed(MouseEvent e) {
		int index = pane.tabShapes.size();
		while (--index >= 0) {
			if (((Polygon) pane.tabShapes.elementAt(index)).contains(e.getX(), e.getY())) {
				break;
			}
		}
		try {
			pane.setSelectedIndex(index);
		} catch (PropertyVetoException ex) {
		}
	}
}
