/*
 * Holds a colour as sRGB channels nominally in 0..1, checks the gamut once at construction, and
 * keeps a JavaFX Color clamped into range for display. Factories accept JavaFX colours, doubles,
 * 0..255 integers, packed 0xRRGGBB integers and HSB values, while conversions to XYZ and CIELAB go
 * through CIEXYZ and CIELAB.
 */
package org.cylaria.color;

import static java.lang.Math.round;

import javafx.scene.paint.Color;

public class SRGB implements K3Color
{
	/** sRGB; 0.0..1.0 **/
	private final double[] rgb;
	private final Color approxColor;
	private final boolean insideGamut;

	// ---- methods for K3Color --------------------

	public SRGB(double[] rgb)
	{
		this.rgb = rgb;
		this.insideGamut = checkRange(rgb[0]) && checkRange(rgb[1]) && checkRange(rgb[2]);
		// Color.color rejects components outside 0..1, so out-of-gamut channels are clamped: (1.2,
		// −0.1, 0.5) becomes (1.0, 0.0, 0.5).
		if (this.insideGamut)
			approxColor = Color.color(rgb[0], rgb[1], rgb[2]);
		else
			approxColor = Color.color(modifyValue(rgb[0]), modifyValue(rgb[1]), modifyValue(rgb[2]));
	}

	@Override
	public Color getApproxColor()
	{
		return this.approxColor;
	}

	@Override
	public boolean displayable()
	{
		return this.insideGamut;
	}

	@Override
	public SRGB conv2sRGB()
	{
		return this;
	}

	@Override
	public CIEXYZ conv2CIEXYZ()
	{
		return CIEXYZ.createFromSRGB(this.rgb);
	}

	@Override
	public CIELAB conv2CIELAB()
	{
		return CIELAB.createFromSRGB(this.rgb);
	}

	// ---- SRGB original methods --------------------

	private static boolean checkRange(double x)
	{
		if (0 <= x && x <= 1.0)
			return true;
		return false;
	}

	private static double modifyValue(double x)
	{
		if (x < 0) return 0d;
		if (x > 1.0) return 1.0d;
		return x;
	}

	public int get256RGB(int rgbIndex)
	{
		// 0.5 gives 127.5, which rounds to 128; out-of-gamut channels give values below 0 or above
		// 255.
		return (int) round(255 * this.rgb[rgbIndex]);
	}

	public String getHexRGB(int rgbIndex)
	{
		return String.format("%02X", this.get256RGB(rgbIndex));
	}

	public double getRed()
	{
		return this.rgb[0];
	}

	public double getGreen()
	{
		return this.rgb[1];
	}

	public double getBlue()
	{
		return this.rgb[2];
	}

	public String getHEX()
	{
		return String.format("%02X%02X%02X", this.get256RGB(0), this.get256RGB(1), this.get256RGB(2));
	}

	public String getHEX(String header)
	{
		return String.format(header + this.getHEX());
	}

	public SRGB blend(SRGB srgb2, double r2)
	{
		return SRGB.blend(this, srgb2, r2);
	}

	public static SRGB create(Color color)
	{
		return new SRGB(new double[]{color.getRed(), color.getGreen(), color.getBlue()});
	}

	public static SRGB create(double[] rgb)
	{
		return new SRGB(rgb);
	}

	public static SRGB create(double r, double g, double b)
	{
		return new SRGB(new double[]{r, g, b});
	}

	public static SRGB create(int r, int g, int b)
	{
		return SRGB.create(r / 255.0, g / 255.0, b / 255.0);
	}

	public static SRGB create(int hex)
	{
		// Unpacks 0xRRGGBB; for example, 0x336699 gives 51, 102 and 153.
		int r = (hex & 0xFF0000) >> 16;
		int g = (hex & 0x00FF00) >> 8;
		int b = hex & 0x0000FF;
		return SRGB.create(r, g, b);
	}

	public static SRGB blend(SRGB srgb1, SRGB srgb2, double r2)
	{
		double[] rgb = new double[3];
		// Linear mix of the non-linear sRGB values: r2 = 0 yields srgb1, r2 = 1 yields srgb2, and
		// r2 = 0.25 between 0.0 and 1.0 gives 0.25.
		for (int c = 0; c < 3; c++)
			rgb[c] = (1.0 - r2) * srgb1.rgb[c] + r2 * srgb2.rgb[c];
		return SRGB.create(rgb);
	}

	/**
	 * Returns a SRGB instance from HSB values, or null if saturation or brightness is out of range.
	 * @param hsb Hue, Saturation, Brightness
	 */
	public static SRGB createFromHsb(double[] hsb)
	{
		// Hue is not range-checked here; only saturation and brightness must lie in [0, 1].
		boolean valid = checkRange(hsb[1]) && checkRange(hsb[2]);
		if (valid)
		{
			Color color = Color.hsb(hsb[0], hsb[1], hsb[2]);
			return new SRGB(new double[]{color.getRed(), color.getGreen(), color.getBlue()});
		}
		else
			return null;
	}
}
