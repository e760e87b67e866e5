/*
 * Computes CIEDE2000 like CIEDE2000 but keeps hue angles in radians, with the formula's degree
 * constants converted once into static fields. The constructor caches white–black, blue–yellow and
 * red–green references without printing. kL, kC and kH here are separate statics from CIEDE2000's,
 * so setting one class's weights leaves the other's untouched.
 */
package org.cylaria.color.deltafunc;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

/**
 * CIEDE2000(DE*00色差)の旧実装（角度はラジアンで計算する）
 */
public class CIEDE2000old extends DeltaFunc {

	private static final double pow25_7 = Math.pow(25.0, 7.0);
	/**
	 * Converting these once lets T and RT be evaluated directly on radian hues.
	 */
	private static final double d6 = Math.toRadians( 6.0 );
	private static final double d30 = Math.toRadians( 30.0 );
	private static final double d63 = Math.toRadians( 63.0 );
	private static final double d25 = Math.toRadians( 25.0 );
	private static final double d60 = Math.toRadians( 60.0 );
	private static final double d275 = Math.toRadians( 275.0 );
	public static double kL = 1.0;
	public static double kC = 1.0;
	public static double kH = 1.0; 

	protected final double deltaKWvalue;
	protected final double deltaBYvalue;
	protected final double deltaRGvalue;
	
	public CIEDE2000old() {
		deltaKWvalue=deltaCIELAB(100.0, 0.0, 0.0, 0.0, 0.0, 0.0);

		SRGB sB=SRGB.create(0, 0, 255);
		SRGB sY=SRGB.create(255, 255, 0);
		deltaBYvalue = deltaCIELAB(sB.conv2CIELAB(), sY.conv2CIELAB());

		SRGB sR=SRGB.create(255, 0, 0);
		SRGB sG=SRGB.create(0, 255, 0);
		deltaRGvalue = deltaCIELAB(sR.conv2CIELAB(), sG.conv2CIELAB());
	}
	
	@Override
	public String getName() {
		return "CIEDE2000old";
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

	public static double deltaCIELAB(double L1Star, double a1Star, double b1Star, double L2Star, double a2Star, double b2Star) {
		
		double c1 = Math.sqrt(a1Star*a1Star + b1Star*b1Star);			
		double c2 = Math.sqrt(a2Star*a2Star + b2Star*b2Star);
		
		// $ \Delta L\prime =L_2\ast - L_1\ast $
		double dLd = L2Star - L1Star;
		
		double aveL  = (L1Star + L2Star)/2.0;

	    double SL = 1.0 + 0.015*Math.pow(aveL - 50.0,2.0) / Math.sqrt(20.0+Math.pow(aveL-50.0,2.0));
	    
	    double aveC   = (c1+c2)/2.0;

	    
	    // G is the amount a* is stretched beyond 1. It is 0.5 when aveC is 0 and close to 0 at
	    // high chroma.
	    double G   = 0.5*(1.0 - Math.sqrt(Math.pow(aveC,7.0)/(Math.pow(aveC,7.0)+pow25_7))); 

	    
	    double a1d = a1Star*(1.0+G);
		double a2d = a2Star*(1.0+G);
	    double C1d = Math.sqrt(a1d*a1d + b1Star*b1Star);
	    double C2d = Math.sqrt(a2d*a2d + b2Star*b2Star);
	    double aveCd   = (C1d+C2d)/2.0;

	    double SC = 1.0 + 0.045*aveCd;

	    double dCd = C2d - C1d;

	   double h1d = Math.atan2(b1Star,a1d);
	   // atan2 returns -π..π, and adding 2π to negatives maps hues into [0, 2π).
	   if ( h1d < 0 ) { h1d += 2*Math.PI; }
		
	   double h2d = Math.atan2(b2Star,a2d);
	   if ( h2d < 0 ) { h2d += 2*Math.PI; }
	   
	   double absh1h2 = Math.abs(h1d - h2d);
	   double C1dC2d = C1d*C2d;      
       double dhd = 0;
       // The hue difference stays 0 if either chroma is zero. Otherwise it is wrapped into [-π,
       // π]: for example, h1d=0.1 and h2d=6.2 give 6.1-2π≈-0.18.
       if( C1dC2d!=0.0 ){
           dhd = h2d - h1d;
           if( dhd > Math.PI    )   dhd -= 2*Math.PI;
           else if( dhd < -Math.PI    )   dhd += 2*Math.PI;
       }


       double dHd = 2.0 * Math.sqrt(C1dC2d) * Math.sin( dhd/2.0);

       // When either chroma is zero avehd is left as the sum of the hues, as in the degree
       // version.
       double avehd = h1d + h2d;
       
       if( C1dC2d!=0.0 ){
           // For hues more than π apart, the sum is shifted by 2π before halving so the mean lies
           // on the short arc. For example, 0.1 and 6.2 give (6.3-2π)/2≈0.008.
           if( absh1h2 > Math.PI ){
               if ( avehd < 2*Math.PI ) avehd += 2 * Math.PI;
               else                    avehd -= 2 * Math.PI;
           }
           avehd /= 2.0;
       } // if
	   
       double T = 1.0 - 0.17*Math.cos(avehd -       d30 )
        		      + 0.24*Math.cos (2.0*avehd)
        		      + 0.32*Math.cos (3.0*avehd+       d6 )
        		      - 0.20*Math.cos (4.0*avehd-       d63 );

       double SH = 1.0 +	0.015 * aveCd * T;

       // d25 is in radians like avehd, so the ratio and the Gaussian width match the degree
       // version's 25 degrees.
       double RT = -2.0 * Math.sqrt(Math.pow(aveCd,7.0)/(Math.pow(aveCd,7.0)+pow25_7))
                    * Math.sin( d60 * Math.exp(-Math.pow(((avehd-d275)/  d25),2.0)));

		// 色差
		double dE = Math.sqrt(
						  Math.pow(dLd/(kL*SL), 2.0)
						+ Math.pow(dCd/(kC*SC), 2.0)
						+ Math.pow(dHd/(kH*SH), 2.0)
						+ RT * (dCd/(kC*SC)) * (dHd/(kH*SH))
				     );

		
		return dE;
		
	}
}
