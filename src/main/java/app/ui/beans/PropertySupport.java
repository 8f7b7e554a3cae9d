package app.ui.beans;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

// Property change support with the short names for keyed listeners.
public class PropertySupport extends PropertyChangeSupport {

	public PropertySupport(Object source) {
		super(source);
	}

	public void addListener(String name, PropertyChangeListener listener) {
		addPropertyChangeListener(name, listener);
	}

	public void removeListener(String name, PropertyChangeListener listener) {
		removePropertyChangeListener(name, listener);
	}
}
