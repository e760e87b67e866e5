/*
 * Same idea as SequentialCIELCh, but each array holds lightness, an angle in degrees and a radius,
 * in that order. The angle and radius become a and b through cos and sin. setupParam must be rerun
 * after the arrays or cw change.
 */
package colorramp.colorpath.core;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toRadians;

import colorramp.basic.ColorPoint;

import org.cylaria.color.CIELAB;

public class SequentialLab implements ColorPath {
    public final double[] lablac0;
    public final double[] lablac1;
    public double angle0, angle1;
    public boolean cw;

    public SequentialLab(double[] lablac0, double[] lablac1, boolean cw) {
        this.lablac0 = lablac0;
        this.lablac1 = lablac1;
        this.cw = cw;

        setupParam();
    }

    public void setupParam() {
        angle0 = toRadians(lablac0[1]);
        angle1 = toRadians(lablac1[1]);

        // Uses <=, so equal angles are unwrapped into a full turn. With cw, 45° and 45° become
        // 405° down to 45°. With cw unset the end angle is raised instead.
        if (cw) {
            if (angle0 <= angle1)
                angle0 += 2.0 * PI;
        }
        else
        {
            if (angle1 <= angle0)
                angle1 += 2.0 * PI;
        }
    }

    public double[] getCIELAB(double t) {
        double[] lab = new double[3];

        double angle = (1 - t) * angle0 + t * angle1;
        // The radius at index 2 plays the role of chroma, blended like lightness.
        double radius = (1 - t) * lablac0[2] + t * lablac1[2];

        lab[1] = radius * cos(angle);
        lab[2] = radius * sin(angle);
        lab[0] = (1 - t) * lablac0[0] + t * lablac1[0];

        return lab;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] lab = getCIELAB(param);
        colorPiece.setCIELAB(CIELAB.create(lab));
    }
}
