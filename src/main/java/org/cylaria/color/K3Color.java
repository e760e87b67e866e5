package org.cylaria.color;

import javafx.scene.paint.Color;

/**
 * K3Color represents a color in one of several color spaces.
 */
public interface K3Color
{
	/**
	 * Build a color object of javafx (see javafx.scene.paint.Color).
	 * Colors outside of color space (e.g. sRGB) cannot be expressed
	 * exactly using javafx.scene.paint.Color.
	 * In such a case, an approximate color clamped into the gamut is returned.
	 *
	 * @return Color object.
	 */
	Color getApproxColor();

	/**
	 * Return whether the color is displayable.
	 *
	 * @return true if the color is displayable.
	 */
	boolean displayable();

	/**
	 * Convert to sRGB color.
	 *
	 * @return SRGB object.
	 */
	SRGB conv2sRGB();

	/**
	 * Convert to CIEXYZ color.
	 *
	 * @return CIEXYZ object.
	 */
	CIEXYZ conv2CIEXYZ();

	/**
	 * Convert to CIELAB color.
	 *
	 * @return CIELAB object.
	 */
	CIELAB conv2CIELAB();
}
