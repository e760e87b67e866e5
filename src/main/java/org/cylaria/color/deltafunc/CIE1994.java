/*
 * Computes the CIE94 difference between two CIELAB colours. The chroma and hue weights sC and sH
 * come from the first colour's chroma only, so swapping the arguments can change the result. The
 * weights are public, static and mutable: every instance and subclass shares them and reads them
 * on each call. Changing them after construction leaves the cached reference values at the old
 * settings. The constructor caches three reference differences and prints both directions of the
 * blue–yellow and red–green pairs.
 */
package org.cylaria.color.deltafunc;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

/**
 * CIE94(DE*94色差)
 */
public class CIE1994 extends DeltaFunc {

    public static final double[] graphicArts = {1.0, 0.045, 0.015};
	public static final double[] textiles = {2.0, 0.048, 0.014};
	/**
	 * k holds kL, then the chroma and hue factors used in sC and sH. Assigning textiles here
	 * switches every instance to those weights.
	 */
	public static double[] k = graphicArts;
	public static double kL() { return k[0]; }
	public static double kC = 1.0;
	public static double kH = 1.0;

	protected final double deltaKWvalue;
	protected final double deltaBYvalue;
	protected final double deltaRGvalue;

	public CIE1994() {
		// White (L*=100) against black (L*=0) with a*=b*=0 has no chroma terms, so the result is
		// 100/kL(): 100 with graphicArts, 50 with textiles.
		deltaKWvalue=deltaCIELAB(100.0, 0.0, 0.0, 0.0, 0.0, 0.0);

		SRGB sB = SRGB.create(0, 0, 255);
		SRGB sY = SRGB.create(255, 255, 0);

		deltaBYvalue = deltaCIELAB(sB.conv2CIELAB(), sY.conv2CIELAB());
		System.out.println("CIE1994(B-Y)="+deltaBYvalue);

		// DE*94色差の場合，色差が非対称なのでY-BとB-Y両方を表示
		System.out.println("CIE1994(Y-B)="+deltaCIELAB(sY.conv2CIELAB(), sB.conv2CIELAB()));

		SRGB sR = SRGB.create(255, 0, 0);
		SRGB sG = SRGB.create(0, 255, 0);
		deltaRGvalue = deltaCIELAB(sR.conv2CIELAB(), sG.conv2CIELAB());
		System.out.println("CIE1994(R-G)="+deltaRGvalue);

		System.out.println("CIE1994(G-R)="+deltaCIELAB(sG.conv2CIELAB(), sR.conv2CIELAB()));
	}
	
	@Override
	public String getName() {
		return "CIE94";
	}

	@Override
	protected double deltaKW() {
		return deltaKWvalue; 
	}

	@Override
	protected double deltaBY() {
		return deltaBYvalue; 
	}

	@Override
	protected double deltaRG() {
		return deltaRGvalue;
	}

	@Override
	public double deltaCIELAB(CIELAB cielab1, CIELAB cielab2) {
		return deltaCIELAB(cielab1.lab[0], cielab1.lab[1], cielab1.lab[2], cielab2.lab[0], cielab2.lab[1], cielab2.lab[2]);
	}

	protected double deltaCIELAB(double L1Star, double a1Star, double b1Star, double L2Star, double a2Star, double b2Star) {
		
		// delta_L = L1* - L2*
		double dLStar = L1Star - L2Star;

		// C_1* = sqrt(a1^2 + b1^2), C_2* = sqrt(a2^2 + b2^2)
		double c1Star = Math.sqrt(a1Star*a1Star + b1Star*b1Star);			
		double c2Star = Math.sqrt(a2Star*a2Star + b2Star*b2Star);

		// delta_C = C_1* - C_2*
		double dCStar = c1Star - c2Star;

		// delta_H = sqrt( (a1* - a2*)^2 + (b1* - b2*)^2 - delta_C^2 )
		double d;
		d = (a1Star - a2Star)*(a1Star-a2Star) + (b1Star-b2Star)*(b1Star-b2Star) - dCStar*dCStar;
		d = Math.max(0.0, d); // 計算誤差でdが負になり，Math.sqrt(d)がNaNになることを防ぐため
		double dHStar;
		dHStar = Math.sqrt(d);
		
		double sL = 1.0;
		// Using only c1Star is the source of the asymmetry. A grey first colour gives sC=1, while
		// a first colour with C*=60 gives sC=1+0.045*60=3.7.
		double sC = 1.0 + k[1]*c1Star;
		double sH = 1.0 + k[2]*c1Star;

		// 色差=sqrt( (dL)^2+(dC)^2+(dH)^2 )
		double term1 = dLStar/(kL() * sL);
		double term2 = dCStar/(kC * sC);
		double term3 = dHStar/(kH * sH);
		return Math.sqrt(term1*term1 + term2*term2 + term3*term3);
	}
}
