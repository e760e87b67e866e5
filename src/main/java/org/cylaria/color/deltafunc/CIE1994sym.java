/*
 * CIE94 with the first colour's chroma replaced by the geometric mean of both chromas in sC and
 * sH, so swapping the arguments gives the same result. The inherited constructor calls this
 * override, so the cached references use it too.
 */
package org.cylaria.color.deltafunc;

public class CIE1994sym extends CIE1994 {

	@Override
	public String getName() {
		return "CIE94(sym)";
	}
	
	@Override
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
		
		// 2色のC*の幾何平均を使うことで対称な色差にする
		double cStar = Math.sqrt( c1Star * c2Star );

		double sL = 1.0;
		// For example, C1*=40 and C2*=90 give cStar=60 and sC=3.7 with graphicArts. If either
		// colour has zero chroma, cStar is 0 and both weights are 1.
		double sC = 1.0 + k[1]*cStar;
		double sH = 1.0 + k[2]*cStar;

		// 色差=sqrt( (dL)^2+(dC)^2+(dH)^2 )
		double term1 = dLStar/(kL() * sL);
		double term2 = dCStar/(kC * sC);
		double term3 = dHStar/(kH * sH);
		return Math.sqrt(term1*term1 + term2*term2 + term3*term3);
	}
}
