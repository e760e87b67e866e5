/*
 * Holds a colour as CIEXYZ tristimulus values on a scale where white has Y = 100, and converts to
 * and from sRGB with a fixed matrix and the sRGB transfer curve. The constructor computes the
 * rounded sRGB values and an SRGB once, so gamut checks and display colours are ready immediately.
 * CIELAB conversion uses CIELAB's static white point.
 */
package org.cylaria.color;

import static java.lang.Math.pow;

import javafx.scene.paint.Color;

public class CIEXYZ implements K3Color
{
	public final double[] xyz;
	/**
	 * Non-linear sRGB rounded to three decimals; it may fall outside 0..1 for colours the sRGB
	 * gamut cannot show.
	 */
	public final double[] rgb;
	final SRGB srgb;

	// ---- methods for K3Color --------------------

	public CIEXYZ(double[] xyz)
	{
		this.xyz = xyz;
		this.rgb = CIEXYZ.toRGB0(xyz[0], xyz[1], xyz[2]);
		this.srgb = SRGB.create(this.rgb);
	}

	@Override
	public Color getApproxColor()
	{
		return this.srgb.getApproxColor();
	}

	@Override
	public boolean displayable()
	{
		return this.srgb.displayable();
	}

	@Override
	public SRGB conv2sRGB()
	{
		// Builds a new SRGB from the stored rgb array on each call instead of returning the one
		// made in the constructor.
		return SRGB.create(this.rgb);
	}

	@Override
	public CIEXYZ conv2CIEXYZ()
	{
		return this;
	}

	@Override
	public CIELAB conv2CIELAB()
	{
		return CIELAB.createFromCIEXYZ(xyz);
	}

	// ---- CIEXYZ original methods --------------------

	// Transform matrix between XYZ and sRGB.
	private static double[][] xyz2srgb = {{ 3.2406, -1.5372, -0.4986},
	                                      {-0.9689,  1.8758,  0.0415},
	                                      { 0.0557, -0.2040,  1.0570}};
	private static double[][] srgb2xyz = {{ 0.4124,  0.3576,  0.1805},
	                                      { 0.2126,  0.7152,  0.0722},
	                                      { 0.0193,  0.1192,  0.9505}};

	// ---- methods for java.awt.color.ColorSpace ----
	public float[] fromCIEXYZ(float[] xyz)
	{
		// The values are already XYZ, so the argument array itself is returned.
		return xyz;
	}

	public float[] fromRGB(float[] rgb)
	{
		double[] xyz0 = fromRGB(rgb[0], rgb[1], rgb[2]);
		float[] xyz = new float[]{(float) xyz0[0], (float) xyz0[1], (float) xyz0[2]};
		return xyz;
	}

	// ---- Methods for K3Color original methods ----

	/**
	 * Calculate CIEXYZ
	 * from sRGB with uniform D65 illuminance.
	 *
	 * Note that only D65 illuminance is available.
	 * @param r0 Red value, 0.0 .. 1.0
	 * @param g0 Green value, 0.0 .. 1.0
	 * @param b0 Blue value.
	 * @return CIEXYZ value
	 */
	public static double[] fromRGB(double r0, double g0, double b0)
	{
		r0 = toLinearRGB(r0);
		g0 = toLinearRGB(g0);
		b0 = toLinearRGB(b0);

		// Scaling by 100 puts white on the same scale as the illuminant tables: r = g = b = 1
		// gives X ≈ 95.05, Y = 100 and Z ≈ 108.9, close to CIELAB.D65.
		double r = r0 * 100;
		double g = g0 * 100;
		double b = b0 * 100;
		double[] xyz = new double[3];
		xyz[0] = r * srgb2xyz[0][0] + g * srgb2xyz[0][1] + b * srgb2xyz[0][2];
		xyz[1] = r * srgb2xyz[1][0] + g * srgb2xyz[1][1] + b * srgb2xyz[1][2];
		xyz[2] = r * srgb2xyz[2][0] + g * srgb2xyz[2][1] + b * srgb2xyz[2][2];

		return xyz;
	}

	/**
	 * Calculate Linear RGB values from sRGB.
	 */
	private static double toLinearRGB(double value)
	{
		// Values up to 0.04045 lie on the linear segment of the sRGB curve; above that, the 2.4
		// power applies.
		if (value <= 0.04045)
			return value / 12.92;
		else
			return pow((value + 0.055) / 1.055, 2.4);
	}

	public static double[] toRGB0(double x0, double y0, double z0)
	{
		double x = x0 / 100.0;
		double y = y0 / 100.0;
		double z = z0 / 100.0;

		double r = x * xyz2srgb[0][0] + y * xyz2srgb[0][1] + z * xyz2srgb[0][2];
		double g = x * xyz2srgb[1][0] + y * xyz2srgb[1][1] + z * xyz2srgb[1][2];
		double b = x * xyz2srgb[2][0] + y * xyz2srgb[2][1] + z * xyz2srgb[2][2];

		r = toNonLinearRGB(r);
		g = toNonLinearRGB(g);
		b = toNonLinearRGB(b);

		double[] rgb = new double[3];
		// Rounding to three decimals absorbs small round-trip error; for example, 1.0002 becomes
		// 1.0 and then passes SRGB's 0..1 gamut check.
		rgb[0] = Math.round(1000 * r) / 1000.0;
		rgb[1] = Math.round(1000 * g) / 1000.0;
		rgb[2] = Math.round(1000 * b) / 1000.0;

		return rgb;
	}

	/**
	 * Calculate sRGB from Linear RGB values.
	 */
	private static double toNonLinearRGB(double value)
	{
		// 0.0031308 is the linear-light value where the two sRGB segments meet, which is 0.04045
		// mapped through toLinearRGB.
		if (value > 0.0031308)
			return 1.055 * pow(value, 1.0/2.4) - 0.055;
		else
			return 12.92 * value;
	}

	public static CIEXYZ create(double[] xyz)
	{
		return new CIEXYZ(xyz);
	}

	public static CIEXYZ create(double x, double y, double z)
	{
		double[] xyz = new double[3];
		xyz[0] = x; xyz[1] = y; xyz[2] = z;
		return new CIEXYZ(xyz);
	}

	/**
	 * Create CIEXYZ instance from sRGB values.
	 */
	public static CIEXYZ createFromSRGB(double[] rgb)
	{
		double[] xyz = CIEXYZ.fromRGB(rgb[0], rgb[1], rgb[2]);
		return CIEXYZ.create(xyz);
	}
}
