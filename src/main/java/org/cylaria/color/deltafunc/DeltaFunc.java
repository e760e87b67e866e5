/*
 * Common base for the difference formulas. Subclasses supply the CIELAB difference and three
 * cached reference values, and the base class handles CIEXYZ input by converting both colours to
 * CIELAB first. Relative results divide by the blue–yellow reference, so a pair as far apart as
 * blue and yellow scores 1.
 */
package org.cylaria.color.deltafunc;

import org.cylaria.color.CIELAB;
import org.cylaria.color.CIEXYZ;

/**
 * CIELABおよびCIEXYZの色差の計算
 */
public abstract class DeltaFunc {

	/**
	 * 色差式の名前を返す
	 */
	public abstract String getName();
	
	/**
	 * 黒-白の色差を基準とするための値
	 */
	protected abstract double deltaKW();
	
	/**
	 * Blue-Yellowの色差を基準とするための値
	 */
	protected abstract double deltaBY();
	
	/**
	 * Red-Greenの色差を基準とするための値
	 */
	protected abstract double deltaRG();

	/**
	 * 2色の色差を返す
	 * @param c1 色1
	 * @param c2 色2
	 * @return 色差
	 */
	public abstract double deltaCIELAB(CIELAB c1, CIELAB c2);
	
	/**
	 * 色差を返す
	 * @param XYZ1 色1
	 * @param XYZ2 色2
	 * @return 色差
	 */
	public double deltaCIEXYZ(CIEXYZ XYZ1, CIEXYZ XYZ2) {
		CIELAB c1 = XYZ1.conv2CIELAB();
		CIELAB c2 = XYZ2.conv2CIELAB();
		return deltaCIELAB(c1, c2);
	}	

	/**
	 * B-Y色差の値を1とした場合の色差を返す
	 * @param c1 色1
	 * @param c2 色2
	 */
	public double relDeltaCIELAB(CIELAB c1, CIELAB c2) {
		return deltaCIELAB(c1, c2) / deltaBY();
	}

	public double relDeltaCIEXYZ(CIEXYZ XYZ1, CIEXYZ XYZ2) {
		return deltaCIEXYZ(XYZ1, XYZ2) / deltaBY();
	}
}
