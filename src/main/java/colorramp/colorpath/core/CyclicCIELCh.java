/*
 * Traces a full hue circle in CIELCh at fixed lightness and chroma. The parameter turns the hue
 * 360 degrees from lch[2] in the direction the flag selects, and the result is converted to a and
 * b for the color point.
 */
package colorramp.colorpath.core;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;

import colorramp.basic.ColorPoint;

import org.cylaria.color.CIELAB;

public class CyclicCIELCh implements ColorPath {
    public final double[] lch;
    public double orientation;

    public CyclicCIELCh(double[] lch, boolean cw) {
        this.lch = lch;
        orientation = cw ? 1.0 : -1.0;
    }

    public double[] getCIELAB(double t) {
        double[] lab = new double[3];

        // A start hue of 30 at t 0.25 gives 120 when cw is set and -60 otherwise.
        double angle = lch[2] + orientation * t * 360.0;
        lab[1] = lch[1] * cos(PI * angle / 180);
        lab[2] = lch[1] * sin(PI * angle / 180);
        lab[0] = lch[0];

        return lab;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] lab = getCIELAB(param);
        colorPiece.setCIELAB(CIELAB.create(lab));
    }
}
