package app.ui.tabs.colors;

import java.awt.Color;

// Colors derived from a base color for 3D borders.
public class ColorUtil {

	public static Color brighter(Color c) {
		return c.brighter();
	}

	public static Color darker(Color c) {
		return c.darker();
	}

	// The color with each component scaled by factor (0 black .. 1 unchanged).
	public static Color shade(Color c, double factor) {
		return blend(c, Color.black, factor);
	}

	// ratio of a mixed with 1-ratio of b; IllegalArgumentException outside 0..1.
	public static Color blend(Color a, Color b, double ratio) {
		if (ratio < 0 || ratio > 1) {
			throw new IllegalArgumentException("ratio " + ratio);
		}
		return new Color(
			(int) Math.round(a.getRed() * ratio + b.getRed() * (1 - ratio)),
			(int) Math.round(a.getGreen() * ratio + b.getGreen() * (1 - ratio)),
			(int) Math.round(a.getBlue() * ratio + b.getBlue() * (1 - ratio)));
	}
}
