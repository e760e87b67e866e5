/*
 * Makes CIE94 order-independent by averaging both argument orders. The inherited constructor also
 * dispatches here, so the cached blue–yellow and red–green values are averages.
 */
package org.cylaria.color.deltafunc;

import org.cylaria.color.CIELAB;

public class CIE1994mean extends CIE1994 {

	@Override
	public String getName() {
		return "CIE94(mean)";
	}
	
	/**
	 * 両方向のDE*94色差の平均値
	 */
	@Override
	public double deltaCIELAB(CIELAB cielab1, CIELAB cielab2) {
		double deltaCIELAB1 = super.deltaCIELAB(cielab1, cielab2);
		double deltaCIELAB2 = super.deltaCIELAB(cielab2, cielab1);
		return (deltaCIELAB1 + deltaCIELAB2) / 2.0;
	}
}
