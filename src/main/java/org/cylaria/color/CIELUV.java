/*
 * Holds a colour as L*u*v* values and converts between CIEXYZ and CIELUV through the u′, v′
 * chromaticity coordinates. As with CIELAB, the constructor converts to XYZ once and delegates
 * display, gamut and sRGB queries to the resulting CIEXYZ. The reference u′ and v′ are fixed
 * constants while L* uses the given white point's Y, so only the lightness part depends on the
 * white point passed in.
 */
package org.cylaria.color;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import javafx.scene.paint.Color;

public class CIELUV implements K3Color
{
	// Standard illuminants.
	public static final double[] D50 = {96.4212, 100.0, 82.5188};
	public static final double[] D55 = {95.6797, 100.0, 92.1481};
	public static final double[] D65 = {95.0429, 100.0, 108.89};
	public static final double[] D75 = {94.9722, 100.0, 122.6394};
	public static      double[] whitePoint = D65;
	private static final double DELTA = 6.0 / 29.0;
	private static final double DELTA2 = DELTA * DELTA;
	private static final double DELTA3 = DELTA * DELTA * DELTA;
	// u' and v' of the D65 white point
	private static final double udn = 0.1978;
	private static final double vdn = 0.4683;

	public final double[] luv;
	private final CIEXYZ ciexyz;

	// ---- methods for K3Color --------------------

	private CIELUV(double[] luv, double[] whitePoint)
	{
		this.luv = luv;
		double[] xyz = CIELUV.toCIEXYZ(luv[0], luv[1], luv[2], whitePoint);
		this.ciexyz = new CIEXYZ(xyz);
	}

	@Override
	public Color getApproxColor()
	{
		return this.ciexyz.getApproxColor();
	}

	@Override
	public boolean displayable()
	{
		return this.ciexyz.displayable();
	}

	@Override
	public SRGB conv2sRGB()
	{
		return this.ciexyz.conv2sRGB();
	}

	@Override
	public CIEXYZ conv2CIEXYZ()
	{
		return this.ciexyz;
	}

	@Override
	public CIELAB conv2CIELAB()
	{
		// This goes through XYZ, so the result uses CIELAB's static white point rather than the
		// one this object was created with.
		return this.ciexyz.conv2CIELAB();
	}

	// ---- CIELUV original methods --------------------

	public static CIELUV create(double l, double u, double v, double[] whitePoint)
	{
		double[] luv = new double[3];
		luv[0] = l; luv[1] = u; luv[2] = v;
		return new CIELUV(luv, whitePoint);
	}

	public static CIELUV create(double l, double u, double v)
	{
		double[] luv = new double[3];
		luv[0] = l; luv[1] = u; luv[2] = v;
		return new CIELUV(luv, whitePoint);
	}

	public static double delta(CIELUV cieluv1, CIELUV cieluv2)
	{
		double sqSum = 0.0;
		for (int i = 0; i < 3; i++)
		{
			double diff = cieluv1.luv[i] - cieluv2.luv[i];
			sqSum += diff * diff;
		}
		return sqrt(sqSum);
	}

	/**
	 * Calculate CIELUV from CIEXYZ.
	 * @param whitePoint Note that currently only {@link #D65} is supported.
	 */
	public static double[] fromCIEXYZ(double x0, double y0, double z0, double[] whitePoint)
	{
		// at Y = 0 (black) u' and v' take the white point's, so u* = v* = 0
		double ud = y0 == 0 ? udn : 4.0 * x0 / (x0 + 15.0 * y0 + 3.0 * z0);
		double vd = y0 == 0 ? vdn : 9.0 * y0 / (x0 + 15.0 * y0 + 3.0 * z0);

		double[] luv = new double[3];
		// Below (6/29)^3, L* is linear in Y with slope 24389/27, about 903.3; a Y equal to the
		// white point's Y gives 116 − 16 = 100.
		if (y0 / whitePoint[1] <= DELTA3)
			luv[0] = (24389.0 * y0) / (27.0 * whitePoint[1]);
		else
			luv[0] = 116.0 * pow(y0 / whitePoint[1], 1.0/3.0) - 16.0;
		luv[1] = 13.0 * luv[0] * (ud - udn);
		luv[2] = 13.0 * luv[0] * (vd - vdn);
		return luv;
	}

	/**
	 * Calculate CIEXYZ from CIELUV.
	 */
	public static double[] toCIEXYZ(double l, double u, double v, double[] whitePoint)
	{
		// Inverts u* = 13·L*·(u′ − u′n); at L* = 0 the division is skipped and the reference
		// chromaticity is used instead.
		double ud = l == 0 ? udn : u / (13.0 * l) + udn;
		double vd = l == 0 ? vdn : v / (13.0 * l) + vdn;

		double[] xyz = new double[3];
		// 8 is the L* reached at Y/Yn = (6/29)^3 (116·6/29 − 16 = 8), so this picks the branch
		// that matches fromCIEXYZ.
		if (l <= 8.0)
			xyz[1] = whitePoint[1] * l * 27.0 / 24389.0;
		else
			xyz[1] = whitePoint[1] * pow((l + 16.0) / 116.0, 3.0);
		// X and Z come from solving u′ = 4X/(X+15Y+3Z) and v′ = 9Y/(X+15Y+3Z) for X and Z with Y
		// known.
		xyz[0] = xyz[1] * (9 * ud) / (4 * vd);
		xyz[2] = xyz[1] * (12.0 - 3.0 * ud - 20.0 * vd) / (4.0 * vd);
		return xyz;
	}
}
