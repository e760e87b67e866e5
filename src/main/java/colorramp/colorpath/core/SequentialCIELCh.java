/*
 * Interpolates between two colors given as L, C and hue in degrees. Lightness, chroma and hue each
 * move linearly, and the result is converted to a and b. setupParam converts the hues to radians
 * and unwraps them for the chosen direction, so it must be rerun after lch0, lch1 or cw change.
 * create builds the path from two CIELAB colors.
 */
package colorramp.colorpath.core;

import static java.lang.Math.PI;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

import colorramp.basic.ColorPoint;

import org.cylaria.color.CIELAB;

public class SequentialCIELCh implements ColorPath {
    public final double[] lch0;
    public final double[] lch1;
    public double hue0, hue1;
    public boolean cw;

    public SequentialCIELCh(double[] lablac0, double[] lablac1, boolean cw) {
        this.lch0 = lablac0;
        this.lch1 = lablac1;
        this.cw = cw;

        setupParam();
    }

    public void setupParam() {
        hue0 = toRadians(lch0[2]);
        hue1 = toRadians(lch1[2]);

        // With cw, hue0 is raised by a full turn when it lies below hue1, so the hue always
        // decreases. For example, 30° to 90° becomes 390° to 90°, a 300° sweep. Otherwise hue1 is
        // raised so the hue increases. Equal hues are left alone, giving a constant hue.
        if (cw) {
            if (hue0 < hue1)
                hue0 += 2.0 * PI;
        }
        else
        {
            if (hue1 < hue0)
                hue1 += 2.0 * PI;
        }
    }

    public double[] getCIELAB(double t) {
        double[] lab = new double[3];

        // hue0 and hue1 are already radians, so cos and sin take the blend directly.
        double hue = (1 - t) * hue0 + t * hue1;
        double chroma = (1 - t) * lch0[1] + t * lch1[1];

        // convert to CIELAB
        lab[1] = chroma * cos(hue);
        lab[2] = chroma * sin(hue);

        lab[0] = (1 - t) * lch0[0] + t * lch1[0];

        return lab;
    }

    @Override
    public void setColor(ColorPoint colorPiece, double param) {
        double[] lab = getCIELAB(param);
        colorPiece.setCIELAB(CIELAB.create(lab));
    }

    public static SequentialCIELCh create(CIELAB cielab0, CIELAB cielab1, boolean cw) {
        double[] lch0 = CIELABToLCh(cielab0);
        double[] lch1 = CIELABToLCh(cielab1);

        return new SequentialCIELCh(lch0, lch1, cw);
    }

    private static double[] CIELABToLCh(CIELAB cielab) {
        double aStar = cielab.lab[1];
        double bStar = cielab.lab[2];

        // convert to LCh
        double cStar = Math.sqrt(aStar * aStar + bStar * bStar);
        // atan2 gives degrees between -180 and 180. setupParam's unwrapping copes with negative
        // hues.
        double hue = toDegrees(Math.atan2(bStar, aStar));

        return new double[]{cielab.lab[0], cStar, hue};
    }
}
