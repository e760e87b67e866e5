/*
 * Computes the CIEDE2000 difference between two CIELAB colours, with hue angles in degrees. The
 * static six-argument method does all the work, and the CIELAB overload only unpacks the lab
 * arrays. The constructor caches the white–black, blue–yellow and red–green references and prints
 * both directions. kL, kC and kH are shared public statics read on every call; changing them does
 * not refresh the cached values.
 */
package org.cylaria.color.deltafunc;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

/**
 * CIEDE2000(DE*00色差)
 */
public class CIEDE2000 extends DeltaFunc {

	/**
	 * 25^7 is computed once because both the a* rescaling and the rotation term use it.
	 */
	private static final double pow25_7 = Math.pow(25.0, 7.0);

	public static double kL = 1.0;
	public static double kC = 1.0;
	public static double kH = 1.0;

	protected final double deltaKWvalue;
	protected final double deltaBYvalue;
	protected final double deltaRGvalue;

	public CIEDE2000() {
		// White against black gives lBar=50, so sL=1, and the chroma terms are zero; the result is
		// 100/kL.
		deltaKWvalue = deltaCIELAB(100.0, 0.0, 0.0, 0.0, 0.0, 0.0);

		SRGB sB = SRGB.create(0, 0, 255);
		SRGB sY = SRGB.create(255, 255, 0);

		deltaBYvalue = deltaCIELAB(sB.conv2CIELAB(), sY.conv2CIELAB());
		System.out.println("CIEDE2000(B-Y)="+deltaBYvalue);

		// 対称性を確認するためY-Bの値も表示する
		System.out.println("CIEDE2000(Y-B)="+deltaCIELAB(sY.conv2CIELAB(), sB.conv2CIELAB()));

		SRGB sR = SRGB.create(255, 0, 0);
		SRGB sG = SRGB.create(0, 255, 0);
		deltaRGvalue = deltaCIELAB(sR.conv2CIELAB(), sG.conv2CIELAB());
		System.out.println("CIEDE2000(R-G)="+deltaRGvalue);

		System.out.println("CIEDE2000(G-R)="+deltaCIELAB(sG.conv2CIELAB(), sR.conv2CIELAB()));
	}
	
	@Override
	public String getName() {
		return "CIEDE2000";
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

	/**
	 * CIEDE2000色差（角度は度で計算する）
	 */
	public static double deltaCIELAB(double L1Star, double a1Star, double b1Star, double L2Star, double a2Star, double b2Star) {
		
		double c1 = Math.sqrt(a1Star*a1Star + b1Star*b1Star);			
		double c2 = Math.sqrt(a2Star*a2Star + b2Star*b2Star);
		
		// $ \delta L\prime =L_2\ast - L_1\ast $ 
		double deltaLp = L2Star - L1Star;
		
		// $\bar{L}=\frac{L_1\ast + L_2\ast}{2}$
		double lBar = (L1Star + L2Star)/2.0;
		
		// $\bar{C}=\frac{C_1+C_2}{2}$
		double cBar = (c1+c2)/2.0;		

		
		// $a_1\ast\prime = a_1\ast (1+\frac{1}{2}(1-\sqrt{\frac{\bar{C}^7}{\bar{C}^7 + 25^7}} ))$
		double aCoef;
		{
			double powCBar_7 = Math.pow(cBar,7.0);
			// aCoef is 1.5 when cBar is 0 and tends toward 1 once cBar is well above 25, so a* is
			// stretched most for near-grey pairs.
			aCoef = 1.0 + 0.5*(1.0 - Math.sqrt(powCBar_7 / (powCBar_7 + pow25_7)));
		}
		double a1p = a1Star*aCoef;
		double a2p = a2Star*aCoef;
		
		// $C_1\prime = sqrt( (a_1\ast\prime)^2 + b_1\ast^2 )$
		double c1p = Math.sqrt( a1p*a1p + b1Star*b1Star );
		
		// $C_2\prime = sqrt( (a_2\ast\prime)^2 + b_2\ast^2 )$
		double c2p = Math.sqrt( a2p*a2p + b2Star*b2Star );
		
		// \bar{C}\prime = \frac{C_1\prime + C_2\prime}{2}
		double cBarp = (c1p+c2p)/2.0;
		
		// \delta C\prime = C_2\prime - C_1\prime
		double deltaCp = c2p - c1p;
		
		// h_1\prime = atan2(b_1\ast, a_1\ast\prime)
		// h_2\prime = atan2(b_2\ast, a_2\ast\prime)
		double h1p = (360.0+Math.toDegrees( Math.atan2(b1Star, a1p) ))%360;
		// Adding 360 and taking the remainder moves atan2's range into [0,360), so -90 becomes
		// 270.
		double h2p = (360.0+Math.toDegrees( Math.atan2(b2Star, a2p) ))%360;

		// |h_1\prime - h_2\prime| の値
		double absh1ph2p = Math.abs(h1p - h2p);
		
		// $\Delta h\prime$
		double deltahp;
		
		// Hue is undefined when either chroma is zero, so the hue difference is taken as 0 and
		// deltaHp vanishes.
		if ( c1p==0.0 || c2p==0.0 ) {
			deltahp = 0.0;
			
		} else if ( absh1ph2p <= 180.0 ) {
			deltahp = h2p - h1p;
			
		} else {
			// Wraps the short way round: h1p=350 and h2p=10 give 10-350+360=20.
			if ( h2p <= h1p ) {
				deltahp = h2p - h1p + 360.0;
				
			} else {
				deltahp = h2p - h1p - 360.0;
				
			}
		}
		
		// $\Delta H\prime = 2\sqrt{C_1\primeC_2\prime}\sin( \frac{\Delta h\prime}{2} )$
		double deltaHp = 2.0 * Math.sqrt( c1p*c2p ) * Math.sin(Math.toRadians(deltahp / 2.0)); 		

		// $\bar{h}\prime$
		double hBarp;
		if ( c1p==0.0 || c2p==0.0 ) {
			// With a zero chroma hBarp is the plain sum of the hues. A grey with a*=b*=0 has hue
			// 0, so this leaves the other colour's hue.
			hBarp = h1p + h2p;
			
		} else if ( absh1ph2p <= 180.0 ) {
			hBarp = (h1p + h2p) / 2.0;
			
		} else {
			// Averages across 0/360: 350 and 10 give (360+360)/2=360, which is the same angle as
			// 0.
			if ( h1p + h2p <= 360.0 ) {
				hBarp = (h1p + h2p + 360.0) / 2.0;
			} else {
				hBarp = (h1p + h2p - 360.0) / 2.0;
			}
		}
		
		// $T = 1-0.17\cos(\bar{h}\prime -30)+0.24\cos(2\bar{h}\prime)+0.32\cos(3\bar{h}\prime +6)-0.20\cos(4\bar{h}\prime -63)$ (角度は度)
		double t = ( 1.0 - 0.17 * Math.cos(Math.toRadians(hBarp-30.0)) 
					+ 0.24 * Math.cos(Math.toRadians(2.0*hBarp))
					+ 0.32 * Math.cos(Math.toRadians(3.0*hBarp+6.0))
					- 0.20 * Math.cos(Math.toRadians(4.0*hBarp-63.0)));
		
		// S_L = 1+\frac{0.015(\bar{L}-50)^{2}}{\sqrt{20+(\bar{L}-50)^{2}}}
		double sL = 1.0 + 0.015*Math.pow(lBar - 50.0,2.0) / Math.sqrt(20.0+Math.pow(lBar-50.0,2.0));
		// S_C = 1 + 0.045\bar{C}\prime
		double sC = 1.0 + 0.045*cBarp;
		// S_H = 1 + 0.015\bar{C}\primeT
		double sH = 1.0 + 0.015*cBarp*t;
	    
		// $R_T = -2\sqrt{\frac{\bar{C}\prime{}^7}{\bar{C}\prime{}^7 + 25^7}}\sin( 60exp(-(\frac{\bar{h}\prime -275}{25})^2 ))$ (角度は度)
		double rT;
		{
			// rT is largest near hBarp=275 at high chroma, approaching -2*sin(60 degrees)≈-1.73.
			// At 25 degrees away the exponential factor is already e^-1.
			double powcBarp_7 = Math.pow(cBarp,7.0);
			rT = - 2.0 * Math.sqrt(powcBarp_7 / (powcBarp_7 + pow25_7)) 
				 * Math.sin(Math.toRadians(60.0 * Math.exp( -Math.pow((hBarp-275.0)/25.0,2.0) )));
		}

		// $\Delta E_{00}=\sqrt{(\frac{\Delta L\prime}{k_LS_L})^2+(\frac{\Delta C\prime}{k_CS_C})^2+(\frac{\Delta H\prime}{k_HS_H})^2+R_T\frac{\Delta C\prime}{k_CS_C}\frac{\Delta H\prime}{k_HS_H}}$ 
		double dE = Math.sqrt(
						  Math.pow(deltaLp/(kL*sL), 2.0)
						+ Math.pow(deltaCp/(kC*sC), 2.0)
						+ Math.pow(deltaHp/(kH*sH), 2.0)
						+ rT * (deltaCp/(kC*sC)) * (deltaHp/(kH*sH))
					);
		
		// Swapping the colours flips the signs of deltaLp, deltaCp and deltaHp but leaves hBarp
		// unchanged. Every sign-dependent term is squared or multiplied in pairs, so the result is
		// symmetric up to rounding.
		return dE;
		
	}
}
