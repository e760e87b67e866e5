/*
 * Interpolates linearly between two CIELAB points given as separate components. Param 0 yields the
 * first point and 1 the second.
 */
package colorramp.colorpath.core;

import colorramp.basic.ColorPoint;

import org.cylaria.color.CIELAB;

public class LinearLab implements ColorPath {
    public final double[] lab0 = new double[3];
    public final double[] lab1 = new double[3];

    public LinearLab(double l0, double a0, double b0, double l1, double a1, double b1) {
        lab0[0] = l0; lab0[1] = a0; lab0[2] = b0;
        lab1[0] = l1; lab1[1] = a1; lab1[2] = b1;
    }

    private double[] getCIELAB(double t) {
        double[] lab = new double[3];

        // t 0.25 between L 20 and L 60 gives 0.75·20 + 0.25·60 = 30. The a and b channels mix the
        // same way.
        for (int c = 0; c < 3; c++)
            lab[c] = (1.0 - t) * lab0[c] + t * lab1[c];

        return lab;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] lab = getCIELAB(param);
        colorPiece.setCIELAB(CIELAB.create(lab));
    }
}
