/*
 * Finds, by bisection, a parameter t along a colour path colorPath(t) where a measured difference
 * reaches a target, or where the colour leaves the displayable gamut. Each search returns t1 at
 * once if t1 already meets its condition; otherwise it halves [0, t1] until the interval is no
 * wider than EPSILON. Both treat t = 0 as the side that meets the condition.
 */
package org.cylaria.color;

import static java.lang.Math.abs;

import java.util.function.Function;

import org.cylaria.color.deltafunc.DeltaFunc;

public class DeltaUtil
{
	private static double EPSILON = 0.0001;

	public static double findDeltaPoint(Function<Double, CIELAB> colorPath, Function<CIELAB, Double> deltaFunc, double delta, double t1)
	{
		CIELAB cielab1 = colorPath.apply(t1);
		double delta1 = deltaFunc.apply(cielab1);
		if (delta1 < delta)
			return t1;

		double t0 = 0.0;
		// t0 keeps a delta below the target and t1 one at or above it; with t1 = 1 the loop halves
		// 14 times before the width drops to 0.0001 or less.
		while (abs(t0 - t1) > EPSILON)
		{
			double t = (t0 + t1) / 2.0;
			CIELAB cielabT = colorPath.apply(t);
			double deltaT = deltaFunc.apply(cielabT);
			if (deltaT < delta)
				t0 = t;  // if deltaT < delta then t0 = t
			else
				t1 = t;  // if deltaT >= delta then t1 = t
		}
		return (t0 + t1) / 2.0;

	}

	public static double findAbsDeltaPoint(Function<Double, CIELAB> colorPath, DeltaFunc deltaFunc, double delta, double t1)
	{
		CIELAB cielab0 = colorPath.apply(0.0);
		Function<CIELAB, Double> df = (CIELAB cielab1) -> deltaFunc.deltaCIELAB(cielab0, cielab1);
		return findDeltaPoint(colorPath, df, delta, t1);
	}

	public static double findRelDeltaPoint(Function<Double, CIELAB> colorPath, DeltaFunc deltaFunc, double delta, double t1)
	{
		CIELAB cielab0 = colorPath.apply(0.0);
		// The relative difference is multiplied by 100, so delta is given as a percentage.
		Function<CIELAB, Double> df = (CIELAB cielab1) -> 100*deltaFunc.relDeltaCIELAB(cielab0, cielab1);
		return findDeltaPoint(colorPath, df, delta, t1);
	}

	/**
	 * Return the boundary point of color displayable space.
	 */
	public static double findBoundaryPoint(Function<Double, CIELAB> colorPath, double t1)
	{
		CIELAB cielab = colorPath.apply(t1);
		// A null colour counts as not displayable.
		if (cielab != null && cielab.displayable())
			return t1;

		return findBoundaryPoint1(colorPath, 0, t1);
	}

	private static double findBoundaryPoint1(Function<Double, CIELAB> colorPath, double t0, double t1)
	{
		if (abs(t0 - t1) <= EPSILON)
			return t0;

		double t = (t0 + t1) / 2.0;
		CIELAB cielab = colorPath.apply(t);
		// Each step keeps t0 on the displayable side, and t0 is what is returned once the interval
		// is narrow enough.
		if (cielab != null && cielab.displayable())
			return findBoundaryPoint1(colorPath, t, t1);
		else
			return findBoundaryPoint1(colorPath, t0, t);
	}

}
