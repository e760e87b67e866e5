/*
 * Represents one colour stop on a colour path. It keeps a fixed original colour sampled at the
 * construction position and an adjusted colour that follows a movable parameter along the same
 * path.
 */
package colorramp.maker;

import colorramp.basic.ColorPieceBasic;
import colorramp.basic.ColorPoint;
import colorramp.colorpath.core.ColorPath;

import org.cylaria.color.SRGB;

public class Palette extends ColorPieceBasic {
	private double param;
	private ColorPath colorPath;
	
	double force = 0.0;

	public Palette(final double p, final ColorPath colorPath) {
		super(p);
		param = p;
		this.colorPath = colorPath;
		// Two separate points are built, so moving the parameter recolours only the adjusted one.
		originalColor = createColorPiece(p, colorPath);
		adjustedColor = createColorPiece(p, colorPath);
	}

	public void resetColor() {
		colorPath.setColor(originalColor, getValue());
		setParam(getValue());
	}

	public void setParam(double param) {
		this.param = param;
		colorPath.setColor(adjustedColor, param);
	}

	public double getParam() {
		return param;
	}

	public static Palette create(final double p, final ColorPath colorPath) {
		return new Palette(p, colorPath);
	}

	/**
	 * With no path, both points start empty and only the adjusted colour receives the given sRGB
	 * values.
	 */
	public static Palette createFromRGB(final double p, final double[] rgb) {
		Palette palette = new Palette(p, null);
		palette.adjustedColor.setSRGB(SRGB.create(rgb));
		return palette;
	}

	public static ColorPoint createColorPiece(double p, ColorPath colorPath) {
		ColorPoint colorPiece = new ColorPoint();
		if (colorPath != null)
			colorPath.setColor(colorPiece, p);
		return colorPiece;
	}
}
