package app.ui.beans;

import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

// Vetoable change support with the short names for keyed listeners.
public class VetoSupport extends VetoableChangeSupport {

	public VetoSupport(Object source) {
		super(source);
	}

	public void addListener(String name, VetoableChangeListener listener) {
		addVetoableChangeListener(name, listener);
	}

	public void removeListener(String name, VetoableChangeListener listener) {
		removeVetoableChangeListener(name, listener);
	}
}
