/*
 * Holds a colour as L*a*b* values relative to a white point and converts between CIEXYZ and CIELAB
 * with the cube-root curve f and its inverse. Each instance converts its L*a*b* to XYZ once at
 * construction and wraps the result in a CIEXYZ, which in turn builds an SRGB, so display, gamut
 * and sRGB queries all delegate down that chain. Factories that take no white point use the
 * mutable static whitePoint, so reassigning it changes every object created afterwards.
 */
package org.cylaria.color;

import static java.lang.Math.pow;
import static java.lang.Math.sqrt;

import javafx.scene.paint.Color;

public class CIELAB implements K3Color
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

	/**
	 * The array passed in is kept as is, so changing it later changes lab but not the XYZ computed
	 * in the constructor.
	 */
	public final double[] lab;
	private final CIEXYZ ciexyz;

	// ---- methods for K3Color --------------------

	private CIELAB(double[] lab, double[] whitePoint)
	{
		this.lab = lab;
		double[] xyz = CIELAB.toCIEXYZ(lab[0], lab[1], lab[2], whitePoint);
		ciexyz = new CIEXYZ(xyz);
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
		return this;
	}

	// ---- CIELAB original methods --------------------

	public CIELAB conv2CIELAB(double[] whitePoint)
	{
		// Keeps the same L*a*b* numbers but reinterprets them against another white point, so the
		// XYZ, and hence the sRGB, change.
		return new CIELAB(this.lab, whitePoint);
	}

	public static CIELAB createFromCIEXYZ(double[] xyz)
	{
		double[] lab = CIELAB.fromCIEXYZ(xyz[0], xyz[1], xyz[2], whitePoint);
		return new CIELAB(lab, whitePoint);
	}

	public static CIELAB createFromCIEXYZ(double[] xyz, double[] whitePoint)
	{
		double[] lab = CIELAB.fromCIEXYZ(xyz[0], xyz[1], xyz[2], whitePoint);
		return new CIELAB(lab, whitePoint);
	}

	public static CIELAB createFromSRGB(double[] rgb)
	{
		CIEXYZ ciexyz = CIEXYZ.createFromSRGB(rgb);
		return ciexyz.conv2CIELAB();
	}

	public static CIELAB create(double[] lab)
	{
		return new CIELAB(lab, whitePoint);
	}

	public static CIELAB create(double[] lab, double[] whitePoint)
	{
		return new CIELAB(lab, whitePoint);
	}

	public static CIELAB create(double l, double a, double b, double[] whitePoint)
	{
		double[] lab = new double[3];
		lab[0] = l; lab[1] = a; lab[2] = b;
		return new CIELAB(lab, whitePoint);
	}

	public static CIELAB create(double l, double a, double b)
	{
		double[] lab = new double[3];
		lab[0] = l; lab[1] = a; lab[2] = b;
		return new CIELAB(lab, whitePoint);
	}

	/**
	 * Euclidean distance over L*, a* and b*; for example, (50, 0, 0) and (53, 4, 0) give 5.
	 */
	public static double delta(CIELAB cielab1, CIELAB cielab2)
	{
		double sqSum = 0.0;
		for (int i = 0; i < 3; i++)
		{
			double diff = cielab1.lab[i] - cielab2.lab[i];
			sqSum += diff * diff;
		}
		return sqrt(sqSum);
	}

	/**
	 * Calculate CIELAB from CIEXYZ.
	 */
	public static double[] fromCIEXYZ(double x0, double y0, double z0, double[] whitePoint)
	{
		// A colour equal to the white point gives ratios of 1 and f(1) = 1, hence L* = 100 and a*
		// = b* = 0.
		double fx = f(x0 / whitePoint[0]);
		double fy = f(y0 / whitePoint[1]);
		double fz = f(z0 / whitePoint[2]);
		double[] lab = new double[3];
		lab[0] = 116 * fy - 16;
		lab[1] = 500 * (fx - fy);
		lab[2] = 200 * (fy - fz);
		return lab;
	}

	/**
	 * CIEXYZ to CIELAB special function.
	 */
	private static double f(double t)
	{
		// Below (6/29)^3, about 0.008856, a straight line replaces the cube root; at t = (6/29)^3
		// both branches give 6/29, so the curve stays continuous.
		return (t > DELTA3) ? pow(t, 1 / 3.0)
		                    : (29.0 / 6.0) * (29.0 / 6.0) / 3.0 * t + 4.0 / 29.0;
	}

	/**
	 * Calculate CIEXYZ from CIELAB.
	 */
	public static double[] toCIEXYZ(double L, double a, double b, double[] whitePoint)
	{
		double fy = (L + 16) / 116.0;
		double fx = fy + a / 500.0;
		double fz = fy - b / 200.0;
		double[] xyz = new double[3];
		xyz[0] = fInv(fx) * whitePoint[0];
		xyz[1] = fInv(fy) * whitePoint[1];
		xyz[2] = fInv(fz) * whitePoint[2];
		return xyz;
	}

	/**
	 * CIELAB to CIEXYZ special function (inverse of f).
	 */
	private static double fInv(double x)
	{
		// The threshold is 6/29 here because f maps (6/29)^3 to 6/29; the linear branch
		// 3·(6/29)^2·(x − 4/29) undoes f's linear segment.
		return (x > DELTA) ? (x * x * x)
		                   : (x - (4.0 / 29.0)) * 3.0 * DELTA2;
	}
}
