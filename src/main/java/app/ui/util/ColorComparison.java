package app.ui.util;

import java.awt.Color;

public class ColorComparison {

	// True if both are null or both name the same color.
	public static boolean sameColor(Color a, Color b) {
		return a == null ? b == null : a.equals(b);
	}
}
