/*
 * Computes the CIE76 difference as whatever CIELAB.delta returns for two CIELAB colours. The
 * constructor computes white–black, blue–yellow and red–green reference differences once, and the
 * getters return these cached values. The base class can then scale results by them without
 * recomputing.
 */
package org.cylaria.color.deltafunc;

import org.cylaria.color.CIELAB;
import org.cylaria.color.SRGB;

/**
 * CIE76(DE*ab色差)
 */
public class CIE1976 extends DeltaFunc {

	protected final double deltaKWvalue;
	protected final double deltaBYvalue;
	protected final double deltaRGvalue;
	
	public CIE1976() {
		// 白-黒，青-黄，赤-緑の色差を事前に計算しておく
		CIELAB Kw = CIELAB.create(100.0, 0.0, 0.0);
		CIELAB Ke = CIELAB.create(0.0, 0.0, 0.0);
		deltaKWvalue = deltaCIELAB(Kw, Ke);

		SRGB sB = SRGB.create(0, 0, 255);
		SRGB sY = SRGB.create(255, 255, 0);
		// The sRGB primaries go through SRGB.conv2CIELAB before being measured, so these cached
		// references depend on that conversion.
		deltaBYvalue = deltaCIELAB(sB.conv2CIELAB(), sY.conv2CIELAB());

		SRGB sR = SRGB.create(255, 0, 0);
		SRGB sG = SRGB.create(0, 255, 0);
		deltaRGvalue = deltaCIELAB(sR.conv2CIELAB(), sG.conv2CIELAB());
	}
	
	@Override
	public String getName() {
		return "CIE76";
	}

	@Override
	public double deltaCIELAB(CIELAB cielab1, CIELAB cielab2) {
		return CIELAB.delta(cielab1, cielab2);
	}

	/// 白-黒の色差
	@Override
	protected double deltaKW() {
		return deltaKWvalue;
	}

	/// 青-黄の色差
	@Override
	protected double deltaBY() {
		return deltaBYvalue; 
	}

	@Override
	protected double deltaRG() {
		return deltaRGvalue;
	}
}
